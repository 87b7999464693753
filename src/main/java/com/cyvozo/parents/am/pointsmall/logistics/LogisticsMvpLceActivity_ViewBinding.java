/*
 * Binds LogisticsMvpLceActivity's view fields to views found in the given source view, then clears
 * them again. The constructor assigns the toolbar texts, the list, the refresh layout and the
 * empty-data view. unbind nulls those fields and drops the target, so calling unbind a second time
 * throws.
 */
package com.cyvozo.parents.am.pointsmall.logistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class LogisticsMvpLceActivity_ViewBinding implements Unbinder {
  private LogisticsMvpLceActivity target;

  @UiThread
  public LogisticsMvpLceActivity_ViewBinding(LogisticsMvpLceActivity target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing from the layout or the view has another class.
    target.mToolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'mToolbarLeft'", TextView.class);
    target.mToolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'mToolbarMid'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The empty-data view is bound as a plain View, so its class is not checked.
    target.mLoadedNoData = Utils.findRequiredView(source, R.id.loadedNoData, "field 'mLoadedNoData'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsMvpLceActivity target = this.target;
    // A second unbind fails here, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarLeft = null;
    target.mToolbarMid = null;
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.mLoadedNoData = null;
  }
}
