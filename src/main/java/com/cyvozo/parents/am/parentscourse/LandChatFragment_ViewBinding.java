/*
 * Binds LandChatFragment's superrecyclerView field: the constructor finds the view with id
 * superrecycler_view in source and casts it to SuperRecyclerView. unbind sets the field to null
 * and drops the target.
 */
package com.cyvozo.parents.am.parentscourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.cyvozo.parents.am.R;

public class LandChatFragment_ViewBinding implements Unbinder {
  private LandChatFragment target;

  @UiThread
  public LandChatFragment_ViewBinding(LandChatFragment target, View source) {
    this.target = target;

    target.superrecyclerView = Utils.findRequiredViewAsType(source, R.id.superrecycler_view, "field 'superrecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandChatFragment target = this.target;
    // A second unbind finds the target already cleared and throws, so the bindings can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superrecyclerView = null;
  }
}
