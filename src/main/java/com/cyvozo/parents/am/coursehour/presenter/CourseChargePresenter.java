/*
 * Requests the hour-package charge list for one package type and pushes the result into a
 * CourseChargeView. loadData shows the loading state and sends the type under the key
 * "hourPkgType". It runs the call on an IO thread and delivers the callbacks on the Android main
 * thread. Every callback first checks isViewAttached, because the view may have been detached
 * before the response arrives.
 */
package com.cyvozo.parents.am.coursehour.presenter;

import com.cyvozo.parents.am.coursehour.model.CourseChargeModel;
import com.cyvozo.parents.am.coursehour.view.CourseChargeView;
import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseChargePresenter extends BasePresenter<CourseChargeView> {
    private static final String TAG = CourseChargePresenter.class.getSimpleName();
    private int failingCounter = 1;

    /**
     * bRefresh is passed to showLoading now and to showError later, so the view can tell a
     * pull-to-refresh from a normal load.
     */
    public void loadData(final long courseType, final boolean bRefresh) {
        getView().showLoading(bRefresh);

        Map<String, Object> parm = new HashMap<>();
        parm.put("hourPkgType", courseType);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).getCourseChargeList(parm).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new ZMParentsSubscriber<CourseChargeModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            protected void onSuccess(CourseChargeModel chargeModel) throws Exception {
                if (isViewAttached()) {
                    getView().showContent();
                    getView().setData(chargeModel);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    // A code of 0 is shown as content with null data, which the fragment's setData
                    // turns into the no-data state; any other code shows an error with an empty
                    // message.
                    if (code == 0) {
                        getView().showContent();
                        getView().setData(null);
                    } else {
                        getView().showError(new Throwable(""), bRefresh);
                    }
                }
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    // Only network failures reach the error state; any other failure is shown as
                    // no data through onNoData.
                    if (isNetWorkError) {
                        getView().showError(e, bRefresh);
                    } else {
                        getView().onNoData();
                    }
                }
            }

        });
    }
}
