/*
 * Binds the home page fragment's views from an inflated layout and routes taps on thirteen of them
 * to the fragment's single onClick method. The constructor looks up each view by id in source,
 * casts it and stores it in a field of target. For each clickable view it also keeps the view in a
 * field of its own and attaches a debouncing listener. unbind reverses this: it drops the target,
 * nulls every view field on the fragment and detaches each listener it attached, and it may run
 * only once per binding.
 */
package com.cyvozo.community.am.ui.homepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.cyvozo.community.am.ui.homepage.widgets.LoadingView;
import com.cyvozo.community.am.ui.homepage.widgets.PullScrollView;

/**
 * Implements Unbinder so the owner can release the bindings through unbind. The fragment fields
 * this class assigns cannot be private, because it writes them directly from outside the fragment
 * class.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks the binding as already released,
   * which unbind checks for.
   */
  private HomePageFragment target;

  /**
   * This and the following view fields each keep one clickable view so unbind can remove the
   * listener set on it. They are written only for views bound with a click handler, not for
   * display-only views such as the toolbar.
   */
  private View view2131820761;

  private View view2131820762;

  private View view2131820763;

  private View view2131821119;

  private View view2131821115;

  private View view2131821151;

  private View view2131820802;

  private View view2131820801;

  private View view2131821094;

  private View view2131821095;

  private View view2131821107;

  private View view2131821110;

  private View view2131821175;

  /**
   * Requires source to contain every listed id. The ButterKnife required-view helpers throw an
   * IllegalStateException naming the field when an id is missing or the view has the wrong type,
   * so a layout that lacks any of these views fails here at bind time rather than later with a
   * null field.
   */
  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, from its lookup through storage to
    // listener setup.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBackImg'", ImageView.class);
    // Clickable views take two steps: findRequiredView gets the plain View so it can be stored for
    // unbind, then castView checks and narrows it for the typed fragment field.
    view = Utils.findRequiredView(source, R.id.share_chat, "field 'mShareChat' and method 'onClick'");
    target.mShareChat = Utils.castView(view, R.id.share_chat, "field 'mShareChat'", ImageView.class);
    view2131820761 = view;
    // Every listener forwards to the same target.onClick, so the fragment must tell the views
    // apart by the id of p0. DebouncingOnClickListener ignores further clicks on any such listener
    // until the main thread has run its pending reset, so a quick double tap yields one call.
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
    // mLinew (line0), and mLineView (line1) further down, are bound as plain View with no cast, so
    // any view type in the layout satisfies them.
    target.mLinew = Utils.findRequiredView(source, R.id.line0, "field 'mLinew'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.pull_scroll_view, "field 'mScrollView'", PullScrollView.class);
    target.mInfoBg = Utils.findRequiredViewAsType(source, R.id.info_bg, "field 'mInfoBg'", ImageView.class);
    // The id bound here is head_img_set, so that is the id the fragment's click handling sees for
    // mHeadImg.
    view = Utils.findRequiredView(source, R.id.head_img_set, "field 'mHeadImg' and method 'onClick'");
    target.mHeadImg = Utils.castView(view, R.id.head_img_set, "field 'mHeadImg'", CircleImageView.class);
    view2131821119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'mLoadingView'", LoadingView.class);
    view = Utils.findRequiredView(source, R.id.edit_info, "field 'mEditInfo' and method 'onClick'");
    target.mEditInfo = Utils.castView(view, R.id.edit_info, "field 'mEditInfo'", TextView.class);
    view2131821115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLevelImg = Utils.findRequiredViewAsType(source, R.id.vip_level, "field 'mLevelImg'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mIntroduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'mIntroduction'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mAnswerCounts = Utils.findRequiredViewAsType(source, R.id.answer_counts, "field 'mAnswerCounts'", TextView.class);
    target.mQuestionCounts = Utils.findRequiredViewAsType(source, R.id.question_counts, "field 'mQuestionCounts'", TextView.class);
    target.mAgreeCounts = Utils.findRequiredViewAsType(source, R.id.agree_counts, "field 'mAgreeCounts'", TextView.class);
    target.mInviteCounts = Utils.findRequiredViewAsType(source, R.id.invite_counts, "field 'mInviteCounts'", TextView.class);
    target.mFansCounts = Utils.findRequiredViewAsType(source, R.id.fans_counts, "field 'mFansCounts'", TextView.class);
    target.mFollowsCounts = Utils.findRequiredViewAsType(source, R.id.follow_counts, "field 'mFollowsCounts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_answer, "field 'mAnswerMore' and method 'onClick'");
    target.mAnswerMore = Utils.castView(view, R.id.more_answer, "field 'mAnswerMore'", TextView.class);
    view2131821151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The six count layouts, from answer through follows, are clickable, while the count TextViews
    // bound above get no listener.
    view = Utils.findRequiredView(source, R.id.answer, "field 'mAnswerLayout' and method 'onClick'");
    target.mAnswerLayout = Utils.castView(view, R.id.answer, "field 'mAnswerLayout'", LinearLayout.class);
    view2131820802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question, "field 'mQuestionLayout' and method 'onClick'");
    target.mQuestionLayout = Utils.castView(view, R.id.question, "field 'mQuestionLayout'", LinearLayout.class);
    view2131820801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree, "field 'mAgreeLayout' and method 'onClick'");
    target.mAgreeLayout = Utils.castView(view, R.id.agree, "field 'mAgreeLayout'", LinearLayout.class);
    view2131821094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite, "field 'mInviteLayout' and method 'onClick'");
    target.mInviteLayout = Utils.castView(view, R.id.invite, "field 'mInviteLayout'", LinearLayout.class);
    view2131821095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // The cast checks for the HorizonRecyclerView subclass, unlike mRecyclerView, which only needs
    // to be a plain RecyclerView.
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
    target.mSectionLayout = Utils.findRequiredViewAsType(source, R.id.section_layout, "field 'mSectionLayout'", LinearLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mLineView = Utils.findRequiredView(source, R.id.line1, "field 'mLineView'");
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.edit_linear, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first means this binding no longer keeps the fragment reachable, and
    // any repeated call fails the check above.
    this.target = null;

    target.mToolbar = null;
    target.mBackImg = null;
    target.mShareChat = null;
    target.mShareFriend = null;
    target.mShareMore = null;
    target.mLinew = null;
    target.mScrollView = null;
    target.mInfoBg = null;
    target.mHeadImg = null;
    target.mLoadingView = null;
    target.mEditInfo = null;
    target.mLevelImg = null;
    target.mNickName = null;
    target.mIntroduction = null;
    target.mRecyclerView = null;
    target.mAnswerCounts = null;
    target.mQuestionCounts = null;
    target.mAgreeCounts = null;
    target.mInviteCounts = null;
    target.mFansCounts = null;
    target.mFollowsCounts = null;
    target.mAnswerMore = null;
    target.mAnswerLayout = null;
    target.mQuestionLayout = null;
    target.mAgreeLayout = null;
    target.mInviteLayout = null;
    target.mFansLayout = null;
    target.mFollowsLayout = null;
    target.mSectionRecyclerView = null;
    target.mBtnMore = null;
    target.mSectionLayout = null;
    target.mContainer = null;
    target.mLineView = null;
    target.mLayout = null;

    // Removing the listeners drops the anonymous listener objects, which capture target. Without
    // this step, a view kept alive elsewhere would keep the fragment reachable through them.
    view2131820761.setOnClickListener(null);
    view2131820761 = null;
    view2131820762.setOnClickListener(null);
    view2131820762 = null;
    view2131820763.setOnClickListener(null);
    view2131820763 = null;
    view2131821119.setOnClickListener(null);
    view2131821119 = null;
    view2131821115.setOnClickListener(null);
    view2131821115 = null;
    view2131821151.setOnClickListener(null);
    view2131821151 = null;
    view2131820802.setOnClickListener(null);
    view2131820802 = null;
    view2131820801.setOnClickListener(null);
    view2131820801 = null;
    view2131821094.setOnClickListener(null);
    view2131821094 = null;
    view2131821095.setOnClickListener(null);
    view2131821095 = null;
    view2131821107.setOnClickListener(null);
    view2131821107 = null;
    view2131821110.setOnClickListener(null);
    view2131821110 = null;
    view2131821175.setOnClickListener(null);
    view2131821175 = null;
  }
}
