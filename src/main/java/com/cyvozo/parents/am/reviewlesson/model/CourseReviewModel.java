/*
 * Requests one page of course review data over the network and turns the subscriber's outcome into
 * listener calls: the parsed CourseReviewBean on success, or a bare failure signal otherwise. A
 * non-success response code and a thrown failure both end in onCourseReviewFailure, so the
 * listener cannot tell them apart.
 */
package com.cyvozo.parents.am.reviewlesson.model;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.reviewlesson.bean.CourseReviewBean;
import com.zenvevio.lib.common.log.Log;

//课程复习
public class CourseReviewModel {

    //获取课程复习列表
    public void getCourseReview(int pageNo, int pageSize, String keyPoint, String subject, String year, String month,String delay, final OnCourseReviewListener listener) {
        NetworkWrapperAppLib.getCourseReview(pageNo, pageSize, keyPoint, subject, year, month, new ZMParentsSubscriber<CourseReviewBean>() {
            @Override
            public void onCompleted() {
                Log.d("onCompleted()");
            }

            @Override
            protected void onSuccess(CourseReviewBean data) throws Exception {
                listener.onGetCourseReviewSuccess(data);
            }

            @Override
            protected void onResponseCode(int code) {
                // The code value is dropped here; the listener only learns that the request did
                // not succeed.
                listener.onCourseReviewFailure();
            }

            @Override
            protected void onFailed(Throwable t, boolean isNetWorkError) throws Exception {
                listener.onCourseReviewFailure();
            }
        });
    }

}
