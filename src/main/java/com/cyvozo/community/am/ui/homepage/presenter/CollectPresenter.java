/*
 * Loads a user's collected list page by page and pushes results into a CollectView. getCollectList
 * is the first or refreshed load: it shows loading, sends success data to setData, completion to
 * showContent and failure to showError with the caller's clickRefresh flag. getMoreCollectList
 * fetches later pages without a loading state, sends data to setMoreData and failures to
 * loadMoreError, and ignores completion. Both use the same getCollectList API with userId, pageNo
 * and pageSize and keep their subscription through addDisposable.
 */
package com.cyvozo.community.am.ui.homepage.presenter;

import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.base.view.BasePresenter;
import com.cyvozo.community.am.ui.homepage.model.CollectModel;
import com.cyvozo.community.am.ui.homepage.view.CollectView;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CollectPresenter extends BasePresenter<CollectView> {

    /**
     * Sends userId, pageNo and pageSize unchanged; for example pageNo 1, pageSize 15 requests
     * exactly those.
     */
    public void getCollectList(int userId, int pageNo, int pageSize, boolean clickRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // Without an attached view the built map is dropped and no request is made.
        if (isViewAttached()) {
            // Shown before the request so the loading state precedes every callback.
            if (getView() != null) {
                getView().showLoading(clickRefresh);
            }
            CommunityRetrofitManager.getInstance().getApi()
                    .getCollectList(params)
                    .compose(RxSchedulersHelper.observableSwitch())
                    .subscribe(new BaseCommunityObserver<CollectModel>() {
                        // Returns false for every code and message without looking at them.
                        @Override
                        protected boolean onHandlerErr(int code, String strMsg, boolean bAllShowDelegate) {
                            return false;
                        }

                        @Override
                        public void onSucceed(CollectModel collectModel) throws Exception {
                            // Checked again because the view may be gone by the time the response
                            // arrives.
                            if (getView() != null) {
                                getView().setData(collectModel);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // The presenter keeps the subscription through addDisposable.
                            addDisposable(disposable);
                        }

                        @Override
                        public void onComplete() {
                            // Reached only when the stream finishes normally, since onComplete
                            // does not follow onError.
                            if (getView() != null) {
                                getView().showContent();
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable, boolean bAllShowDelegate) throws Exception {
                            // Base failure handling runs first, then showError gets the throwable
                            // and the same clickRefresh flag given to showLoading.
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
     * Fetches a later page without a loading state; the caller supplies the next pageNo, e.g. 2
     * after page 1.
     */
    public void getMoreCollectList(int userId, int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // No request is made when no view is attached.
        if (isViewAttached()) {
            CommunityRetrofitManager.getInstance().getApi()
                    .getCollectList(params)
                    .compose(RxSchedulersHelper.observableSwitch())
                    .subscribe(new BaseCommunityObserver<CollectModel>() {
                        @Override
                        protected boolean onHandlerErr(int code, String strMsg, boolean bAllShowDelegate) {
                            return false;
                        }

                        @Override
                        public void onSucceed(CollectModel collectModel) throws Exception {
                            if (getView() != null) {
                                // Later pages go to setMoreData instead of setData.
                                getView().setMoreData(collectModel);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        // Empty because no loading state was shown for a later page, so nothing
                        // needs switching back.
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onFailure(Throwable throwable, boolean bAllShowDelegate) throws Exception {
                            // super handles the failure first; the view then gets loadMoreError
                            // with no details, and there is no onCodeError override here.
                            super.onFailure(throwable, bAllShowDelegate);
                            if (getView() != null) {
                                getView().loadMoreError();
                            }
                        }

                    });
        }
    }
}
