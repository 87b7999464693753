/*
 * Connects a HomeNormalViewHelper to its inflated layout. The constructor looks up each required
 * child of source and stores it in a field of the helper, casting it to the expected widget type
 * where needed. For clickable views it also attaches a debouncing listener that forwards the click
 * to target.onViewClicked, and keeps that view in one of this object's own view… fields. unbind
 * clears the helper's fields, detaches those listeners and may run only once per binding.
 */
package com.cyvozo.parents.am.learninginfoNew.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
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
import com.cyvozo.parents.am.commonview.CustomSlidingTabLayout;

public class HomeNormalViewHelper_ViewBinding implements Unbinder {
  /**
   * The helper being bound; the constructor sets it and unbind nulls it, so null here means the
   * bindings were already cleared.
   */
  private HomeNormalViewHelper target;

  /**
   * Each view… field holds one view that received a click listener, kept only so unbind can remove
   * that listener; views such as this one, also stored as mLayoutSwitchChild, are referenced from
   * both places.
   */
  private View view2131821885;

  private View view2131821891;

  private View view2131820853;

  private View view2131821113;

  private View view2131821887;

  private View view2131821892;

  private View view2131821895;

  private View view2131821857;

  private View view2131821899;

  private View view2131822722;

  private View view2131822724;

  private View view2131821594;

  private View view2131821907;

  private View view2131821903;

  private View view2131821902;

