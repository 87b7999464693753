/*
 * Saves a nickname with one API call and reports the outcome to SetNickNameView: loading is shown
 * first, a failure reaches showError with the server message wrapped in a Throwable, and success
 * passes the NickNameResponse to setData.
 */
package com.cyvozo.community.am.ui.community.presenter;

import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.base.view.BasePresenter;
import com.cyvozo.community.am.ui.community.model.NickNameResponse;
import com.cyvozo.community.am.ui.community.view.SetNickNameView;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

/**
 * 设置昵称Presenter
 */
public class SetNickNamePresenter extends BasePresenter<SetNickNameView> {


    public void saveNickName(String nickName) {
        // getView() is called here without a null check, so this method must be called while a
        // view is attached.
        getView().showLoading(false);
        CommunityRetrofitManager.getInstance().getApi()
                .saveNickName(nickName)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<NickNameResponse>() {
                    // The error is shown with pullToRefresh false and the handler returns false.
                    @Override
                    protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                        if (getView() != null) {
                            getView().showError(new Throwable(strMsg), false);
                        }
                        return false;
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The subscription is registered through addDisposable like the other
                        // presenters.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSucceed(NickNameResponse nickName) throws Exception {
                        // The whole NickNameResponse goes to setData.
                        if (getView() != null) {
                            getView().setData(nickName);
                        }
                    }
                });
    }
}
