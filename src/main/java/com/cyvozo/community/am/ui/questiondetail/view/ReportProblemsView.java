/*
 * Declares the report screen's view contract, adding callbacks for whether a question report
 * succeeded or failed.
 */
package com.cyvozo.community.am.ui.questiondetail.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.questiondetail.model.ReportProblemsResponseModel;

public interface ReportProblemsView extends MvpLceView<ReportProblemsResponseModel> {

    void onReportSuccess();

    void onReportFail();
}
