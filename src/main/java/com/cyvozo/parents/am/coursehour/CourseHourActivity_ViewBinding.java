/*
 * Binds CourseHourActivity's tab layout and toolbar back button to views looked up by id, and
 * clears those fields again in unbind.
 */
package com.cyvozo.parents.am.coursehour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CommonTabLayout;

public class CourseHourActivity_ViewBinding implements Unbinder {
  private CourseHourActivity target;

  @UiThread
  public CourseHourActivity_ViewBinding(CourseHourActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails here, and the
    // message names the field.
    target.frameTab = Utils.findRequiredViewAsType(source, R.id.course_tab, "field 'frameTab'", CommonTabLayout.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseHourActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameTab = null;
    target.toolbarLeft = null;
  }
}
