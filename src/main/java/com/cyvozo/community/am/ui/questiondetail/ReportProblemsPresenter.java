/*
 * Sends a problem report for a question and tells a ReportProblemsView whether it succeeded. The
 * report is a single request with no loading state, and the view hears back only through
 * onReportSuccess or onReportFail.
 */
package com.cyvozo.community.am.ui.questiondetail;

import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.base.view.BasePresenter;
import com.cyvozo.community.am.ui.questiondetail.model.ReportProblemsResponseModel;
import com.cyvozo.community.am.ui.questiondetail.view.ReportProblemsView;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ReportProblemsPresenter extends BasePresenter<ReportProblemsView> {
    /**
     * questionId and reason go into the request map unchanged, and a null or empty reason is not
     * checked here. The response model is never read, so success means only that the request
     * completed without error.
     */
    public void reportProblem(long questionId, String reason) {
        Map<String, Object> params = new HashMap<>();
        params.put("questionId", questionId);
        params.put("reason", reason);

        CommunityRetrofitManager.getInstance()
                .getApi()
                .reportProblem(params)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<ReportProblemsResponseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSucceed(ReportProblemsResponseModel reportResponseModel) throws Exception {
                        if (getView() != null) {
                            getView().onReportSuccess();
                        }
                    }

                    @Override
                    protected boolean onHandlerErr(int code, String errMsg, boolean isParseError) {
                        // A report that finishes after the view has detached is dropped, and any
                        // error code or message collapses into onReportFail.
                        if (getView() != null) {
                            getView().onReportFail();
                        }
                        return false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
