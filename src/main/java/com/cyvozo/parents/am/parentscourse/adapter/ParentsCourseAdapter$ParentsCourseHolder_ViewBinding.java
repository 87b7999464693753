/*
 * Connects a ParentsCourseHolder to the views of one inflated course row. The constructor looks up
 * each required view by id and stores it in the holder's matching field. unbind later clears those
 * fields and drops the held target. The two steps must run in that order, and unbind may run only
 * once.
 */
package com.cyvozo.parents.am.parentscourse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class ParentsCourseAdapter$ParentsCourseHolder_ViewBinding implements Unbinder {
  private ParentsCourseAdapter.ParentsCourseHolder target;

  @UiThread
  public ParentsCourseAdapter$ParentsCourseHolder_ViewBinding(ParentsCourseAdapter.ParentsCourseHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view has another
    // type; the quoted field name goes into that error message.
    target.imgCourse = Utils.findRequiredViewAsType(source, R.id.img_course, "field 'imgCourse'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCourseTeacher = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher, "field 'tvCourseTeacher'", TextView.class);
    target.tvCourseDate = Utils.findRequiredViewAsType(source, R.id.tv_course_date, "field 'tvCourseDate'", TextView.class);
    target.tvCourseLook = Utils.findRequiredViewAsType(source, R.id.tv_course_look, "field 'tvCourseLook'", TextView.class);
    target.tvHaveEnrolled = Utils.findRequiredViewAsType(source, R.id.tv_have_enrolled, "field 'tvHaveEnrolled'", TextView.class);
    target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tvProcess'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentsCourseAdapter.ParentsCourseHolder target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCourse = null;
    target.tvCourseName = null;
    target.tvCourseTeacher = null;
    target.tvCourseDate = null;
    target.tvCourseLook = null;
    target.tvHaveEnrolled = null;
    target.tvProcess = null;
  }
}
