/*
 * Requests commodity type data with caller-supplied query parameters and routes the outcome to a
 * CommodityExchangeTypeView: loading first, then content with the parsed model, or an error. The
 * network call runs on the IO scheduler, and all callbacks run on the main thread.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.CommodityExchangeTypeModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.view.CommodityExchangeTypeView;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommodityExchangeTypePresenter extends BasePresenter<CommodityExchangeTypeView> {

    public void getCommodityTypeList(Map<String,String> map,boolean bRefresh){
        // Unlike the callbacks below, this first view call is made without an isViewAttached()
        // check, so the method expects to be called while the view is attached.
        getView().showLoading(bRefresh);
        // The map is passed through unchanged as the request parameters; this method adds no keys
        // of its own.
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).getCommodityTypeData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<CommodityExchangeTypeModel>() {
                    @Override
                    protected void onSuccess(CommodityExchangeTypeModel commodityExchangeTypeModel) throws Exception {
                        if (isViewAttached()){
                            getView().showContent();
                            getView().setData(commodityExchangeTypeModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int errorCode) {
                        if (isViewAttached()){
                            // An error code is turned into a throwable whose message is the code,
                            // so 404 becomes "404".
                            getView().showError(new Throwable(""+errorCode),bRefresh);
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()){
                            if (isNetWorkError){
                                getView().onNetWorkError(e,bRefresh);
                            }else {
                                getView().showError(e,bRefresh);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
