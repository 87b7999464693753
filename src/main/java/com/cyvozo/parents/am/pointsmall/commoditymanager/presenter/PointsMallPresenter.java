/*
 * Fetches points-mall data and Alipay account info from the parents API and passes each outcome to
 * an attached PointsMallView. Each call builds the service through RetrofitManager, runs the
 * request on the RxJava io scheduler and delivers callbacks on the Android main thread, so view
 * methods are called on the UI thread. Every result callback checks isViewAttached() first, so a
 * response that arrives after the view has detached is dropped.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.PointsMallModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.view.PointsMallView;
import com.cyvozo.parents.am.usercenter.setting.model.ShowAliPayInfoModel;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PointsMallPresenter extends BasePresenter<PointsMallView> {

    /**
     * A non-success response code and a thrown failure both end in the same
     * onGetAliPayInfoFailed() call, so the view cannot tell them apart or see the code.
     */
    public void getAliPayInfo() {
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).getAliPayInfo().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ZMParentsSubscriber<ShowAliPayInfoModel>() {
            @Override
            protected void onSuccess(ShowAliPayInfoModel showAliPayInfoModel) throws Exception {
                if (isViewAttached()) {
                    getView().onGetAliPayInfoSuccess(showAliPayInfoModel);
                }
            }

            @Override
            protected void onResponseCode(int responseCode) {
                if (isViewAttached()) {
                    getView().onGetAliPayInfoFailed();
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().onGetAliPayInfoFailed();
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    public void getPointsMallData(final boolean bRefresh) {
        // The loading state is shown before the request is built. It uses the same bRefresh flag
        // that the error callbacks later pass back, so the view can tell a pull-to-refresh from a
        // first load.
        getView().showLoading(bRefresh);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getPointMallInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<PointsMallModel>() {
                    @Override
                    protected void onSuccess(PointsMallModel pointsMallModel) throws Exception {
                        if (isViewAttached()) {
                            getView().showContent();
                            getView().setData(pointsMallModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int responseCode) {
                        if (isViewAttached()) {
                            // The code becomes the message of a new Throwable, so a code of 500
                            // reaches showError as a Throwable whose message is "500".
                            getView().showError(new Throwable(responseCode + ""), bRefresh);
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        // Network failures reach onNetworkError only as e.toString(), while other
                        // failures pass the Throwable itself to showError.
                        if (isNetWorkError) {
                            if (isViewAttached()) {
                                getView().onNetworkError(e.toString(), bRefresh);
                            }
                        } else if (isViewAttached()) {
                            getView().showError(e, bRefresh);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
