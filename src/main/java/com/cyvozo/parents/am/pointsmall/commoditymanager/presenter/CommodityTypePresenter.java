/*
 * Fetches commodity type data from the same getCommodityTypeData endpoint and into the same
 * CommodityExchangeTypeModel as the exchange-type presenter, but reports to a CommodityTypeView.
 * The view is told to show loading, the request runs off the main thread, and results come back on
 * the main thread as content, an error code or a failure.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.CommodityExchangeTypeModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.view.CommodityTypeView;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommodityTypePresenter extends BasePresenter<CommodityTypeView> {
    public void getCommodityTypeData(Map<String,String> map,boolean bRefresh){
        // This call is made without an attachment check, so callers must invoke the method only
        // while the view is attached; bRefresh is carried through to every later view call.
        getView().showLoading(bRefresh);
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
                            // Server error codes reach the view as a throwable whose message is
                            // the code, so 401 becomes "401".
                            getView().showError(new Throwable(""+errorCode),bRefresh);
                        }

                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()){
                            // Network errors and other failures go to separate view methods, and
                            // both receive the throwable and bRefresh.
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
