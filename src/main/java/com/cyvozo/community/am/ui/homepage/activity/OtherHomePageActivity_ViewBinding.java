/*
 * Wires OtherHomePageActivity's fields to views found in a source view and sends clicks on twelve
 * of them to the activity's single onClick. The constructor resolves every required view and casts
 * it to the field's type. For clickable views it also stores the view in a private field and
 * attaches a debounced listener. unbind clears the target, nulls each bound field and removes each
 * listener it attached, and may be called only once.
 */
package com.cyvozo.community.am.ui.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.view.CircleImageView;
import com.cyvozo.community.am.ui.community.view.HorizonRecyclerView;

public class OtherHomePageActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; once it is null, any further unbind throws.
   */
  private OtherHomePageActivity target;

  /**
   * These twelve fields keep each clickable view so unbind can remove its listener after the
   * activity's own field has been nulled.
   */
  private View view2131820715;

  private View view2131820761;

  private View view2131820762;

  private View view2131820763;

  private View view2131820865;

  private View view2131821151;

  private View view2131821153;

  private View view2131821156;

  private View view2131821158;

  private View view2131821107;

  private View view2131821110;

  private View view2131821175;

  @UiThread
  public OtherHomePageActivity_ViewBinding(final OtherHomePageActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields use findRequiredViewAsType, which looks up and casts in one step. Clickable
    // fields use findRequiredView then castView, so the uncast view can also be stored and given a
    // listener.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = Utils.castView(view, R.id.back, "field 'mImgBack'", ImageView.class);
    view2131820715 = view;
    // Every listener forwards the clicked view to the same onClick, so the activity tells them
    // apart by id. The debouncing base drops a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Three share buttons, each bound in the same way as back.
    view = Utils.findRequiredView(source, R.id.share_chat, "field 'mShareChat' and method 'onClick'");
    target.mShareChat = Utils.castView(view, R.id.share_chat, "field 'mShareChat'", ImageView.class);
    view2131820761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friend, "field 'mShareFriend' and method 'onClick'");
    target.mShareFriend = Utils.castView(view, R.id.share_friend, "field 'mShareFriend'", ImageView.class);
    view2131820762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_more, "field 'mShareMore' and method 'onClick'");
    target.mShareMore = Utils.castView(view, R.id.share_more, "field 'mShareMore'", ImageView.class);
    view2131820763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Header views (scroll container, background and avatar images, nickname, level icon and
    // introduction) are bound without listeners.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mInfoBg = Utils.findRequiredViewAsType(source, R.id.info_bg, "field 'mInfoBg'", ImageView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img_set, "field 'mHeadImg'", CircleImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mLevelImg = Utils.findRequiredViewAsType(source, R.id.vip_level, "field 'mLevelImg'", ImageView.class);
    target.mIntroduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'mIntroduction'", TextView.class);
    // The follow container gets a listener, while tvFollow is bound without one.
    view = Utils.findRequiredView(source, R.id.rl_follow, "field 'rlFollow' and method 'onClick'");
    target.rlFollow = Utils.castView(view, R.id.rl_follow, "field 'rlFollow'", RelativeLayout.class);
    view2131820865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    // The list and the answer, question, agree, fans and follows counters are bound only by type.
    // Clicks for those areas go through the separately bound layouts such as other_answer and
    // fans.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mAnswerCounts = Utils.findRequiredViewAsType(source, R.id.answers_counts, "field 'mAnswerCounts'", TextView.class);
    target.mQuestionCounts = Utils.findRequiredViewAsType(source, R.id.question_counts, "field 'mQuestionCounts'", TextView.class);
    target.mAgreeCounts = Utils.findRequiredViewAsType(source, R.id.agree_counts, "field 'mAgreeCounts'", TextView.class);
    target.mFansCounts = Utils.findRequiredViewAsType(source, R.id.fans_counts, "field 'mFansCounts'", TextView.class);
    target.mFollowsCounts = Utils.findRequiredViewAsType(source, R.id.follow_counts, "field 'mFollowsCounts'", TextView.class);
    // The more-answers link and the answer, question and agree layouts each get the same
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.more_answer, "field 'mAnswerMore' and method 'onClick'");
    target.mAnswerMore = Utils.castView(view, R.id.more_answer, "field 'mAnswerMore'", TextView.class);
    view2131821151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_answer, "field 'mAnswerLayout' and method 'onClick'");
    target.mAnswerLayout = Utils.castView(view, R.id.other_answer, "field 'mAnswerLayout'", LinearLayout.class);
    view2131821153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_question, "field 'mQuestionLayout' and method 'onClick'");
    target.mQuestionLayout = Utils.castView(view, R.id.other_question, "field 'mQuestionLayout'", LinearLayout.class);
    view2131821156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_agree, "field 'mAgreeLayout' and method 'onClick'");
    target.mAgreeLayout = Utils.castView(view, R.id.other_agree, "field 'mAgreeLayout'", LinearLayout.class);
    view2131821158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSectionLayout = Utils.findRequiredViewAsType(source, R.id.section_layout, "field 'mSectionLayout'", LinearLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    // line1 is bound as a plain View, so no cast or type check is done.
    target.mLineView = Utils.findRequiredView(source, R.id.line1, "field 'mLineView'");
    target.mCategory1 = Utils.findRequiredViewAsType(source, R.id.category_title1, "field 'mCategory1'", TextView.class);
    target.mCategory2 = Utils.findRequiredViewAsType(source, R.id.category_title2, "field 'mCategory2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fans, "field 'mFansLayout' and method 'onClick'");
    target.mFansLayout = Utils.castView(view, R.id.fans, "field 'mFansLayout'", LinearLayout.class);
    view2131821107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follows, "field 'mFollowsLayout' and method 'onClick'");
    target.mFollowsLayout = Utils.castView(view, R.id.follows, "field 'mFollowsLayout'", LinearLayout.class);
    view2131821110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The section list is cast to the project's HorizonRecyclerView, so the layout must declare
    // that class there.
    target.mSectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.section_recycler, "field 'mSectionRecyclerView'", HorizonRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more_btn_sections, "field 'mBtnMore' and method 'onClick'");
    target.mBtnMore = Utils.castView(view, R.id.more_btn_sections, "field 'mBtnMore'", LinearLayout.class);
    view2131821175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last, without a listener.
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'mErrorView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherHomePageActivity target = this.target;
    // Nulling target right after this check makes any later call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, including the clickable ones.
    target.mToolbar = null;
    target.mImgBack = null;
    target.mShareChat = null;
    target.mShareFriend = null;
    target.mShareMore = null;
    target.mNestedScrollView = null;
    target.mInfoBg = null;
    target.mHeadImg = null;
    target.mNickName = null;
    target.mLevelImg = null;
    target.mIntroduction = null;
    target.rlFollow = null;
    target.tvFollow = null;
    target.mRecyclerView = null;
    target.mAnswerCounts = null;
    target.mQuestionCounts = null;
    target.mAgreeCounts = null;
    target.mFansCounts = null;
    target.mFollowsCounts = null;
    target.mAnswerMore = null;
    target.mAnswerLayout = null;
    target.mQuestionLayout = null;
    target.mAgreeLayout = null;
    target.mSectionLayout = null;
    target.mContainer = null;
    target.mLineView = null;
    target.mCategory1 = null;
    target.mCategory2 = null;
    target.mFansLayout = null;
    target.mFollowsLayout = null;
    target.mSectionRecyclerView = null;
    target.mBtnMore = null;
    target.mErrorView = null;

    // Listeners are removed through the stored views because the activity fields above are already
    // null; each stored field is then nulled too.
    view2131820715.setOnClickListener(null);
    view2131820715 = null;
    view2131820761.setOnClickListener(null);
    view2131820761 = null;
    view2131820762.setOnClickListener(null);
    view2131820762 = null;
    view2131820763.setOnClickListener(null);
    view2131820763 = null;
    view2131820865.setOnClickListener(null);
    view2131820865 = null;
    view2131821151.setOnClickListener(null);
    view2131821151 = null;
    view2131821153.setOnClickListener(null);
    view2131821153 = null;
    view2131821156.setOnClickListener(null);
    view2131821156 = null;
    view2131821158.setOnClickListener(null);
    view2131821158 = null;
    view2131821107.setOnClickListener(null);
    view2131821107 = null;
    view2131821110.setOnClickListener(null);
    view2131821110 = null;
    view2131821175.setOnClickListener(null);
    view2131821175 = null;
  }
}
