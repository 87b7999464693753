/*
 * Binds nine views of the home tab layout to fields of the fragment and nulls them again in
 * unbind: the list, the title row, the main frame, three icons, the title text and two spacer
 * views. Seven lookups cast to a concrete view type, and the other two are taken as plain views.
 * The binding holds the fragment only from construction until the first unbind, which clears the
 * reference before touching the fields.
 */
package com.cyvozo.parents.am.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from fragment_home_page or the view has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", LinearLayout.class);
    target.flMainLayout = Utils.findRequiredViewAsType(source, R.id.fl_mainLayout, "field 'flMainLayout'", FrameLayout.class);
    target.ivOnLine = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'ivOnLine'", ImageView.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.ivTryFree = Utils.findRequiredViewAsType(source, R.id.iv_try_free, "field 'ivTryFree'", ImageView.class);
    // view_bottom and ll_padding are looked up without a type check, so a view of any class under
    // these ids binds.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlPadding = Utils.findRequiredView(source, R.id.ll_padding, "field 'rlPadding'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // Unbinding works once. A second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor has to be cleared here too. A field added above but left
    // out here stays bound after unbind.
    target.mRecyclerView = null;
    target.rlTitle = null;
    target.flMainLayout = null;
    target.ivOnLine = null;
    target.ivSign = null;
    target.ivTryFree = null;
    target.viewBottom = null;
    target.tvTitle = null;
    target.rlPadding = null;
  }
}
