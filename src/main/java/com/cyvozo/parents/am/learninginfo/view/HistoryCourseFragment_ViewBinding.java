/*
 * Wires the views of a HistoryCourseFragment layout into that fragment's fields and clears them
 * again, as a ButterKnife Unbinder. The constructor looks up each id once in the given source view
 * and writes the result straight into the fragment's fields. unbind then nulls the same fields.
 * The pair is used in order: construct after the layout exists, then unbind at most once.
 */
package com.cyvozo.parents.am.learninginfo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CircleImageView;
import com.cyvozo.parents.am.commonview.CustomSlidingTabLayout;

public class HistoryCourseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null between construction and unbind, and null afterwards,
   * which is how a repeated unbind is detected.
   */
  private HistoryCourseFragment target;

  /**
   * Must run on the main thread. Each required lookup throws IllegalStateException when the id is
   * missing from source or the view has the wrong class, so a layout change fails here rather than
   * later as a NullPointerException. The quoted field name is used only in that message.
   */
  @UiThread
  public HistoryCourseFragment_ViewBinding(HistoryCourseFragment target, View source) {
    this.target = target;

    target.civ_child_photo = Utils.findRequiredViewAsType(source, R.id.civ_child_photo, "field 'civ_child_photo'", CircleImageView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.ivInfoIcon = Utils.findRequiredViewAsType(source, R.id.iv_info_icon, "field 'ivInfoIcon'", ImageView.class);
    target.tvInfoCnt = Utils.findRequiredViewAsType(source, R.id.tv_info_cnt, "field 'tvInfoCnt'", TextView.class);
    // These three are bound as plain View with no cast, so any widget type with these ids is
    // accepted.
    target.llLoading = Utils.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.loadedError = Utils.findRequiredView(source, R.id.loadedError, "field 'loadedError'");
    target.loadedNoData = Utils.findRequiredView(source, R.id.loadedNoData, "field 'loadedNoData'");
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.course_sliding_tab, "field 'slidingTabLayout'", CustomSlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.course_viewpager, "field 'viewPager'", ViewPager.class);
    target.llChildInfo = Utils.findRequiredViewAsType(source, R.id.ll_child_info, "field 'llChildInfo'", LinearLayout.class);
    target.rlMsgInfo = Utils.findRequiredViewAsType(source, R.id.rl_msg_info, "field 'rlMsgInfo'", RelativeLayout.class);
    target.tvBookFreeCourse = Utils.findRequiredViewAsType(source, R.id.tv_book_free_course, "field 'tvBookFreeCourse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryCourseFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_child_photo = null;
    target.tvChildName = null;
    target.tvGrade = null;
    target.ivInfoIcon = null;
    target.tvInfoCnt = null;
    target.llLoading = null;
    target.loadedError = null;
    target.loadedNoData = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.llChildInfo = null;
    target.rlMsgInfo = null;
    target.tvBookFreeCourse = null;
  }
}
