/*
 * Loads a user's answer list page by page and pushes results into an AnswersView. getAnswersList
 * is the first or refreshed load: it shows loading, then sends success data to setData, completion
 * to showContent and failure to showError with the same clickRefresh flag. getMoreAnswersList
 * fetches later pages without a loading state, sends data to setMoreData and failures to
 * loadMoreError, and does nothing on completion. Both call the same getAnswersList API with
 * userId, pageNo and pageSize and keep their subscription through addDisposable.
 */
package com.cyvozo.community.am.ui.homepage.presenter;

import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.base.view.BasePresenter;
import com.cyvozo.community.am.ui.homepage.model.AnswersModel;
import com.cyvozo.community.am.ui.homepage.view.AnswersView;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AnswersPresenter extends BasePresenter<AnswersView> {

    /**
     * Parameters go out as-is under the keys userId, pageNo and pageSize; pageNo 1 with pageSize
     * 10 requests exactly those values.
     */
    public void getAnswersList(int userId, int pageNo, int pageSize, boolean clickRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // The parameter map is discarded when no view is attached, and no request is sent.
        if (isViewAttached()) {
            // Loading is shown before the request so the view is in that state before any callback
            // runs.
            if (getView() != null) {
                getView().showLoading(clickRefresh);
            }
            CommunityRetrofitManager.getInstance().getApi()
                    .getAnswersList(params)
                    .compose(RxSchedulersHelper.observableSwitch())
                    .subscribe(new BaseCommunityObserver<AnswersModel>() {
                        // Returns false for every error code and message.
                        @Override
                        protected boolean onHandlerErr(int code, String strMsg, boolean bAllShowDelegate) {
                            return false;
                        }

                        @Override
                        public void onSucceed(AnswersModel answersModel) throws Exception {
                            // Rechecked because the view may have gone by the time the response
                            // arrives.
                            if (getView() != null) {
                                getView().setData(answersModel);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Stores the subscription through addDisposable so the presenter holds
                            // it.
                            addDisposable(disposable);
                        }

                        @Override
                        public void onComplete() {
                            // onComplete does not follow onError in RxJava, so showContent runs
                            // only when the stream finishes normally.
                            if (getView() != null) {
                                getView().showContent();
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable, boolean bAllShowDelegate) throws Exception {
                            // The base failure handling runs before the view is told, keeping that
                            // order for every failure.
                            super.onFailure(throwable, bAllShowDelegate);
                            if (getView() != null) {
                                getView().showError(throwable, clickRefresh);
                            }
                        }

                        @Override
                        protected void onCodeError(CommunityHttpResponse httpResponse) throws Exception {
                            super.onCodeError(httpResponse);
                        }
                    });
        }
    }

    /**
     * Fetches a later page with no loading state; the caller advances pageNo, e.g. from 1 to 2.
     */
    public void getMoreAnswersList(int userId, int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // Like the first load, no request is made without an attached view.
        if (isViewAttached()) {
            CommunityRetrofitManager.getInstance().getApi()
                    .getAnswersList(params)
                    .compose(RxSchedulersHelper.observableSwitch())
                    .subscribe(new BaseCommunityObserver<AnswersModel>() {
                        @Override
                        protected boolean onHandlerErr(int code, String strMsg, boolean bAllShowDelegate) {
                            return false;
                        }

                        @Override
                        public void onSucceed(AnswersModel answersModel) throws Exception {
                            if (getView() != null) {
                                // Uses setMoreData, not setData, so later pages go through a
                                // separate view path.
                                getView().setMoreData(answersModel);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        // Left empty: a later-page load never showed a loading state, so nothing
                        // is switched back on completion.
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onFailure(Throwable throwable, boolean bAllShowDelegate) throws Exception {
                            // super runs first, then the view gets loadMoreError with no
                            // throwable; this observer has no onCodeError override.
                            super.onFailure(throwable, bAllShowDelegate);
                            if (getView() != null) {
                                getView().loadMoreError();
                            }
                        }

                    });
        }
    }
}
