/*
 * Fetches the user's points summary and the getAliPayInfo account details for MyPointsView. Each
 * method builds its request from the parents API service via RetrofitManager, runs it on
 * Schedulers.io() and receives its callbacks on the Android main thread. The two calls share no
 * state and can be made in either order. Neither call shows loading.
 */
package com.cyvozo.parents.am.usercenter.mypoints.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.usercenter.mypoints.model.MyPointsModel;
import com.cyvozo.parents.am.usercenter.mypoints.view.MyPointsView;
import com.cyvozo.parents.am.usercenter.setting.model.ShowAliPayInfoModel;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyPointsPresenter extends BasePresenter<MyPointsView> {
    /**
     * Only a successful reply reaches the view, through setData. The code and failure callbacks do
     * nothing, so the view keeps whatever it showed before.
     */
    public void getPointsInfo() {
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getMyPoints().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<MyPointsModel>() {
                    @Override
                    protected void onSuccess(MyPointsModel myPointsModel) throws Exception {
                        // The attachment check covers a reply that arrives after the view has been
                        // detached.
                        if (isViewAttached()){
                            getView().setData(myPointsModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int code) {

                    }

                    @Override
                    protected void onFailed(Throwable e,boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    /**
     * Success hands the whole ShowAliPayInfoModel to the view. A response code and a failure both
     * end in onGetAliPayInfoFailed, with no detail passed.
     */
    public void getAliPayInfo(){
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).
                getAliPayInfo().observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new ZMParentsSubscriber<ShowAliPayInfoModel>() {

            @Override
            public void onCompleted() {

            }

            @Override
            protected void onSuccess(ShowAliPayInfoModel showAliPayInfoModel) throws Exception {
                if (isViewAttached()){
                    getView().onGetAliPayInfoSuccess(showAliPayInfoModel);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()){
                    getView().onGetAliPayInfoFailed();
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()){
                    getView().onGetAliPayInfoFailed();
                }
            }
        });
    }

}
