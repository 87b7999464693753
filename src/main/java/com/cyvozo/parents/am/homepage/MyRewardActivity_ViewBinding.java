/*
 * Looks up the reward activity's two toolbar texts, its list and its app bar in source by id,
 * casts each to its field's type and stores it on the activity, and unbind reverses this by
 * nulling those fields. The constructor has to run before unbind, and unbind can run only once.
 */
package com.cyvozo.parents.am.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class MyRewardActivity_ViewBinding implements Unbinder {
  private MyRewardActivity target;

  @UiThread
  public MyRewardActivity_ViewBinding(MyRewardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from activity_my_reward or the view has another
    // type.
    target.toolbar_left = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbar_left'", TextView.class);
    target.toolbar_mid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbar_mid'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRewardActivity target = this.target;
    // A second unbind() throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, the activity keeps no reference to the old view tree, and code that
    // reads them after unbind gets null.
    target.toolbar_left = null;
    target.toolbar_mid = null;
    target.mRecyclerView = null;
    target.appBarLayout = null;
  }
}
