/*
 * Loads the detail of one commodity for the attached view. It marks the view as loading, fetches
 * the data on an IO thread, and delivers success, error-code and failure results back on the
 * Android main thread.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.CommodityDetailsModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.view.CommodityDetailsView;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommodityDetailsPresenter extends BasePresenter<CommodityDetailsView> {
    public void getCommodityDetail(String strCommodityId,boolean bRefresh){
        Map<String,String> map = new HashMap<>();
        map.put("commodityId",strCommodityId);
        // The view may already be detached when this runs, so every view call here is guarded by
        // isViewAttached().
        if (isViewAttached()){
            getView().showLoading(bRefresh);
        }
        // The request is keyed only by strCommodityId. subscribeOn moves the call to the IO
        // scheduler, and observeOn returns the callbacks to the main thread, where view updates
        // are allowed.
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).getCommodityInfo(strCommodityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<CommodityDetailsModel>() {
                    @Override
                    protected void onSuccess(CommodityDetailsModel commodityDetailsModel) throws Exception {
                        if (isViewAttached()){
                            getView().showContent();
                            getView().setData(commodityDetailsModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int errorCode) {
                        if (isViewAttached()){
                            // The numeric code becomes the throwable's message, so a code of 500
                            // reaches the view as "500", paired with the same bRefresh flag that
                            // was passed to showLoading.
                            getView().showError(new Throwable(""+errorCode),bRefresh);

                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (!isViewAttached()){
                            return;
                        }
                        // A network error calls the no-argument onNetWorkError, while any other
                        // failure goes to showError with the original throwable.
                        if (isNetWorkError){
                            getView().onNetWorkError();
                        }else {
                            getView().showError(e,bRefresh);

                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
