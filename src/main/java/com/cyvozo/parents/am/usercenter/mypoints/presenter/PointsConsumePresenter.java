/*
 * Loads points-consumption records for PointsConsumeView. The caller's map is sent unchanged to
 * getConsumePointsDetail, and the request runs on an IO thread. The returned list is delivered on
 * the Android main thread, where the view is switched to content and then filled.
 */
package com.cyvozo.parents.am.usercenter.mypoints.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.usercenter.mypoints.model.PointsConsumeModel;
import com.cyvozo.parents.am.usercenter.mypoints.view.PointsConsumeView;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PointsConsumePresenter extends BasePresenter<PointsConsumeView> {


    /**
     * bRefresh is final so the subscriber can pass it back to showError, matching the flag given
     * to showLoading. A view must be attached at call time, since getView() is used before any
     * check.
     */
    public void getConsumePoints(Map<String,Object> hashMap,final boolean bRefresh){
        getView().showLoading(bRefresh);
        getView().showLoading(bRefresh);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).
                getConsumePointsDetail(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ZMParentsSubscriber<List<PointsConsumeModel>>() {
                    @Override
                    protected void onSuccess(List<PointsConsumeModel> pointsConsumeModelList) throws Exception {
                        if (isViewAttached()){
                            // showContent runs before setData, so the view is out of its loading
                            // state when the list is set.
                            getView().showContent();
                            getView().setData(pointsConsumeModelList);
                        }
                    }

                    @Override
                    protected void onResponseCode(int code) {
                        // A response code gives the view a newly built Throwable, while onFailed
                        // forwards e itself, so only the failure path carries the real cause.
                        if (isViewAttached()){
                            getView().showError(new Throwable(""),bRefresh);
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e,boolean isNetWorkError) throws Exception {
                        if (isViewAttached()){
                            getView().showError(e,bRefresh);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
