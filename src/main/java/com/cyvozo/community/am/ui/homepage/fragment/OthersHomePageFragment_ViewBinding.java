/*
 * Connects OthersHomePageFragment's view fields to views looked up by id in a source view, and
 * sends clicks on ten of those views to the fragment's onClick. The constructor must finish before
 * the fragment uses any bound field. unbind reverses everything: it nulls each field and removes
 * each click listener, after which the fragment's view fields are null and the views no longer
 * reference the fragment.
 */
package com.cyvozo.community.am.ui.homepage.fragment;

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
import com.cyvozo.community.am.ui.community.view.HorizonRecyclerView;

/**
 * Holds the target fragment and the clickable views so that unbind can undo exactly what the
 * constructor set.
 */
public class OthersHomePageFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null value here means the bindings are
   * already gone.
   */
  private OthersHomePageFragment target;

  /**
   * Each clickable view is kept in its own field because unbind must remove its listener after the
   * target's fields have been nulled.
   */
  private View shareChatView;

  private View shareFriendView;

  private View shareMoreView;

  private View moreAnswerView;

  private View otherAnswerView;

  private View otherQuestionView;

  private View otherAgreeView;

  private View fansView;

  private View followsView;

  private View moreBtnSectionsView;

  /**
   * Any id missing from source makes the lookup fail, and the quoted text names the field, or
   * field and method, in that failure message.
   */
  @UiThread
  public OthersHomePageFragment_ViewBinding(OthersHomePageFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mImgBack'", ImageView.class);
    // Clickable views are looked up first as plain View and cast afterwards, so the same reference
    // can both fill the field and be stored for unbind.
    View view = Utils.findRequiredView(source, R.id.share_chat, "field 'mShareChat' and method 'onClick'");
    // castView checks the found view against the field's type, so a layout whose share_chat is not
    // an ImageView fails here.
    target.mShareChat = Utils.castView(view, R.id.share_chat, "field 'mShareChat'", ImageView.class);
    shareChatView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friend, "field 'mShareFriend' and method 'onClick'");
    target.mShareFriend = Utils.castView(view, R.id.share_friend, "field 'mShareFriend'", ImageView.class);
    shareFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_more, "field 'mShareMore' and method 'onClick'");
    target.mShareMore = Utils.castView(view, R.id.share_more, "field 'mShareMore'", ImageView.class);
    shareMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler need only a typed lookup and are not kept for unbind.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mIntroduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'mIntroduction'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mAnswerCounts = Utils.findRequiredViewAsType(source, R.id.answers_counts, "field 'mAnswerCounts'", TextView.class);
    target.mQuestionCounts = Utils.findRequiredViewAsType(source, R.id.question_counts, "field 'mQuestionCounts'", TextView.class);
    target.mAgreeCounts = Utils.findRequiredViewAsType(source, R.id.agree_counts, "field 'mAgreeCounts'", TextView.class);
    target.mFansCounts = Utils.findRequiredViewAsType(source, R.id.fans_counts, "field 'mFansCounts'", TextView.class);
    target.mFollowsCounts = Utils.findRequiredViewAsType(source, R.id.follow_counts, "field 'mFollowsCounts'", TextView.class);
    // Rebinds the shared local view variable to the next clickable view. Each stored field
    // captures its own reference before the next reassignment.
    view = Utils.findRequiredView(source, R.id.more_answer, "field 'mAnswerMore' and method 'onClick'");
    target.mAnswerMore = Utils.castView(view, R.id.more_answer, "field 'mAnswerMore'", TextView.class);
    moreAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_answer, "field 'mAnswerLayout' and method 'onClick'");
    target.mAnswerLayout = Utils.castView(view, R.id.other_answer, "field 'mAnswerLayout'", LinearLayout.class);
    otherAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_question, "field 'mQuestionLayout' and method 'onClick'");
    target.mQuestionLayout = Utils.castView(view, R.id.other_question, "field 'mQuestionLayout'", LinearLayout.class);
    otherQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_agree, "field 'mAgreeLayout' and method 'onClick'");
    target.mAgreeLayout = Utils.castView(view, R.id.other_agree, "field 'mAgreeLayout'", LinearLayout.class);
    otherAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCategory1 = Utils.findRequiredViewAsType(source, R.id.category_title1, "field 'mCategory1'", TextView.class);
    target.mCategory2 = Utils.findRequiredViewAsType(source, R.id.category_title2, "field 'mCategory2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fans, "field 'mFansLayout' and method 'onClick'");
    target.mFansLayout = Utils.castView(view, R.id.fans, "field 'mFansLayout'", LinearLayout.class);
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follows, "field 'mFollowsLayout' and method 'onClick'");
    target.mFollowsLayout = Utils.castView(view, R.id.follows, "field 'mFollowsLayout'", LinearLayout.class);
    followsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The section list uses the custom HorizonRecyclerView type, so the layout must declare that
    // class for this id.
    target.mSectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.section_recycler, "field 'mSectionRecyclerView'", HorizonRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more_btn_sections, "field 'mBtnMore' and method 'onClick'");
    target.mBtnMore = Utils.castView(view, R.id.more_btn_sections, "field 'mBtnMore'", LinearLayout.class);
    moreBtnSectionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * May be called only once per binding instance.
   */
  @Override
  @CallSuper
  public void unbind() {
    OthersHomePageFragment target = this.target;
    // A second call finds target already null and throws, so double unbinding shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is copied to a local before the field is cleared, so the fields below can still
    // be nulled through it.
    this.target = null;

    // Nulling every field lets the fragment drop its references to the destroyed views.
    target.mToolbar = null;
    target.mImgBack = null;
    target.mShareChat = null;
    target.mShareFriend = null;
    target.mShareMore = null;
    target.mNestedScrollView = null;
    target.mNickName = null;
    target.mIntroduction = null;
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
    target.mCategory1 = null;
    target.mCategory2 = null;
    target.mFansLayout = null;
    target.mFollowsLayout = null;
    target.mSectionRecyclerView = null;
    target.mBtnMore = null;

    // Removing each listener breaks the link from view to fragment that the anonymous listeners
    // held through target.
    shareChatView.setOnClickListener(null);
    shareChatView = null;
    shareFriendView.setOnClickListener(null);
    shareFriendView = null;
    shareMoreView.setOnClickListener(null);
    shareMoreView = null;
    moreAnswerView.setOnClickListener(null);
    moreAnswerView = null;
    otherAnswerView.setOnClickListener(null);
    otherAnswerView = null;
    otherQuestionView.setOnClickListener(null);
    otherQuestionView = null;
    otherAgreeView.setOnClickListener(null);
    otherAgreeView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    followsView.setOnClickListener(null);
    followsView = null;
    moreBtnSectionsView.setOnClickListener(null);
    moreBtnSectionsView = null;
  }
}
