/*
 * Drives the Alipay binding screen in two steps: getVerifyCode asks the server to send a code to a
 * mobile number, and bindAliPayAccount posts the filled BindAlipayBody. Both build the API service
 * from RetrofitManager, run the request on the IO scheduler and deliver results on the Android
 * main thread. They then report to the BindAliPayView held by BasePresenter, and each callback
 * checks isViewAttached first, so results arriving after the view has detached are dropped.
 */
package com.cyvozo.parents.am.usercenter.setting.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.usercenter.setting.model.BindAliPayModel;
import com.cyvozo.parents.am.usercenter.setting.model.BindAlipayBody;
import com.cyvozo.parents.am.usercenter.setting.model.VerifyCodeModel;
import com.cyvozo.parents.am.usercenter.setting.view.BindAliPayView;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 绑定第三方Persenter
 */

public class BindAliPayPresenter extends BasePresenter<BindAliPayView> {

    public void getVerifyCode(String strMobile) {

        // The request carries the mobile number plus the fixed codeType value bindAlipay.
        Map<String, String> parm = new HashMap<>();
        parm.put("mobile", strMobile);
        //授权
        parm.put("codeType", "bindAlipay");

        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
            .requestVerifyCode(parm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<VerifyCodeModel>(true) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(VerifyCodeModel verifyCodeModel) throws Exception {
                        if (isViewAttached()) {
                            getView().onRequestVerifyCodeSuccess();
                        }
                    }

                    // Response codes are ignored, so in that case the view receives neither the
                    // success nor the failure callback.
                    @Override
                    protected void onResponseCode(int code) {}

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            // The view gets only the exception's toString text, not the network
                            // flag.
                            getView().onRequestVerifyCodeFailed(e.toString());
                        }
                    }

                });

    }


    public void bindAliPayAccount(BindAlipayBody bindAlipayBody) {

        // getView() is used here without an isViewAttached check, so this method expects the view
        // to be attached when it is called.
        getView().showLoading(false);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .bindAliPayAccount(bindAlipayBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<BindAliPayModel>(true) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(BindAliPayModel bindAliPayModel) throws Exception {
                        if (isViewAttached()) {
                            getView().showContent();
                            getView().setData(bindAliPayModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                            // A response code is shown as an error with an empty message; the code
                            // value is not passed on.
                            getView().showError(new Throwable(""), false);
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().showError(e, false);
                        }
                    }

                    @Override
                    protected boolean onNoNetWork() {
                        // With no network the view also gets an empty-message error; this override
                        // returns false, whereas the feedback and password models return true.
                        if (isViewAttached()) {
                            getView().showError(new Throwable(""), false);
                        }
                        return false;
                    }

                });
    }
}
