/*
 * Fetches the user-center data for UserCenterView over two independent requests and routes each
 * outcome back to the view. Each request builds an API service through RetrofitManager, runs the
 * network call on the Rx io scheduler and delivers results on the Android main thread. Every
 * callback first checks isViewAttached, because the response can arrive after the view has
 * detached, and a detached view gets nothing.
 */
package com.cyvozo.parents.am.usercenter.firstpage.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.usercenter.firstpage.model.IntroductionModel;
import com.cyvozo.parents.am.usercenter.firstpage.model.UserCenterModel;
import com.cyvozo.parents.am.usercenter.firstpage.view.UserCenterView;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCenterPresenter extends BasePresenter<UserCenterView>{

    /**
     * pullToRefresh is only passed through to showError, matching the flag MvpLceView uses to mark
     * errors raised by a pull-to-refresh.
     */
    public void loadSimpleInfo(boolean pullToRefresh) {
        RetrofitManager
                .getInstance()
                .createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getSimpleInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<UserCenterModel>() {
                    // Left empty: the outcome is fully handled in onSuccess, onResponseCode and
                    // onFailed.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(UserCenterModel simpleInfoModel) throws Exception {
                        if (isViewAttached()) {
                            getView().setData(simpleInfoModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int codeResult) {
                        if (isViewAttached()) {
                            getView().showError(new Throwable(""), pullToRefresh);
                        }
                    }

                    @Override
                    protected void onFailed(Throwable throwable, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().showError(throwable, pullToRefresh);
                        }
                    }
                });
    }
    
    public void getZMIntroduction() {
        // observeOn comes before subscribeOn here, but subscribeOn moves the call onto io
        // regardless of its position, so delivery stays on the main thread as in loadSimpleInfo.
        RetrofitManager.getInstance()
                .createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getZMIntroduction()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ZMParentsSubscriber<IntroductionModel>() {
                    @Override
                    protected void onSuccess(IntroductionModel introductionModel) throws Exception {
                        if (isViewAttached()) {
                            getView().getIntroductionSuccess(introductionModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int codeResult) {
                        // A non-success code and a failure both collapse into
                        // getIntroductionFailed, which carries no cause.
                        if (isViewAttached()) {
                            getView().getIntroductionFailed();
                        }
                    }

                    @Override
                    protected void onFailed(Throwable throwable, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().getIntroductionFailed();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
