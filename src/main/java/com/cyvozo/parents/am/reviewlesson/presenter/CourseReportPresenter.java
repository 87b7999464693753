/*
 * Loads the report list for one lesson and drives a CourseReportView through its loading, content
 * and error states. The bRefresh flag passes unchanged to showLoading and showError, so the view
 * knows whether the request was a refresh.
 */
package com.cyvozo.parents.am.reviewlesson.presenter;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.reviewlesson.bean.CourseReportBean;
import com.cyvozo.parents.am.reviewlesson.view.CourseReportView;
import com.zenvevio.lib.common.base.BasePresenter;
import com.zenvevio.lib.common.log.Log;

import java.util.ArrayList;

public class CourseReportPresenter extends BasePresenter<CourseReportView> {
    //获取课程报告
    public void getCourseReport(String lessonId,final boolean bRefresh){
        // This runs before any attachment check, so the view must already be attached when
        // getCourseReport is called.
        getView().showLoading(bRefresh);
        NetworkWrapperAppLib.getCourseReport(lessonId, new ZMParentsSubscriber<ArrayList<CourseReportBean>>() {
            @Override
            public void onCompleted() {
                Log.d("onCompleted()");
            }

            @Override
            protected void onSuccess(ArrayList<CourseReportBean> courseReportBean) throws Exception {
                // Results that arrive after the view has detached are dropped.
                if (isViewAttached()) {
                    getView().showContent();
                    getView().setData(courseReportBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                // A non-success code reports an error without a Throwable, so showError receives
                // null here.
                getView().showError(null,bRefresh);
            }

            @Override
            protected void onFailed(Throwable t, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().showError(t,bRefresh);
                }
            }
        });
    }
}
