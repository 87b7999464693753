/*
 * Loads points-increment records for PointsIncrementView with the same flow as the consumption
 * screen. The caller's map goes unchanged to getIncrementPointsDetail, the request runs on
 * Schedulers.io(), and callbacks come back on the Android main thread. Success shows content and
 * passes on the returned list; either failure reaches showError with the caller's refresh flag.
 */
package com.cyvozo.parents.am.usercenter.mypoints.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.usercenter.mypoints.model.PointsIncrementModel;
import com.cyvozo.parents.am.usercenter.mypoints.view.PointsIncrementView;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PointsIncrementPresenter extends BasePresenter<PointsIncrementView> {
    private List<PointsIncrementModel> detailInfoList = new ArrayList<>();

    /**
     * Loading is shown with bRefresh before the request, and the same flag is handed back to
     * showError on either failure path. getView() is used here without an attachment check, so a
     * view must be attached.
     */
    public void getIncrementPoints(Map<String, Object> hashMap, final boolean bRefresh) {
        getView().showLoading(bRefresh);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getIncrementPointsDetail(hashMap).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ZMParentsSubscriber<List<PointsIncrementModel>>() {
                    @Override
                    protected void onSuccess(List<PointsIncrementModel> incrementDetailModels) throws Exception {
                        // Each callback checks isViewAttached() because the reply arrives after
                        // this method has returned, when the view may be gone.
                        if (isViewAttached()) {
                            getView().showContent();
                            getView().setData(incrementDetailModels);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onResponseCode(int code) {
                        // A response code yields a new Throwable that holds nothing from the
                        // reply, whereas onFailed passes on the real exception e.
                        if (isViewAttached()) {
                            getView().showError(new Throwable(""), bRefresh);
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().showError(e, bRefresh);
                        }
                    }
                });
    }

}
