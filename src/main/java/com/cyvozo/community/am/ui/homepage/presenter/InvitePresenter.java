/*
 * Loads the list of users invited by a given user, one page at a time, and drives InviteView
 * through loading, data, content and error states. The first load and the load-more call both hit
 * the same getInvitesList endpoint through CommunityRetrofitManager with the RxSchedulersHelper
 * transform. They report through anonymous BaseCommunityObserver instances. Both run only while a
 * view is attached and register their subscriptions with addDisposable.
 */
package com.cyvozo.community.am.ui.homepage.presenter;

import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.base.view.BasePresenter;
import com.cyvozo.community.am.ui.homepage.model.InvitedModel;
import com.cyvozo.community.am.ui.homepage.view.InviteView;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The first page goes to setData and showError; further pages go to setMoreData and loadMoreError.
 */
public class InvitePresenter extends BasePresenter<InviteView> {

    /**
     * 获取用户邀请信息
     * @param userId
     * @param lastId
     * @param pageSize
     * @param pullToRefresh
     */
    public void getInviteList(int userId, int lastId, int pageSize, final boolean pullToRefresh) {
        // The first page is keyed by lastId. For example, getInviteList(5, 0, 10, true) sends
        // {userId=5, lastId=0, pageSize=10}.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("lastId", lastId);
        map.put("pageSize", pageSize);

        // With no attached view, the method neither shows loading nor sends the request.
        if (isViewAttached()) {
            if (getView() != null) {
                getView().showLoading(pullToRefresh);
            }
            // The response is typed as a list of InvitedModel, and that list is handed to the view
            // as it is.
            CommunityRetrofitManager.getInstance().getApi().getInvitesList(map)
                    .compose(RxSchedulersHelper.observableSwitch())
                    .subscribe(new BaseCommunityObserver<List<InvitedModel>>() {
                        // A server-reported error is not shown here. The handler only returns
                        // false, so the view hears of failures through onFailure alone.
                        @SuppressWarnings("unchecked")
                        @Override
                        protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {

                            return false;
                        }

                        @Override
                        public void onSucceed(List<InvitedModel> invitedModels) throws Exception {
                            if (getView() != null) {
                                getView().setData(invitedModels);
                            }
                        }

                        // The subscription is registered with addDisposable like every other
                        // request in this class.
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        // showContent on completion ends the loading state that was set before the
                        // request.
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

                        // The base observer's failure handling runs before the view shows the
                        // error with the original pullToRefresh value.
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
     * Calls the same getInvitesList endpoint but sends pageNo instead of lastId. For example,
     * getMoreInvitedList(5, 2, 10) sends {userId=5, pageNo=2, pageSize=10}, while the first-page
     * call sends {userId=5, lastId=0, pageSize=10}.
     */
    public void getMoreInvitedList(int userId, int pageNo, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);

        // Unlike getInviteList, no loading state is shown before this request.
        if (isViewAttached()) {
            CommunityRetrofitManager.getInstance().getApi().getInvitesList(map)
                    .compose(RxSchedulersHelper.observableSwitch())
                    .subscribe(new BaseCommunityObserver<List<InvitedModel>>() {
                        // Server errors are dropped here, so loadMoreError is reached only from
                        // onFailure.
                        @SuppressWarnings("unchecked")
                        @Override
                        protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                            return false;
                        }

                        // Later pages go to setMoreData rather than setData.
                        @Override
                        public void onSucceed(List<InvitedModel> invitedModels) throws Exception {
                            if (getView() != null) {
                                getView().setMoreData(invitedModels);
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

                        // The view is told with loadMoreError, which carries no error details,
                        // after the base observer's onFailure has run.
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
