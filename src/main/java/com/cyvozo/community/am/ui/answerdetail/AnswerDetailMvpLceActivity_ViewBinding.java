/*
 * Binds views from a source hierarchy into the fields of an AnswerDetailMvpLceActivity and
 * attaches click handlers, then undoes both in unbind. The constructor looks up each required view
 * by id, casting it where the field needs a specific type. It keeps the two clickable views so
 * their listeners can be removed later. unbind works only once: a second call finds target null
 * and throws IllegalStateException.
 */
package com.cyvozo.community.am.ui.answerdetail;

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

public class AnswerDetailMvpLceActivity_ViewBinding implements Unbinder {
  private AnswerDetailMvpLceActivity target;

  private View toolbarLeftView;
  private View toolbarRightView;

  @UiThread
  public AnswerDetailMvpLceActivity_ViewBinding(final AnswerDetailMvpLceActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method; it is used only in the error thrown when
    // the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'mToolbarLeft' and method 'leftClick'");
    target.mToolbarLeft = Utils.castView(view, R.id.toolbar_left, "field 'mToolbarLeft'", TextView.class);
    toolbarLeftView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so rapid
    // taps call leftClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
    target.mLoadedNoData = Utils.findRequiredView(source, R.id.loadedNoData, "field 'mLoadedNoData'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The right toolbar view is stored here only so its listener can be removed; no field of the
    // target holds it.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onViewClicked'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDetailMvpLceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are released, so any repeated call fails at the check
    // above.
    this.target = null;

    target.mToolbarLeft = null;
    target.mLoadedNoData = null;
    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;

    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
