/*
 * Loads one page of course appraisal data from the parents API and drives the attached
 * CourseAppraiseView through its loading, content and error states. The request runs on the RxJava
 * io scheduler and its results are observed on the Android main thread, so every view call happens
 * on the UI thread. Each callback checks isViewAttached first, because the view may be detached
 * before the response arrives.
 */
package com.cyvozo.parents.am.learninginfo.presenter;

import com.cyvozo.parents.am.learninginfo.model.CourseAppraiseModel;
import com.cyvozo.parents.am.learninginfo.view.CourseAppraiseView;
import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseAppraisePresenter extends BasePresenter<CourseAppraiseView> {
    /**
     * pageCnt and pageSize are sent as decimal strings. For example, pageCnt 2 and pageSize 20
     * become pageNo "2" and pageSize "20". bRefresh is passed unchanged to both showLoading and
     * showError.
     */
    public void loadCourseAppraiseData(int pageCnt, int pageSize, final boolean bRefresh) {


        if (isViewAttached()) {
            getView().showLoading(bRefresh);
        }

        Map<String, String> parm = new HashMap<>();
        parm.put("pageNo", "" + pageCnt);
        parm.put("pageSize", "" + pageSize);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getCourseAppraiseInfo(parm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<CourseAppraiseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(CourseAppraiseModel courseAppraiseModel) throws Exception {
                        if (isViewAttached()) {
                            getView().showContent();
                            getView().setData(courseAppraiseModel);
                        }
                    }

                    // A non-success response code causes no view change here. The view is left in
                    // whatever state showLoading put it in.
                    @Override
                    protected void onResponseCode(int code) {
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
