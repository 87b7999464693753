/*
 * Connects a report-reason row's checkbox and text view to the holder's fields when the holder is
 * created. It clears them again on unbind, and a second unbind throws because the target is
 * already gone.
 */
package com.cyvozo.community.am.ui.questiondetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.community.am.R;

public class ReportProblemsAdapter$ReportViewHolder_ViewBinding implements Unbinder {
  private ReportProblemsAdapter.ReportViewHolder target;

  @UiThread
  public ReportProblemsAdapter$ReportViewHolder_ViewBinding(ReportProblemsAdapter.ReportViewHolder target, View source) {
    this.target = target;

    // Throws with the field name if report_cb_select is missing from the row or is not a CheckBox.
    target.reportCb = Utils.findRequiredViewAsType(source, R.id.report_cb_select, "field 'reportCb'", CheckBox.class);
    target.problemContentTv = Utils.findRequiredViewAsType(source, R.id.problem_content_tv, "field 'problemContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportProblemsAdapter.ReportViewHolder target = this.target;
    // The target is nulled first, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportCb = null;
    target.problemContentTv = null;
  }
}
