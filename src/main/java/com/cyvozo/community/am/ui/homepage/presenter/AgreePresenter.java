/*
 * Loads a user's agree list page by page and pushes results into an AgreeView. getAgreeList is the
 * first or refreshed load: it shows a loading state, hands the model to setData on success, calls
 * showContent on completion and showError on failure, passing the same clickRefresh flag to both
 * view states. getMoreAgreeList fetches later pages with no loading state, hands data to
 * setMoreData and reports failures through loadMoreError. Both send userId, pageNo and pageSize to
 * the same getAgreeList API call and keep their subscription through addDisposable.
 */
package com.cyvozo.community.am.ui.homepage.presenter;

import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.base.view.BasePresenter;
import com.cyvozo.community.am.ui.homepage.model.AgreeModel;
import com.cyvozo.community.am.ui.homepage.view.AgreeView;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AgreePresenter extends BasePresenter<AgreeView> {

    /**
     * Values are sent unchanged under the keys userId, pageNo and pageSize; for example pageNo 1
     * with pageSize 20 asks for exactly those.
     */
    public void getAgreeList(int userId, int pageNo, int pageSize, boolean clickRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // The map is built first but only used here; with no view attached no request is made and
        // nothing happens.
        if (isViewAttached()) {
            // Loading is shown before the request starts, so the view is in its loading state
            // before any callback can arrive.
            if (getView() != null) {
                getView().showLoading(clickRefresh);
            }
            CommunityRetrofitManager.getInstance().getApi()
                    .getAgreeList(params)
                    .compose(RxSchedulersHelper.observableSwitch())
                    .subscribe(new BaseCommunityObserver<AgreeModel>() {
                        // Returns false for every error code and message without inspecting them.
                        @Override
                        protected boolean onHandlerErr(int code, String strMsg, boolean bAllShowDelegate) {
                            return false;
                        }

                        @Override
                        public void onSucceed(AgreeModel agreeModel) throws Exception {
                            // getView is checked again because this runs later, when the response
                            // arrives, and the view may be gone by then.
                            if (getView() != null) {
                                getView().setData(agreeModel);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Keeps the subscription in the presenter via addDisposable rather
                            // than leaving it unreferenced.
                            addDisposable(disposable);
                        }

                        @Override
                        public void onComplete() {
                            // By the Observer contract onComplete does not follow onError, so
                            // showContent is reached only when the stream finishes normally.
                            if (getView() != null) {
                                getView().showContent();
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable, boolean bAllShowDelegate) throws Exception {
                            // super runs first, so the base observer's own failure handling
                            // happens before the view shows its error state.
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
     * Loads a later page without showing a loading state; the caller picks pageNo, e.g. 2 after a
     * first load with pageNo 1.
     */
    public void getMoreAgreeList(int userId, int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // As in getAgreeList, no request is made when no view is attached.
        if (isViewAttached()) {
            CommunityRetrofitManager.getInstance().getApi()
                    .getAgreeList(params)
                    .compose(RxSchedulersHelper.observableSwitch())
                    .subscribe(new BaseCommunityObserver<AgreeModel>() {
                        @Override
                        protected boolean onHandlerErr(int code, String strMsg, boolean bAllShowDelegate) {
                            return false;
                        }

                        @Override
                        public void onSucceed(AgreeModel agreeModel) throws Exception {
                            if (getView() != null) {
                                // Goes to setMoreData, not setData, keeping later-page results on
                                // a separate view path.
                                getView().setMoreData(agreeModel);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onComplete() {
                            // Calls showContent after a later-page load too, although this method
                            // never showed a loading state.
                            if (getView() != null) {
                                getView().showContent();
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable, boolean bAllShowDelegate) throws Exception {
                            super.onFailure(throwable, bAllShowDelegate);
                            if (getView() != null) {
                                // Reports later-page failures through loadMoreError, without the
                                // throwable or clickRefresh that showError receives; unlike
                                // getAgreeList there is no onCodeError override here.
                                getView().loadMoreError();
                            }
                        }

                    });
        }
    }
}
