/*
 * Loads and removes the Alipay account bound to the user. getAliPayInfo fetches a
 * ShowAliPayInfoModel and hands it to the view, while unBindAliPay posts the given parameter map
 * and reports success or failure. Both requests are subscribed on the IO scheduler with results
 * observed on the Android main thread. Every callback checks isViewAttached before it touches the
 * view held by BasePresenter.
 */
package com.cyvozo.parents.am.usercenter.setting.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.usercenter.setting.model.ShowAliPayInfoModel;
import com.cyvozo.parents.am.usercenter.setting.model.UnBindAliModel;
import com.cyvozo.parents.am.usercenter.setting.view.ShowAliPayInfoView;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShowAliPayInfoPresenter extends BasePresenter<ShowAliPayInfoView> {

    public void getAliPayInfo() {
        // observeOn comes before subscribeOn here; in RxJava the position of subscribeOn does not
        // change where the subscription starts, so the request still runs on the IO scheduler and
        // the callbacks run on the main thread.
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).getAliPayInfo()
                 .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ZMParentsSubscriber<ShowAliPayInfoModel>(true) {

                    @Override
                    protected void onSuccess(ShowAliPayInfoModel showAliPayInfoModel) throws Exception {
                        if (isViewAttached()) {
                            getView().showContent();
                            getView().setData(showAliPayInfoModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                            // The response code becomes the Throwable's message; for example, code
                            // 500 reaches the view as a Throwable with the message "500".
                            getView().showError(new Throwable(""+code), false);
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().showError(e, false);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 解绑第三方账户
     */
    public void unBindAliPay(Map<String, String> pamrs) {
        // The parameter map is sent as given, and this subscriber is built with the no-argument
        // constructor rather than with true as in getAliPayInfo.
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).unBindAliPay(pamrs)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ZMParentsSubscriber<UnBindAliModel>(){
                    @Override
                    protected void onSuccess(UnBindAliModel unBindAliModel) throws Exception {
                        if (isViewAttached()) {
                            getView().onUnbindSuccess();
                        }
                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                            // A response code and a failure both end in onUnbindFailed, which
                            // carries no code or error detail to the view.
                            getView().onUnbindFailed();
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().onUnbindFailed();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }
}
