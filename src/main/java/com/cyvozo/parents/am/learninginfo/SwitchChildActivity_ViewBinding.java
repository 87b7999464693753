/*
 * Assigns SwitchChildActivity's RecyclerView, Button, LinearLayout and LoadingLayout fields from
 * the given view tree on construction. unbind sets those fields back to null; calling it a second
 * time throws IllegalStateException.
 */
package com.cyvozo.parents.am.learninginfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.loadview.LoadingLayout;

public class SwitchChildActivity_ViewBinding implements Unbinder {
  private SwitchChildActivity target;

  @UiThread
  public SwitchChildActivity_ViewBinding(SwitchChildActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type
    // than requested.
    target.mChildRecyclerView = Utils.findRequiredViewAsType(source, R.id.child_list, "field 'mChildRecyclerView'", RecyclerView.class);
    target.mCancelBindBtn = Utils.findRequiredViewAsType(source, R.id.cancel_bind_btn, "field 'mCancelBindBtn'", Button.class);
    target.mBindLl = Utils.findRequiredViewAsType(source, R.id.bind_child_ll, "field 'mBindLl'", LinearLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the check above instead of nulling
    // fields again.
    this.target = null;

    target.mChildRecyclerView = null;
    target.mCancelBindBtn = null;
    target.mBindLl = null;
    target.mLoadLayout = null;
  }
}
