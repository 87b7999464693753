/*
 * Binds the report screen's toolbar texts, empty-data view, list and swipe-refresh layout into the
 * activity's fields. It attaches debounced click handlers to the left toolbar text and to the
 * list. Butter Knife's findRequiredView calls throw when a view id is missing from the layout, so
 * binding fails at once rather than leaving a null field. unbind reverses all of it and may run
 * only once.
 */
package com.cyvozo.community.am.ui.answerdetail.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.community.am.R;

/**
 * Binds the report screen's toolbar, list and empty view; the left toolbar text goes back.
 */
public class FeedbackErrorMvpLceActivity_ViewBinding implements Unbinder {
  private FeedbackErrorMvpLceActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View viewToolbarLeft;

  private View viewRecyclerview;

  @UiThread
  public FeedbackErrorMvpLceActivity_ViewBinding(final FeedbackErrorMvpLceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'mToolbarLeft' and method 'leftClick'");
    target.mToolbarLeft = Utils.castView(view, R.id.toolbar_left, "field 'mToolbarLeft'", TextView.class);
    viewToolbarLeft = view;
    // Butter Knife's DebouncingOnClickListener drops further clicks until the current one has been
    // handled, so a rapid double tap calls leftClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
    target.mToolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'mToolbarMid'", TextView.class);
    target.mToolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'mToolbarRight'", TextView.class);
    target.mLoadedNoData = Utils.findRequiredView(source, R.id.loadedNoData, "field 'mLoadedNoData'");
    view = Utils.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView' and method 'onViewClicked'");
    target.mRecyclerView = Utils.castView(view, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    viewRecyclerview = view;
    // The click handler is put on the RecyclerView itself, so it fires for taps the list does not
    // consume.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackErrorMvpLceActivity target = this.target;
    // A second unbind throws, since the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarLeft = null;
    target.mToolbarMid = null;
    target.mToolbarRight = null;
    target.mLoadedNoData = null;
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // handlers.
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;

    viewRecyclerview.setOnClickListener(null);
    viewRecyclerview = null;
  }
}
