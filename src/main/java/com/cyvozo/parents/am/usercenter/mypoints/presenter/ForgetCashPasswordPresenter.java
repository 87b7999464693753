/*
 * Resets the cash (points-to-money) password for ForgetCashPasswordView. getVerifyCode asks the
 * server to send a code to a mobile number, and resetCashPwd submits the caller's map to
 * resetCashPassWord. Both requests are created from the parents API service built by
 * RetrofitManager. Each runs on an IO thread and delivers its callbacks on the Android main
 * thread. The class holds no fields, and each callback checks isViewAttached() before touching the
 * view.
 */
package com.cyvozo.parents.am.usercenter.mypoints.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.usercenter.mypoints.model.ForgetCashPasswordModel;
import com.cyvozo.parents.am.usercenter.mypoints.view.ForgetCashPasswordView;
import com.cyvozo.parents.am.usercenter.setting.model.VerifyCodeModel;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetCashPasswordPresenter extends BasePresenter<ForgetCashPasswordView> {
    /**
     * The map goes to resetCashPassWord as given, so its keys are the caller's choice. getView()
     * is called before any attachment check, so a view must be attached at call time.
     */
    public void resetCashPwd(Map<String, Object> hashMap) {
        getView().showLoading(false);
        RetrofitManager.getInstance().
                createParentsAmApiService(ZMParemtsAmApiInterface.class).
                resetCashPassWord(hashMap).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new ZMParentsSubscriber<ForgetCashPasswordModel>() {
            @Override
            protected void onSuccess(ForgetCashPasswordModel forgetCashPasswordModel) throws Exception {
                if (isViewAttached()) {
                    getView().setData(forgetCashPasswordModel);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                // Code replies and failures are reported alike: a new Throwable replaces e, and
                // the refresh flag is always false.
                if (isViewAttached()) {
                    getView().showError(new Throwable(""), false);
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().showError(new Throwable(""), false);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Uses the same requestVerifyCode endpoint as the cash screen, told apart by the codeType
     * "forgetPointsToMoneyPwd". The view gets only a success or failure signal, never the
     * VerifyCodeModel itself.
     */
    public void getVerifyCode(String mobile) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);
        hashMap.put("codeType", "forgetPointsToMoneyPwd");
        // Unlike resetCashPwd, this method shows no loading while the request runs.
        RetrofitManager.getInstance()
                .createParentsAmApiService(ZMParemtsAmApiInterface.class).
                requestVerifyCode(hashMap).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ZMParentsSubscriber<VerifyCodeModel>() {

                    @Override
                    protected void onSuccess(VerifyCodeModel verifyCodeModel) throws Exception {
                        if (isViewAttached()) {
                            getView().onGetVerifyCodeSuccess();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()){
                            getView().onGetVerifyCodeFailed();
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e,boolean isNetWorkError) throws Exception {
                        if (isViewAttached()){
                            getView().onGetVerifyCodeFailed();
                        }
                    }
                });
    }
}
