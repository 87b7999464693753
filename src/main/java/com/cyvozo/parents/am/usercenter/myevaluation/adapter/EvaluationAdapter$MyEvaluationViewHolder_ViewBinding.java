/*
 * Fills the four view fields of an EvaluationAdapter row holder from its item view. Each lookup is
 * required and typed, so a row layout that lacks one of these ids, or uses a different view class
 * for it, fails when the row is bound. unbind nulls the same four fields and drops the holder, so
 * it can run only once.
 */
package com.cyvozo.parents.am.usercenter.myevaluation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class EvaluationAdapter$MyEvaluationViewHolder_ViewBinding implements Unbinder {
  private EvaluationAdapter.MyEvaluationViewHolder target;

  @UiThread
  public EvaluationAdapter$MyEvaluationViewHolder_ViewBinding(EvaluationAdapter.MyEvaluationViewHolder target,
      View source) {
    this.target = target;

    target.tvEvaluationTitle = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_title, "field 'tvEvaluationTitle'", TextView.class);
    target.tvEvaluationNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_num, "field 'tvEvaluationNum'", TextView.class);
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    // The to_evaluation_rl container is stored as toEvaluation, which is the view the adapter
    // attaches the row click to.
    target.toEvaluation = Utils.findRequiredViewAsType(source, R.id.to_evaluation_rl, "field 'toEvaluation'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationAdapter.MyEvaluationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEvaluationTitle = null;
    target.tvEvaluationNum = null;
    target.bgIv = null;
    target.toEvaluation = null;
  }
}