  /**
   * Must run on the UI thread. Every lookup is required: if source lacks a listed id or a view has
   * the wrong type, the library throws and binding stops partway, with the earlier fields already
   * set. The quoted string only names the field or method in that error message.
   */
  @UiThread
  public HomeNormalViewHelper_ViewBinding(final HomeNormalViewHelper target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a listener, so the same
    // instance can be stored, cast and wired.
    View view;
    target.mRlNormalInfo = Utils.findRequiredView(source, R.id.rl_normal_info, "field 'mRlNormalInfo'");
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
    target.mTitleHolderLayout = Utils.findRequiredView(source, R.id.title_holder_layout, "field 'mTitleHolderLayout'");
    target.mTopLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.mBottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.bottomHintView = Utils.findRequiredView(source, R.id.bottom_hint_view, "field 'bottomHintView'");
    // findRequiredViewAsType finds the view and casts it in one step, failing with the field name
    // if the layout holds a different widget class.
    target.mCustomCoordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCustomCoordinatorlayout'", CustomCoordinatorlayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBar'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mCollapsedTitleBg = Utils.findRequiredView(source, R.id.collapsed_title_bg, "field 'mCollapsedTitleBg'");
    // The target keeps this one as a plain View, so unlike the avatar and text views below it
    // needs no cast.
    view = Utils.findRequiredView(source, R.id.layout_switch_child, "field 'mLayoutSwitchChild' and method 'onViewClicked'");
    target.mLayoutSwitchChild = view;
    view2131821885 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has handled the first one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same target method, which has to tell the
        // views apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.mCourseSlidingTab = Utils.findRequiredViewAsType(source, R.id.course_sliding_tab, "field 'mCourseSlidingTab'", CustomSlidingTabLayout.class);
    target.mHistoryTabHolder = Utils.findRequiredViewAsType(source, R.id.history_tab_holder, "field 'mHistoryTabHolder'", RelativeLayout.class);
    target.mHistoryTab = Utils.findRequiredViewAsType(source, R.id.history_tab, "field 'mHistoryTab'", CustomSlidingTabLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewpager2, "field 'viewPager2'", ViewPager.class);
    target.llFakeTitle = Utils.findRequiredViewAsType(source, R.id.ll_fake_title, "field 'llFakeTitle'", LinearLayout.class);
    // castView checks the found view against the field type; the uncast view is still the one
    // stored for unbinding.
    view = Utils.findRequiredView(source, R.id.civ_child_logo, "field 'mCivChildLogo' and method 'onViewClicked'");
    target.mCivChildLogo = Utils.castView(view, R.id.civ_child_logo, "field 'mCivChildLogo'", CircleImageView.class);
    view2131821891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    view2131820853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grade, "field 'mTvGrade' and method 'onViewClicked'");
    target.mTvGrade = Utils.castView(view, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    view2131821113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_slogan, "field 'mTvSlogan' and method 'onViewClicked'");
    target.mTvSlogan = Utils.castView(view, R.id.tv_slogan, "field 'mTvSlogan'", TextView.class);
    view2131821887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_learning_ability_container, "field 'mLlLearningAbilityContainer' and method 'onViewClicked'");
    target.mLlLearningAbilityContainer = Utils.castView(view, R.id.ll_learning_ability_container, "field 'mLlLearningAbilityContainer'", LinearLayout.class);
    view2131821892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSwitchChild = Utils.findRequiredViewAsType(source, R.id.rl_sw_child, "field 'rlSwitchChild'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_online_icon, "field 'ivOnlineIcon' and method 'onViewClicked'");
    target.ivOnlineIcon = Utils.castView(view, R.id.iv_online_icon, "field 'ivOnlineIcon'", ImageView.class);
    view2131821895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInfoCnt = Utils.findRequiredViewAsType(source, R.id.tv_info_cnt, "field 'tvInfoCnt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_info_icon, "field 'ivInfoIcon' and method 'onViewClicked'");
    target.ivInfoIcon = Utils.castView(view, R.id.iv_info_icon, "field 'ivInfoIcon'", ImageView.class);
    view2131821857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Of the cover_* views, only this head icon and the two cover icons near the end get click
    // listeners; the cover name, grade and count views are display-only fields.
    target.mCoverTitleLayout = Utils.findRequiredView(source, R.id.cover_title_layout, "field 'mCoverTitleLayout'");
    view = Utils.findRequiredView(source, R.id.cover_iv_head_icon, "field 'mCoverCivChildLogo' and method 'onViewClicked'");
    target.mCoverCivChildLogo = Utils.castView(view, R.id.cover_iv_head_icon, "field 'mCoverCivChildLogo'", CircleImageView.class);
    view2131821899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCoverTvChildName = Utils.findRequiredViewAsType(source, R.id.cover_tv_child_name, "field 'mCoverTvChildName'", TextView.class);
    target.mCoverTvGrade = Utils.findRequiredViewAsType(source, R.id.cover_tv_grade, "field 'mCoverTvGrade'", TextView.class);
    target.mCoverTvInfoCnt = Utils.findRequiredViewAsType(source, R.id.cover_tv_info_cnt, "field 'mCoverTvInfoCnt'", TextView.class);
    target.tvCourseAgenda = Utils.findRequiredViewAsType(source, R.id.tv_course_agenda, "field 'tvCourseAgenda'", TextView.class);
    target.tvCourseHour = Utils.findRequiredViewAsType(source, R.id.tv_course_hour, "field 'tvCourseHour'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.course_viewpager, "field 'viewPager'", ViewPager.class);
    // From here on the views have no field in the target; they are looked up only to receive a
    // listener, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_course_agenda, "method 'onViewClicked'");
    view2131822722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_course_hour, "method 'onViewClicked'");
    view2131822724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_book_free_course, "method 'onViewClicked'");
    view2131821594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_tab_book_free_course, "method 'onViewClicked'");
    view2131821907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_iv_online_icon, "method 'onViewClicked'");
    view2131821903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_iv_info_icon, "method 'onViewClicked'");
    view2131821902 = view;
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
    HomeNormalViewHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field of the helper lets the helper outlive this layout without holding
    // on to its views.
    target.mRlNormalInfo = null;
    target.cover = null;
    target.mTitleHolderLayout = null;
    target.mTopLayout = null;
    target.mBottomLayout = null;
    target.bottomHintView = null;
    target.mCustomCoordinatorlayout = null;
    target.mAppBar = null;
    target.mCollapsingToolbarLayout = null;
    target.mToolbar = null;
    target.mCollapsedTitleBg = null;
    target.mLayoutSwitchChild = null;
    target.mCourseSlidingTab = null;
    target.mHistoryTabHolder = null;
    target.mHistoryTab = null;
    target.viewPager2 = null;
    target.llFakeTitle = null;
    target.mCivChildLogo = null;
    target.mTvName = null;
    target.mTvGrade = null;
    target.mTvSlogan = null;
    target.mLlLearningAbilityContainer = null;
    target.rlSwitchChild = null;
    target.ivOnlineIcon = null;
    target.tvInfoCnt = null;
    target.ivInfoIcon = null;
    target.mCoverTitleLayout = null;
    target.mCoverCivChildLogo = null;
    target.mCoverTvChildName = null;
    target.mCoverTvGrade = null;
    target.mCoverTvInfoCnt = null;
    target.tvCourseAgenda = null;
    target.tvCourseHour = null;
    target.viewPager = null;

    // Each stored view has its listener removed before its reference is dropped; the anonymous
    // listeners capture target, so leaving them attached would keep the helper reachable from the
    // views.
    view2131821885.setOnClickListener(null);
    view2131821885 = null;
    view2131821891.setOnClickListener(null);
    view2131821891 = null;
    view2131820853.setOnClickListener(null);
    view2131820853 = null;
    view2131821113.setOnClickListener(null);
    view2131821113 = null;
    view2131821887.setOnClickListener(null);
    view2131821887 = null;
    view2131821892.setOnClickListener(null);
    view2131821892 = null;
    view2131821895.setOnClickListener(null);
    view2131821895 = null;
    view2131821857.setOnClickListener(null);
    view2131821857 = null;
    view2131821899.setOnClickListener(null);
    view2131821899 = null;
    view2131822722.setOnClickListener(null);
    view2131822722 = null;
    view2131822724.setOnClickListener(null);
    view2131822724 = null;
    view2131821594.setOnClickListener(null);
    view2131821594 = null;
    view2131821907.setOnClickListener(null);
    view2131821907 = null;
    view2131821903.setOnClickListener(null);
    view2131821903 = null;
    view2131821902.setOnClickListener(null);
    view2131821902 = null;
  }
}
