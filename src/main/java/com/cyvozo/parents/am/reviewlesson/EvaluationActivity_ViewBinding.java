/*
 * Binds the views of EvaluationActivity's layout to its fields and clears them again. The
 * constructor looks up each of the nine views by id in the given source view and assigns it to the
 * activity. unbind nulls the same nine fields and drops the target, so it can be called only once
 * per binding.
 */
package com.cyvozo.parents.am.reviewlesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.FlowLayout;
import com.cyvozo.parents.am.commonview.XLHRatingBar;

public class EvaluationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private EvaluationActivity target;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found in source, putting the quoted field
    // description in the message, so a layout lacking any of these ids fails here instead of
    // leaving a null field.
    target.adviceFlowLayout = Utils.findRequiredViewAsType(source, R.id.advice_flow_layout, "field 'adviceFlowLayout'", FlowLayout.class);
    target.toReviewTv = Utils.findRequiredViewAsType(source, R.id.to_review_tv, "field 'toReviewTv'", TextView.class);
    target.subjectNameTv = Utils.findRequiredViewAsType(source, R.id.subject_name_tv, "field 'subjectNameTv'", TextView.class);
    target.subjectTeacherNameTv = Utils.findRequiredViewAsType(source, R.id.subject_teacher_name_tv, "field 'subjectTeacherNameTv'", TextView.class);
    target.subjectStyleTv = Utils.findRequiredViewAsType(source, R.id.subject_style_tv, "field 'subjectStyleTv'", TextView.class);
    target.subjectTimeTv = Utils.findRequiredViewAsType(source, R.id.subject_time_tv, "field 'subjectTimeTv'", TextView.class);
    target.ratingBarScore = Utils.findRequiredViewAsType(source, R.id.ratingBar_score, "field 'ratingBarScore'", XLHRatingBar.class);
    target.parentAdviceContent = Utils.findRequiredViewAsType(source, R.id.parent_advice_content, "field 'parentAdviceContent'", EditText.class);
    target.btnAdviceSubmit = Utils.findRequiredViewAsType(source, R.id.btn_advice_submit, "field 'btnAdviceSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field before the fields are cleared makes a second unbind
    // throw instead of touching the activity again.
    EvaluationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adviceFlowLayout = null;
    target.toReviewTv = null;
    target.subjectNameTv = null;
    target.subjectTeacherNameTv = null;
    target.subjectStyleTv = null;
    target.subjectTimeTv = null;
    target.ratingBarScore = null;
    target.parentAdviceContent = null;
    target.btnAdviceSubmit = null;
  }
}
