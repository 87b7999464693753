/*
 * Loads one user's profile for the edit-info screen and moves the EditInfoView through its
 * loading, data, content and error states. getUserInfo shows loading, then sends the request
 * through CommunityRetrofitManager's API with the RxSchedulersHelper transform. An anonymous
 * BaseCommunityObserver passes the outcome back to the view and hands its subscription to the
 * presenter's addDisposable.
 */
package com.cyvozo.community.am.ui.homepage.presenter;

import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.base.view.BasePresenter;
import com.cyvozo.community.am.ui.homepage.model.UserInfoModel;
import com.cyvozo.community.am.ui.homepage.view.EditInfoView;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class EditInfoPresenter extends BasePresenter<EditInfoView> {

    /**
     * 获取用户信息
     * @param userId
     * @param pullToRefresh
     */
    public void getUserInfo(int userId, final boolean pullToRefresh) {
        // Loading is shown before the request starts, so the view is already loading when any
        // callback arrives. The same pullToRefresh value is passed again to every showError call.
        if (getView() != null) {
            getView().showLoading(pullToRefresh);
        }

        CommunityRetrofitManager.getInstance().getApi().getUserInfo(userId)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<UserInfoModel>() {
                    // A server-reported error reaches the view as a new Throwable that carries
                    // strMsg, with the pullToRefresh flag the load started with. The code is not
                    // used, and false goes back to BaseCommunityObserver.
                    @SuppressWarnings("unchecked")
                    @Override
                    protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                        if (getView() != null) {
                            getView().showError(new Throwable(strMsg), pullToRefresh);
                        }
                        return false;
                    }

                    @Override
                    public void onSucceed(UserInfoModel userInfoModel) throws Exception {
                        if (getView() != null) {
                            getView().setData(userInfoModel);
                        }
                    }

                    // The subscription is passed to addDisposable, so BasePresenter holds it with
                    // the presenter's other requests.
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    // showContent runs only here, so the view leaves loading when the stream
                    // completes and not as soon as setData runs.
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

                    // The base observer's failure handling runs first, and only then does the view
                    // receive the error.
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
