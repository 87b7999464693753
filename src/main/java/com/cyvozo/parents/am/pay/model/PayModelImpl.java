/*
 * Fetches payment info through Retrofit and RxJava and reports the outcome to a PayListener.
 * getPayInfo sends the request on the io scheduler and delivers callbacks on the Android main
 * thread, so the listener runs on the UI thread. Success hands the PayInfoModel on. The
 * onResponseCode and onFailed callbacks both call getPayInfoFailed, so the listener gets the same
 * signal for either.
 */
package com.cyvozo.parents.am.pay.model;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.pay.view.PayListener;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description: 支付页面
 **/
public class PayModelImpl {
    /**
     * Set once in the constructor. Every request made by this instance reports to it.
     */
    private PayListener payListener;

    public PayModelImpl(PayListener payListener) {
        this.payListener = payListener;
    }

    public void getPayInfo(Map<String, String> params) {
        RetrofitManager.getInstance()
                .createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getPayInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<PayInfoModel>() {

                    @Override
                    protected void onSuccess(PayInfoModel payInfo) throws Exception {
                        payListener.getPayInfoSuccess(payInfo);
                    }

                    @Override
                    protected void onResponseCode(int responseCode) {
                        payListener.getPayInfoFailed();
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isError) throws Exception {
                        payListener.getPayInfoFailed();
                    }

                    // Nothing happens on completion, so results reach the listener only through
                    // onSuccess or the failure callbacks.
                    @Override
                    public void onCompleted() {

                    }
                });
    }

}
