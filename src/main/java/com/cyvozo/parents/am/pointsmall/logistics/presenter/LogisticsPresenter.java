/*
 * Fetches logistics information for a tracking number and pushes the result to an attached
 * LogisticsView. loadData gets the API service from the shared RetrofitManager, runs the call on
 * the IO scheduler and delivers callbacks on the Android main thread. Each callback checks
 * isViewAttached before it touches the view. The single mSubscription field is shared by loadData
 * and detachView, so at most one request is live and none outlives the attached view.
 */
package com.cyvozo.parents.am.pointsmall.logistics.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.pointsmall.logistics.model.LogisticsModel;
import com.cyvozo.parents.am.pointsmall.logistics.model.LogisticsRealData;
import com.cyvozo.parents.am.pointsmall.logistics.view.LogisticsView;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogisticsPresenter extends MvpBasePresenter<LogisticsView> {

    /**
     * Handle to the latest request; null until the first loadData call.
     */
    private Subscription mSubscription;

    /**
     * bRefresh is passed back unchanged to showLoading and showError. Each call cancels the
     * earlier request before it overwrites mSubscription, so detach cancels whatever is pending.
     */
    public void loadData(final boolean bRefresh, String trackingNumber) {
        if (isViewAttached()) {
            getView().showLoading(bRefresh);
        }
        if ((mSubscription != null) && (!mSubscription.isUnsubscribed())) {
            mSubscription.unsubscribe();
        }
        // Nothing runs until subscribe is called. Where subscribeOn sits in the chain does not
        // change where the call runs, so the network work happens on io and the callbacks on the
        // main thread.
        mSubscription = RetrofitManager.getInstance()
                .createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getLogisticsInfo(trackingNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ZMParentsSubscriber<LogisticsRealData>() {
                    @Override
                    protected void onSuccess(LogisticsRealData logisticsRealData) throws Exception {
                        if (isViewAttached()) {
                            getView().showContent();

                            // onSuccess receives the bare LogisticsRealData, so it is wrapped in a
                            // LogisticsModel to match the LogisticsModel type that setData takes.
                            LogisticsModel logisticsModel = new LogisticsModel();
                            logisticsModel.setData(logisticsRealData);

                            getView().setData(logisticsModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                            // A non-success response code carries no exception, so a new Throwable
                            // with an empty message goes to showError; this path calls only
                            // showError.
                            getView().showError(new Throwable(""), bRefresh);
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        // On failure the view gets both the error and requestCompleted, with the
                        // same bRefresh flag it saw in showLoading.
                        if (isViewAttached()) {
                            getView().showError(e, bRefresh);
                            getView().requestCompleted();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (isViewAttached()) {
                            getView().requestCompleted();
                        }
                    }
                });
    }

    @Override
    public void attachView(LogisticsView view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The view reference is released by super first; any callback already queued is still
        // guarded by isViewAttached.
        super.detachView(retainInstance);
        if ((mSubscription != null) && (!mSubscription.isUnsubscribed())) {
            mSubscription.unsubscribe();
        }
    }
}
