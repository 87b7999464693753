/*
 * Connects a HomeLoginNoCourseViewHelper to its layout. The constructor looks up each id in
 * source, casts the view to its field's type and stores it on the target. Ten of those views get a
 * debouncing click listener that forwards to target.onViewClicked. Each clickable view is also
 * kept in one of this object's view fields, so unbind can later remove exactly those listeners.
 * unbind clears the target's nineteen view fields and the ten listeners, and it may run only once.
 */
package com.cyvozo.parents.am.learninginfoNew.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CircleImageView;

public class HomeLoginNoCourseViewHelper_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is how a repeated unbind is detected.
   */
  private HomeLoginNoCourseViewHelper target;

  /**
   * view2131821891 and the nine fields after it hold the clickable views only so unbind can detach
   * their listeners. The ll_book_course and ll_child_ability views are held nowhere else.
   */
  private View view2131821891;

  private View view2131821886;

  private View view2131821895;

  private View view2131821857;

  private View view2131822713;

  private View view2131822722;

  private View view2131822724;

  private View view2131821887;

  private View view2131822708;

  private View view2131822717;

  /**
   * Runs on the UI thread. Any listed id absent from source makes findRequiredView throw with the
   * quoted description, so the layout must contain every id used here.
   */
  @UiThread
  public HomeLoginNoCourseViewHelper_ViewBinding(final HomeLoginNoCourseViewHelper target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.civ_child_logo, "field 'civImage' and method 'onViewClicked'");
    // castView throws with the description if the view is not a CircleImageView. rlSwitchChild,
    // llCourseAgenda and llCourseHour skip the cast because their fields are plain View.
    target.civImage = Utils.castView(view, R.id.civ_child_logo, "field 'civImage'", CircleImageView.class);
    view2131821891 = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous tap's reset has run,
    // so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sw_child, "field 'rlSwitchChild' and method 'onViewClicked'");
    target.rlSwitchChild = view;
    view2131821886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_online_icon, "field 'ivOnlineIcon' and method 'onViewClicked'");
    target.ivOnlineIcon = Utils.castView(view, R.id.iv_online_icon, "field 'ivOnlineIcon'", ImageView.class);
    view2131821895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info_icon, "field 'ivInfoIcon' and method 'onViewClicked'");
    target.ivInfoIcon = Utils.castView(view, R.id.iv_info_icon, "field 'ivInfoIcon'", ImageView.class);
    view2131821857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step,
    // and this object keeps no reference to them.
    target.tvInfoCnt = Utils.findRequiredViewAsType(source, R.id.tv_info_cnt, "field 'tvInfoCnt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_book_course, "field 'ivBookCourse' and method 'onViewClicked'");
    target.ivBookCourse = Utils.castView(view, R.id.iv_book_course, "field 'ivBookCourse'", ImageView.class);
    view2131822713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStudyingNum = Utils.findRequiredViewAsType(source, R.id.tv_studying_num, "field 'tvStudyingNum'", TextView.class);
    target.tvStudyingStudent = Utils.findRequiredViewAsType(source, R.id.tv_studying_student, "field 'tvStudyingStudent'", TextView.class);
    target.tvStudyingDesc = Utils.findRequiredViewAsType(source, R.id.tv_studying_desc, "field 'tvStudyingDesc'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_course_agenda, "field 'llCourseAgenda' and method 'onViewClicked'");
    target.llCourseAgenda = view;
    view2131822722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_course_hour, "field 'llCourseHour' and method 'onViewClicked'");
    target.llCourseHour = view;
    view2131822724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_slogan, "field 'tvSlogan' and method 'onViewClicked'");
    target.tvSlogan = Utils.castView(view, R.id.tv_slogan, "field 'tvSlogan'", TextView.class);
    view2131821887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCourseAgenda = Utils.findRequiredViewAsType(source, R.id.tv_course_agenda, "field 'tvCourseAgenda'", TextView.class);
    target.tvCourseHour = Utils.findRequiredViewAsType(source, R.id.tv_course_hour, "field 'tvCourseHour'", TextView.class);
    target.llAbilityContainer = Utils.findRequiredViewAsType(source, R.id.ll_learning_ability_container, "field 'llAbilityContainer'", LinearLayout.class);
    target.llPlayerContainer = Utils.findRequiredViewAsType(source, R.id.ll_player_container, "field 'llPlayerContainer'", LinearLayout.class);
    target.rlFakeTitle = Utils.findRequiredViewAsType(source, R.id.fake_title, "field 'rlFakeTitle'", RelativeLayout.class);
    // These last two ids are bound for clicks only and have no field on the target. onViewClicked
    // tells them apart by id.
    view = Utils.findRequiredView(source, R.id.ll_book_course, "method 'onViewClicked'");
    view2131822708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_child_ability, "method 'onViewClicked'");
    view2131822717 = view;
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
    // Reading the target into a local and nulling the field first makes a second call throw
    // IllegalStateException instead of clearing again.
    HomeLoginNoCourseViewHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the helper no longer holds views from a closed screen. A later onShow or click
    // dispatch would meet null fields.
    target.civImage = null;
    target.rlSwitchChild = null;
    target.ivOnlineIcon = null;
    target.ivInfoIcon = null;
    target.tvInfoCnt = null;
    target.ivBookCourse = null;
    target.tvStudyingNum = null;
    target.tvStudyingStudent = null;
    target.tvStudyingDesc = null;
    target.tvName = null;
    target.tvGrade = null;
    target.llCourseAgenda = null;
    target.llCourseHour = null;
    target.tvSlogan = null;
    target.tvCourseAgenda = null;
    target.tvCourseHour = null;
    target.llAbilityContainer = null;
    target.llPlayerContainer = null;
    target.rlFakeTitle = null;

    // Removing each listener drops the anonymous listener's hold on the target, so the views no
    // longer keep the helper alive.
    view2131821891.setOnClickListener(null);
    view2131821891 = null;
    view2131821886.setOnClickListener(null);
    view2131821886 = null;
    view2131821895.setOnClickListener(null);
    view2131821895 = null;
    view2131821857.setOnClickListener(null);
    view2131821857 = null;
    view2131822713.setOnClickListener(null);
    view2131822713 = null;
    view2131822722.setOnClickListener(null);
    view2131822722 = null;
    view2131822724.setOnClickListener(null);
    view2131822724 = null;
    view2131821887.setOnClickListener(null);
    view2131821887 = null;
    view2131822708.setOnClickListener(null);
    view2131822708 = null;
    view2131822717.setOnClickListener(null);
    view2131822717 = null;
  }
}
