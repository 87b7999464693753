/*
 * Binds MyCourseActivity's view fields: the constructor finds the views with ids
 * superrecycler_view and load_layout in source and casts them to SuperRecyclerView and
 * LoadingLayout. unbind sets both fields to null and drops the target.
 */
package com.cyvozo.parents.am.parentscourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.loadview.LoadingLayout;

public class MyCourseActivity_ViewBinding implements Unbinder {
  private MyCourseActivity target;

  @UiThread
  public MyCourseActivity_ViewBinding(MyCourseActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.superrecycler_view, "field 'recyclerView'", SuperRecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadLayout = null;
  }
}
