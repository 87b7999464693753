/*
 * Backs the fans list. It loads the first page and later pages, and it can follow or unfollow a
 * user from that list. Each call builds a parameter map, sends it through
 * CommunityRetrofitManager's API with the RxSchedulersHelper transform, and reports back to
 * FansView through an anonymous BaseCommunityObserver. The two list loads run only while a view is
 * attached and pass their subscriptions to addDisposable; the two follow calls do neither.
 * Following and unfollowing report through the same pair of view callbacks.
 */
package com.cyvozo.community.am.ui.homepage.presenter;

import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.base.view.BasePresenter;
import com.cyvozo.community.am.ui.homepage.model.FansModel;
import com.cyvozo.community.am.ui.homepage.view.FansView;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的粉丝Presenter
 */
public class FansPresenter extends BasePresenter<FansView> {

    /**
     * 获取粉丝列表
     * @param currentUserId
     * @param pageUserId
     * @param idx
     * @param size
     * @param pullToRefresh
     */
    public void getFansList(int currentUserId, int pageUserId, int idx,
                            int size, final boolean pullToRefresh) {
        // The keys are sent as given. For example, getFansList(7, 9, 0, 20, true) sends
        // {currentUserId=7, pageUserId=9, idx=0, size=20}.
        Map<String, Object> map = new HashMap<>();
        map.put("currentUserId", currentUserId);
        map.put("pageUserId", pageUserId);
        map.put("idx", idx);
        map.put("size", size);

        // When no view is attached, the method does nothing: no loading state and no request. The
        // inner getView() check repeats this guard.
        if (isViewAttached()) {
            if (getView() != null) {
                getView().showLoading(pullToRefresh);
            }

            CommunityRetrofitManager.getInstance().getApi().getFansList(map)
                    .compose(RxSchedulersHelper.observableSwitch())
                    .subscribe(new BaseCommunityObserver<FansModel>() {
                        // A server error is shown through showError as a Throwable that wraps
                        // strMsg. The code and the network flag are ignored, and false is returned
                        // to the base observer.
                        @SuppressWarnings("unchecked")
                        @Override
                        protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                            if (getView() != null) {
                                getView().showError(new Throwable(strMsg), pullToRefresh);
                            }
                            return false;
                        }

                        // The first page goes to setData, while getMoreFansList passes later pages
                        // to setMoreData.
                        @Override
                        public void onSucceed(FansModel fansModels) throws Exception {
                            if (getView() != null) {
                                getView().setData(fansModels);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        // showContent is called only on completion, so the loading state set
                        // before the request ends here.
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

                        // The base observer's onFailure runs before the view sees the error with
                        // the original pullToRefresh flag.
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
     * Uses the same parameters and endpoint as getFansList, but shows no loading state and reports
     * to setMoreData and loadMoreError instead of setData and showError.
     */
    public void getMoreFansList(int currentUserId, int pageUserId, int idx,
                                int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("currentUserId", currentUserId);
        map.put("pageUserId", pageUserId);
        map.put("idx", idx);
        map.put("size", size);

        if (isViewAttached()) {
            CommunityRetrofitManager.getInstance().getApi().getFansList(map)
                    .compose(RxSchedulersHelper.observableSwitch())
                    .subscribe(new BaseCommunityObserver<FansModel>() {
                        // This handler leaves the view alone, so a server-reported error never
                        // reaches loadMoreError from here; only onFailure calls it.
                        @SuppressWarnings("unchecked")
                        @Override
                        protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                            return false;
                        }

                        @Override
                        public void onSucceed(FansModel fansModels) throws Exception {
                            if (getView() != null) {
                                getView().setMoreData(fansModels);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        // Completion of a later page also calls showContent, just as the
                        // first-page load does.
                        @Override
                        public void onComplete() {
                            if (getView() != null) {
                                getView().showContent();
                            }
                        }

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
     * Sends follower and beFollowed to the follow endpoint. Unlike the list loads, it runs whether
     * or not a view is attached, and only the getView() checks in the callbacks guard the view.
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

                    @Override
                    public void onSucceed(Object object) throws Exception {
                        if (getView() != null) {
                            getView().onFollowUserSuccess();
                        }
                    }

                    // onSubscribe and onComplete are empty, so the subscription is not passed to
                    // addDisposable and the view hears only from onSucceed or onFailure.
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // super.onFailure is not called here, so the failure and its isNetWorkError
                    // flag go straight to onFollUserError.
                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (getView() != null) {
                            getView().onFollUserError(e, isNetWorkError);
                        }
                    }
                });
    }

    /**
     * Mirrors followUser with the same map keys but the cancel endpoint. The Integer result is
     * ignored, and success is also reported through onFollowUserSuccess, so that callback alone
     * cannot tell a follow from an unfollow.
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
