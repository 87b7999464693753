/*
 * Binds the booking status text, its summary, the logo and the contact text of the booked-course
 * fragment to its fields, and clears them in unbind. Each lookup throws when its id is missing
 * from source or the view is of another type, and unbind throws if it is called after the target
 * has been cleared.
 */
package com.cyvozo.parents.am.learninginfo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class BookCourseInfoFragment_ViewBinding implements Unbinder {
  private BookCourseInfoFragment target;

  @UiThread
  public BookCourseInfoFragment_ViewBinding(BookCourseInfoFragment target, View source) {
    this.target = target;

    target.tvBookStatus = Utils.findRequiredViewAsType(source, R.id.tv_book_status, "field 'tvBookStatus'", TextView.class);
    target.tvStatusSummary = Utils.findRequiredViewAsType(source, R.id.tv_status_summary, "field 'tvStatusSummary'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvContactCC = Utils.findRequiredViewAsType(source, R.id.tv_contact_cc, "field 'tvContactCC'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCourseInfoFragment target = this.target;
    // Clearing target right after this check makes any later unbind fail here, before the fields
    // are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBookStatus = null;
    target.tvStatusSummary = null;
    target.ivLogo = null;
    target.tvContactCC = null;
  }
}
