/*
 * Fills the fragment's annotated fields with views found by id in the inflated layout, and sends
 * clicks on the left and right toolbar buttons to onViewClicked. Each lookup fails with the quoted
 * field description if the layout lacks that id. unbind reverses all of this: it nulls the fields
 * and removes the two click listeners, and it may run only once per binding.
 */
package com.cyvozo.parents.am.parentscourse.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.loadview.LoadingLayout;

public class ParentsCourseFragment_ViewBinding implements Unbinder {
  private ParentsCourseFragment target;

  /**
   * Holds the two clickable toolbar views so unbind can remove their listeners later.
   */
  private View view2131820877;

  private View view2131821250;

  @UiThread
  public ParentsCourseFragment_ViewBinding(final ParentsCourseFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.superrecycler_view, "field 'recyclerView'", SuperRecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.llParentsCourse = Utils.findRequiredView(source, R.id.ll_parentsCourse, "field 'llParentsCourse'");
    // Buttons that take a listener are looked up first as plain views and then cast, so the same
    // view can also get the click handler.
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'toolbarLeft' and method 'onViewClicked'");
    target.toolbarLeft = Utils.castView(view, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    view2131820877 = view;
    // The debouncing listener ignores a second click that arrives before the first one is handled,
    // so rapid taps do not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onViewClicked'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    view2131821250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentsCourseFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the fragment holds no views after unbinding.
    target.recyclerView = null;
    target.loadLayout = null;
    target.llParentsCourse = null;
    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.toolbarRight = null;

    // Removes the listeners so the views no longer keep the fragment alive through the anonymous
    // classes.
    view2131820877.setOnClickListener(null);
    view2131820877 = null;
    view2131821250.setOnClickListener(null);
    view2131821250 = null;
  }
}
