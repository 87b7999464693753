/*
 * Loads a user's oppose list page by page for OpposeView, as OpposeModel results. Both loads send
 * userId, pageNo and pageSize to getOpposeList through CommunityRetrofitManager with the
 * RxSchedulersHelper transform. They report back through anonymous BaseCommunityObserver
 * instances. Both need an attached view and register their subscriptions with addDisposable; they
 * differ in the loading state and in which view callbacks they use.
 */
package com.cyvozo.community.am.ui.homepage.presenter;

import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.base.view.BasePresenter;
import com.cyvozo.community.am.ui.homepage.model.OpposeModel;
import com.cyvozo.community.am.ui.homepage.view.OpposeView;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * getOpposeList fills the view through setData and showError, and getMoreOpposeList through
 * setMoreData and loadMoreError.
 */
public class OpposePresenter extends BasePresenter<OpposeView> {

    /**
     * 我赞过列表
     * @param userId
     * @param pageNo
     * @param pageSize
     * @param pullToRefresh
     */
    public void getOpposeList(int userId, int pageNo, int pageSize, final boolean pullToRefresh) {
        // Unlike InvitePresenter, both loads use pageNo. For example, getOpposeList(4, 1, 20,
        // true) sends {userId=4, pageNo=1, pageSize=20}.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);

        // When no view is attached, nothing is shown and nothing is requested.
        if (isViewAttached()) {
            if (getView() != null) {
                getView().showLoading(pullToRefresh);
            }
            CommunityRetrofitManager.getInstance().getApi().getOpposeList(map)
                    .compose(RxSchedulersHelper.observableSwitch())
                    .subscribe(new BaseCommunityObserver<OpposeModel>() {
                        // Server-reported errors are not passed on here; the handler returns false
                        // and leaves the view unchanged.
                        @SuppressWarnings("unchecked")
                        @Override
                        protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                            return false;
                        }

                        // The whole OpposeModel is handed to setData for the first page.
                        @Override
                        public void onSucceed(OpposeModel opposeModel) throws Exception {
                            if (getView() != null) {
                                getView().setData(opposeModel);
                            }
                        }

                        // The subscription is added to the presenter through addDisposable.
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        // showContent is the only call that ends the loading state shown before
                        // the request.
                        @Override
                        public void onComplete() {
                            if (getView() != null) {
                                getView().showContent();
                            }
                        }

                        @Override
                        protected void onCodeError(CommunityHttpResponse httpResponse) throws Exception {
                            super.onCodeError(httpResponse);
                        }

                        // After the base observer's onFailure, the view gets showError with the
                        // pullToRefresh flag the load started with.
                        @Override
                        public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            super.onFailure(e, isNetWorkError);

                            if (getView() != null) {
                                getView().showError(e, pullToRefresh);
                            }
                        }
                    });
        }
    }

    /**
     * Uses the same keys and endpoint as getOpposeList, without a loading state. Results go to
     * setMoreData, and failures to loadMoreError.
     */
    public void getMoreOpposeList(int userId, int pageNo, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);

        // The request is skipped entirely when no view is attached.
        if (isViewAttached()) {
            CommunityRetrofitManager.getInstance().getApi().getOpposeList(map)
                    .compose(RxSchedulersHelper.observableSwitch())
                    .subscribe(new BaseCommunityObserver<OpposeModel>() {
                        @SuppressWarnings("unchecked")
                        @Override
                        protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                            return false;
                        }

                        // A later page's model is passed to setMoreData and not to setData.
                        @Override
                        public void onSucceed(OpposeModel opposeModel) throws Exception {
                            if (getView() != null) {
                                getView().setMoreData(opposeModel);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onComplete() {
                            if (getView() != null) {
                                getView().showContent();
                            }
                        }

                        // Only a failure reported through onFailure calls loadMoreError; server
                        // errors stop at onHandlerErr.
                        @Override
                        public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            super.onFailure(e, isNetWorkError);

                            if (getView() != null) {
                                getView().loadMoreError();
                            }
                        }
                    });
        }
    }
}
