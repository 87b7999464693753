/*
 * Sends a study code and a cid to the redeem endpoint and passes the outcome to an attached
 * RedeemCodeView. loadData builds the request and adds its subscription to a shared
 * CompositeSubscription. The network call runs on the io scheduler and each callback runs on the
 * Android main thread. Success hands the RedeemModel to setData; failure calls showError and then
 * requestCompleted; normal completion calls requestCompleted. detachView cancels whatever requests
 * are still pending.
 */
package com.cyvozo.parents.am.usercenter.redeemCode.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.usercenter.redeemCode.model.RedeemModel;
import com.cyvozo.parents.am.usercenter.redeemCode.view.RedeemCodeView;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 *学习码兑题
 */

public class RedeemCodePresenter extends BasePresenter<RedeemCodeView> {
    /**
     * Holds every redeem request so detachView can cancel them all. A second loadData leaves an
     * earlier request running, since the server may already have redeemed its code.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public void loadData(boolean bRefresh, String strCode, String cid) {
        // The code is sent under the key studyCode and the cid under cid; HashMap accepts null, so
        // a null argument is still put as a null value.
        Map<String, Object> parm = new HashMap<>();
        parm.put("studyCode", strCode);
        parm.put("cid", cid);
        // subscribeOn places the call on the io scheduler wherever it appears in the chain, while
        // observeOn moves every callback to the main thread so the view can be touched.
        mSubscriptions.add(RetrofitManager.getInstance().
                createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .redeem(parm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ZMParentsSubscriber<RedeemModel>() {
                    @Override
                    protected void onSuccess(RedeemModel redeemModel) throws Exception {
                        // Each callback checks isViewAttached because the reply can arrive after
                        // detachView has run.
                        if (isViewAttached()) {
                            getView().setData(redeemModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int iResponseCode) {

                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().showError("");
                            // Failure ends the request here too, so the view leaves its waiting
                            // state on this path as well as through onCompleted.
                            getView().requestCompleted();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (isViewAttached()) {
                            getView().requestCompleted();
                        }
                    }
                }));
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // clear unsubscribes pending requests but, unlike unsubscribe, leaves the composite open,
        // so a request added by a later loadData still runs after the view reattaches.
        mSubscriptions.clear();
    }
}
