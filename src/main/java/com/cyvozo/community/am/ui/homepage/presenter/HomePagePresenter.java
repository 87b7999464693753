/*
 * Loads the profile shown on a user's home page and reports loading, data and errors to
 * HomePageView. getUserInfo shows loading, requests the user through CommunityRetrofitManager's
 * API with the RxSchedulersHelper transform, and lets an anonymous BaseCommunityObserver push the
 * result back to the view. The subscription is passed to addDisposable.
 */
package com.cyvozo.community.am.ui.homepage.presenter;

import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.base.view.BasePresenter;
import com.cyvozo.community.am.ui.homepage.model.UserInfoModel;
import com.cyvozo.community.am.ui.homepage.view.HomePageView;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

/**
 * Runs the same request as EditInfoPresenter.getUserInfo, but its observer differs in what
 * onHandlerErr returns and in an empty onComplete.
 */
public class HomePagePresenter extends BasePresenter<HomePageView> {

    public void getUserInfo(int userId, final boolean pullToRefresh) {
        // Loading is shown even when no view check stops the request; the request starts
        // regardless of whether getView() returned null.
        if(getView() != null) {
            getView().showLoading(pullToRefresh);
        }

        CommunityRetrofitManager.getInstance().getApi().getUserInfo(userId)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<UserInfoModel>() {
                    // Shows the server message as a Throwable. It returns bNetWork instead of
                    // false, passing the network flag back to BaseCommunityObserver, which decides
                    // what the value means.
                    @SuppressWarnings("unchecked")
                    @Override
                    protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                        if(getView() != null) {
                            getView().showError(new Throwable(strMsg), pullToRefresh);
                        }
                        return bNetWork;
                    }

                    @Override
                    public void onSucceed(UserInfoModel userInfoModel) throws Exception {
                        if(getView() != null) {
                            getView().setData(userInfoModel);
                        }
                    }

                    // The subscription goes to addDisposable with the presenter's other work.
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    // Nothing happens on completion: no showContent, unlike EditInfoPresenter. The
                    // view's loading state therefore changes only through setData or showError.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    protected void onCodeError(CommunityHttpResponse httpResponse) throws Exception {
                        super.onCodeError(httpResponse);
                    }

                    // After the base observer's onFailure, the view shows the error with the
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
