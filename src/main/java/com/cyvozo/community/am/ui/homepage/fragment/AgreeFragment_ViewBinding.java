/*
 * Links AgreeFragment's mRecyclerView field to the agree_recycler view of the given source view
 * and clears the field again on unbind.
 */
package com.cyvozo.community.am.ui.homepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.community.am.R;

public class AgreeFragment_ViewBinding implements Unbinder {
  private AgreeFragment target;

  @UiThread
  public AgreeFragment_ViewBinding(AgreeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if agree_recycler is missing from the source or is not a
    // RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.agree_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreeFragment target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
