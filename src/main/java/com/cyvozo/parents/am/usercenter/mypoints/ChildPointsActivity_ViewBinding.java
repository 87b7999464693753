/*
 * Looks up the four views ChildPointsActivity uses in its inflated layout, assigns them to its
 * fields, and clears them again on unbind.
 */
package com.cyvozo.parents.am.usercenter.mypoints;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.loadview.LoadingLayout;

public class ChildPointsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so it can null the same activity's fields. Null afterwards marks the binding
   * as spent.
   */
  private ChildPointsActivity target;

  @UiThread
  public ChildPointsActivity_ViewBinding(ChildPointsActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given type. A missing or wrongly typed view
    // throws, naming the field in the message.
    target.mSuperRecyclerView = Utils.findRequiredViewAsType(source, R.id.superrecycler_view, "field 'mSuperRecyclerView'", RecyclerView.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildPointsActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuperRecyclerView = null;
    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.mLoadLayout = null;
  }
}
