/*
 * Connects the history fragment's view fields to the views inside its root view by resource id,
 * and clears them again on unbind. The constructor fills each field from source; Butter Knife's
 * required-view lookups fail when an id is missing or, for the typed ones, when the view is of
 * another class. unbind drops the target reference first and then nulls every field, so a second
 * unbind throws instead of running again.
 */
package com.cyvozo.parents.am.learninginfoNew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.learninginfoNew.view.CustomSwipeToLoadLayout;
import com.cyvozo.parents.am.learninginfoNew.view.HistoryHeadRefreshLayout;

public class LearningInfoHistoryMvpLceFragment_ViewBinding implements Unbinder {
  private LearningInfoHistoryMvpLceFragment target;

  @UiThread
  public LearningInfoHistoryMvpLceFragment_ViewBinding(LearningInfoHistoryMvpLceFragment target,
      View source) {
    this.target = target;

    // mLoadedNoData is looked up as a plain View; the other fields are cast to their listed types.
    target.mLoadedNoData = Utils.findRequiredView(source, R.id.loadedNoData, "field 'mLoadedNoData'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.customSwipeToLoadLayout, "field 'mSwipeToLoadLayout'", CustomSwipeToLoadLayout.class);
    target.mSwipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'mSwipeRefreshHeader'", HistoryHeadRefreshLayout.class);
    target.mTvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'mTvErrorInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningInfoHistoryMvpLceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadedNoData = null;
    target.mRecyclerView = null;
    target.mSwipeToLoadLayout = null;
    target.mSwipeRefreshHeader = null;
    target.mTvErrorInfo = null;
  }
}
