/*
 * Backs the follows list. It loads the first page, loads later pages, and follows or cancels a
 * follow for a user. Every call puts its arguments into a map, calls CommunityRetrofitManager's
 * API through the RxSchedulersHelper transform, and turns the BaseCommunityObserver callbacks into
 * FollowsView updates. The list loads need an attached view and register their subscriptions with
 * addDisposable; the follow calls do not. A follow and its cancel share the same success and error
 * callbacks on the view.
 */
package com.cyvozo.community.am.ui.homepage.presenter;

import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.base.view.BasePresenter;
import com.cyvozo.community.am.ui.homepage.model.FollowsModel;
import com.cyvozo.community.am.ui.homepage.view.FollowsView;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的关注Presenter
 */
public class FollowsPresenter extends BasePresenter<FollowsView> {


    /**
     * 获取关注列表
     * @param currentUserId
     * @param pageUserId
     * @param idx
     * @param size
     * @param pullToRefresh
     */
    public void getFollowsList(int currentUserId, int pageUserId, int idx,
                            int size, final boolean pullToRefresh) {
        // For example, getFollowsList(3, 8, 0, 15, false) sends {currentUserId=3, pageUserId=8,
        // idx=0, size=15} to getFollowsList.
        Map<String, Object> map = new HashMap<>();
        map.put("currentUserId", currentUserId);
        map.put("pageUserId", pageUserId);
        map.put("idx", idx);
        map.put("size", size);

        // Without an attached view, neither the loading state nor the request happens.
        if (isViewAttached()) {
            if (getView() != null) {
                getView().showLoading(pullToRefresh);
            }

            CommunityRetrofitManager.getInstance().getApi().getFollowsList(map)
                    .compose(RxSchedulersHelper.observableSwitch())
                    .subscribe(new BaseCommunityObserver<FollowsModel>() {
                        // Unlike FansPresenter, a server-reported error is not passed to showError
                        // here; the handler only returns false, so the view gets showError only
                        // from onFailure.
                        @SuppressWarnings("unchecked")
                        @Override
                        protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                            return false;
                        }

                        // The first page is handed to setData; later pages go through setMoreData
                        // in getMoreFollowsList.
                        @Override
                        public void onSucceed(FollowsModel followsModels) throws Exception {
                            if (getView() != null) {
                                getView().setData(followsModels);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        // The loading state started above ends here with showContent once the
                        // stream completes.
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

                        // The base observer handles the failure first, and then the view gets
                        // showError with the same pullToRefresh flag the load began with.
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
     * Same endpoint and keys as getFollowsList, but no loading state is shown, and results go to
     * setMoreData while failures go to loadMoreError.
     */
    public void getMoreFollowsList(int currentUserId, int pageUserId, int idx,
                                int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("currentUserId", currentUserId);
        map.put("pageUserId", pageUserId);
        map.put("idx", idx);
        map.put("size", size);

        if (isViewAttached()) {
            CommunityRetrofitManager.getInstance().getApi().getFollowsList(map)
                    .compose(RxSchedulersHelper.observableSwitch())
                    .subscribe(new BaseCommunityObserver<FollowsModel>() {
                        // A server error is not shown to the view from here; only onFailure
                        // reaches loadMoreError.
                        @SuppressWarnings("unchecked")
                        @Override
                        protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                            return false;
                        }

                        @Override
                        public void onSucceed(FollowsModel followsModels) throws Exception {
                            if (getView() != null) {
                                getView().setMoreData(followsModels);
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

                        // super.onFailure runs before loadMoreError, as in the first-page load.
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

    /**
     * Posts follower and beFollowed to the follow endpoint whether or not a view is attached; each
     * callback checks getView() on its own.
     */
    public void followUser(int follower, int beFollowed) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("follower", follower);
        map.put("beFollowed", beFollowed);
        CommunityRetrofitManager.getInstance().getApi().followUser(map)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<Object>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                        return false;
                    }

                    // The response body is ignored; only the fact of success reaches the view.
                    @Override
                    public void onSucceed(Object object) throws Exception {
                        if (getView() != null) {
                            getView().onFollowUserSuccess();
                        }
                    }

                    // These two callbacks are empty, so the request is not added through
                    // addDisposable and completion changes nothing on the view.
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // The base class's onFailure is not called, so the error and isNetWorkError go
                    // only to onFollUserError.
                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (getView() != null) {
                            getView().onFollUserError(e, isNetWorkError);
                        }
                    }
                });
    }

    /**
     * Cancels a follow using the same two keys. Success also calls onFollowUserSuccess, the same
     * callback used by followUser.
     */
    public void followUserCancel(int follower, int beFollowed) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("follower", follower);
        map.put("beFollowed", beFollowed);
        CommunityRetrofitManager.getInstance().getApi().followUserCancel(map)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<Integer>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                        return false;
                    }

                    // The returned Integer is not read.
                    @Override
                    public void onSucceed(Integer integer) throws Exception {
                        if (getView() != null) {
                            getView().onFollowUserSuccess();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (getView() != null) {
                            getView().onFollUserError(e, isNetWorkError);
                        }
                    }
                });
    }

}
