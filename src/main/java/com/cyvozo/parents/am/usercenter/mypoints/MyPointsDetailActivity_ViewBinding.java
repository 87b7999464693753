/*
 * Finds the points detail screen's tab layout and back button by ID, and clears both fields on
 * unbind.
 */
package com.cyvozo.parents.am.usercenter.mypoints;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CommonTabLayout;

public class MyPointsDetailActivity_ViewBinding implements Unbinder {
  private MyPointsDetailActivity target;

  @UiThread
  public MyPointsDetailActivity_ViewBinding(MyPointsDetailActivity target, View source) {
    this.target = target;

    // Fails at once when either ID is missing or the view has another type.
    target.frameTab = Utils.findRequiredViewAsType(source, R.id.course_tab, "field 'frameTab'", CommonTabLayout.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPointsDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameTab = null;
    target.toolbarLeft = null;
  }
}
