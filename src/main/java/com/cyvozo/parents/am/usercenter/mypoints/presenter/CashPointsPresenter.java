/*
 * Sends the points-to-cash requests for CashPointsView: a withdrawal, a verification-code request
 * and a request-code lookup, each built from the parents API service that RetrofitManager creates.
 * Every request runs on an IO thread, and its callbacks are delivered on the Android main thread,
 * where the presenter reports success or failure to the view. The class has no fields, so nothing
 * is kept between calls. The only thing shared is the view held by BasePresenter, and each
 * callback checks that it is attached before touching it.
 */
package com.cyvozo.parents.am.usercenter.mypoints.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.usercenter.mypoints.model.CashPointsModel;
import com.cyvozo.parents.am.usercenter.mypoints.model.RequestCodeModel;
import com.cyvozo.parents.am.usercenter.mypoints.view.CashPointsView;
import com.cyvozo.parents.am.usercenter.setting.model.VerifyCodeModel;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CashPointsPresenter extends BasePresenter<CashPointsView> {
    /**
     * Passes the caller's map unchanged as the body of pointsToCash, so the caller decides every
     * field that is sent. Loading is shown before the call without an attachment check, so a view
     * must be attached when this is called.
     */
    public void cashMoney(Map<String, Object> hashMap) {
       getView().showLoading(false);
       // The position of subscribeOn in the chain does not change where the work runs in RxJava:
       // the request still runs on Schedulers.io(), and the callbacks still arrive on the main
       // thread through observeOn.
       RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .pointsToCash(hashMap).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new ZMParentsSubscriber<CashPointsModel>(true) {
           @Override
           public void onCompleted() {

           }

           @Override
           protected void onSuccess(CashPointsModel cashPointsModel) throws Exception {
               // The reply arrives after this method has returned, by which time the view may be
               // detached, so each callback checks isViewAttached() first.
               if (isViewAttached()){
                   getView().setData(cashPointsModel);
               }
           }

           @Override
           protected void onResponseCode(int code) {
               // A response code and a thrown failure end the same way: a newly built Throwable,
               // not e, goes to showError with the refresh flag false, so the view cannot tell
               // which of the two happened.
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
       });

    }

    public void getAliPayInfo(){

    }

    /**
     * Asks the server to send a verification code to strMobile. The codeType value "pointsToMoney"
     * marks the request as being for cashing points; the password-reset screen uses the same
     * requestVerifyCode endpoint with "forgetPointsToMoneyPwd".
     */
    public void getVerifyCode(String strMobile) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", strMobile);
        hashMap.put("codeType", "pointsToMoney");
        RetrofitManager.getInstance()
                .createParentsAmApiService(ZMParemtsAmApiInterface.class).
                requestVerifyCode(hashMap).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new ZMParentsSubscriber<VerifyCodeModel>(true){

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
                        // Both failure paths call onGetVerifyCodeFailed with the same fixed
                        // argument, whether the server returned a code or the request itself
                        // failed.
                        if (isViewAttached()) {
                            getView().onGetVerifyCodeFailed("");
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().onGetVerifyCodeFailed("");
                        }
                    }
                });
    }


    /**
     * Fetches the request code with no parameters and hands the whole RequestCodeModel to the
     * view. Either failure path calls onGetRequestCodeFailed, which carries no detail.
     */
    public void  getRequesetCode(){
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).
                getRequestCode().observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new ZMParentsSubscriber<RequestCodeModel>(true) {

            @Override
            public void onCompleted() {

            }

            @Override
            protected void onSuccess(RequestCodeModel requestCodeModel) throws Exception {
                if (isViewAttached()){
                    getView().onGetRequestCodeSuccess(requestCodeModel);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()){
                    getView().onGetRequestCodeFailed();
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()){
                    getView().onGetRequestCodeFailed();
                }
            }
        });
    }
}
