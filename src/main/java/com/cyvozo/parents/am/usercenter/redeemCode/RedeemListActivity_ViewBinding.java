/*
 * Connects RedeemListActivity's six annotated fields to views found under the source view and
 * routes left-toolbar clicks to leftClick. The model_division and loadedNoData views are bound as
 * plain View with no type cast. unbind clears the fields and the listener, and a second call
 * throws IllegalStateException.
 */
package com.cyvozo.parents.am.usercenter.redeemCode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class RedeemListActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private RedeemListActivity target;

  /**
   * Only the left toolbar gets a click listener, so this is the only view unbind has to detach.
   */
  private View toolbarLeftView;

  @UiThread
  public RedeemListActivity_ViewBinding(final RedeemListActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'mToolbarMid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'mToolbarLeft' and method 'leftClick'");
    target.mToolbarLeft = Utils.castView(view, R.id.toolbar_left, "field 'mToolbarLeft'", TextView.class);
    toolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
    // Required lookups throw if the id is missing from the layout.
    target.mModelDivision = Utils.findRequiredView(source, R.id.model_division, "field 'mModelDivision'");
    target.mLoadedNoData = Utils.findRequiredView(source, R.id.loadedNoData, "field 'mLoadedNoData'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemListActivity target = this.target;
    // Clearing the target first makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarMid = null;
    target.mToolbarLeft = null;
    target.mModelDivision = null;
    target.mLoadedNoData = null;
    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;

    // Detaching the listener releases its reference to the activity.
    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
  }
}
