/*
 * Binds MyEvaluationActivity's recycler view and loading layout from the source view, and fails if
 * either id is missing or has the wrong view type. unbind nulls both fields and drops the target.
 */
package com.cyvozo.parents.am.usercenter.myevaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.loadview.LoadingLayout;

public class MyEvaluationActivity_ViewBinding implements Unbinder {
  private MyEvaluationActivity target;

  @UiThread
  public MyEvaluationActivity_ViewBinding(MyEvaluationActivity target, View source) {
    this.target = target;

    target.mSuperRecyclerView = Utils.findRequiredViewAsType(source, R.id.superrecycler_view, "field 'mSuperRecyclerView'", RecyclerView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEvaluationActivity target = this.target;
    // The target is dropped on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuperRecyclerView = null;
    target.mLoadLayout = null;
  }
}
