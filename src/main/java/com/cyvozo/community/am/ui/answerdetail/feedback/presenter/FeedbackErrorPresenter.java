/*
 * Drives the error-feedback screen through a FeedbackErrorView. loadData makes no network call: it
 * shows content with an empty FeedbackErrorModel and reports completion at once. requestReport
 * sends a FeedbackRequestModel through the shared API and passes success, failure and completion
 * on to the view. Detaching also detaches the PresenterHelp.
 */
package com.cyvozo.community.am.ui.answerdetail.feedback.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.ui.answerdetail.feedback.model.FeedbackErrorModel;
import com.cyvozo.community.am.ui.answerdetail.feedback.model.FeedbackPureModel;
import com.cyvozo.community.am.ui.answerdetail.feedback.model.FeedbackRequestModel;
import com.cyvozo.community.am.ui.answerdetail.feedback.view.FeedbackErrorView;
import com.cyvozo.community.am.ui.answerdetail.presenter.PresenterHelp;
import com.cyvozo.community.am.ui.answerdetail.presenter.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class FeedbackErrorPresenter extends MvpBasePresenter<FeedbackErrorView> {

    private PresenterHelp mPresenterHelp = new PresenterHelp();

    public void loadData() {
        final Map<String, String> map = new HashMap<>();
        // The view is only touched while attached, so calling this after detach does nothing.
        if (isViewAttached()) {
            getView().showContent();
            FeedbackErrorModel emptyModel = new FeedbackErrorModel();
            getView().setData(emptyModel);
            // Passes false as the refresh flag, the same value given to requestSimple for the
            // report.
            getView().requestCompleted(false);
        }
    }

    /**
     * Hands the API call, a fixed path string, this presenter and a false refresh flag to
     * PresenterHelp, which invokes the callbacks below.
     */
    public void requestReport(FeedbackRequestModel requestModel) {
        mPresenterHelp.requestSimple(CommunityRetrofitManager.getInstance().getApi().feedbackError(requestModel), "community/answer/report", this, false,
                new RequestCallback<FeedbackPureModel>() {
                    @Override
                    public void requestSuccess(boolean isRefresh, FeedbackPureModel model) {
                        getView().showContent();
                        FeedbackErrorModel fakeModel = new FeedbackErrorModel();
                        fakeModel.setData(model);
                        // The view gets only a success signal; the returned payload is not passed
                        // on.
                        getView().requestReportSuccess();
                    }

                    @Override
                    public void requestFail(boolean isRefresh, String msg) {
                        getView().requestReportError(msg);
                    }

                    @Override
                    public void requestCompleted(boolean isRefresh) {
                        // Forwards the refresh flag exactly as PresenterHelp reports it.
                        getView().requestCompleted(isRefresh);
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mPresenterHelp != null) {
            mPresenterHelp.detachView();
        }
    }

    @Override
    public void attachView(FeedbackErrorView view) {
        super.attachView(view);

    }
}
