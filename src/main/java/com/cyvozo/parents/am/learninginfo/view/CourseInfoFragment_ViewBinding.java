/*
 * A ButterKnife binding for CourseInfoFragment. The constructor finds each of the nine views by id
 * under the source view, casts it to its field type and stores it in the fragment's field. A
 * required id that is missing makes findRequiredViewAsType throw. unbind clears the held fragment
 * and then nulls the same nine fields, so that after unbind setData in the fragment sees a null
 * container and skips rebuilding.
 */
package com.cyvozo.parents.am.learninginfo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class CourseInfoFragment_ViewBinding implements Unbinder {
  private CourseInfoFragment target;

  @UiThread
  public CourseInfoFragment_ViewBinding(CourseInfoFragment target, View source) {
    // The fragment is held so that unbind can clear its fields later.
    this.target = target;

    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvCourseStatusClick = Utils.findRequiredViewAsType(source, R.id.tv_course_status_click, "field 'tvCourseStatusClick'", TextView.class);
    target.llCourseInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_course_info_container, "field 'llCourseInfoContainer'", LinearLayout.class);
    target.llCourseDetail = Utils.findRequiredViewAsType(source, R.id.ll_course_detail, "field 'llCourseDetail'", LinearLayout.class);
    target.rlBookCourseDetail = Utils.findRequiredViewAsType(source, R.id.rl_book_course_detail, "field 'rlBookCourseDetail'", RelativeLayout.class);
    target.tvStatusSummary = Utils.findRequiredViewAsType(source, R.id.tv_status_summary, "field 'tvStatusSummary'", TextView.class);
    target.tvBookStatus = Utils.findRequiredViewAsType(source, R.id.tv_book_status, "field 'tvBookStatus'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvContactCC = Utils.findRequiredViewAsType(source, R.id.tv_contact_cc, "field 'tvContactCC'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a second unbind call fails the null check above and
    // throws, and is not silently repeated.
    this.target = null;

    target.tvTeacherName = null;
    target.tvCourseStatusClick = null;
    target.llCourseInfoContainer = null;
    target.llCourseDetail = null;
    target.rlBookCourseDetail = null;
    target.tvStatusSummary = null;
    target.tvBookStatus = null;
    target.ivLogo = null;
    target.tvContactCC = null;
  }
}
