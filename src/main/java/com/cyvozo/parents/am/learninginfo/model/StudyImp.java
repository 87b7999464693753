/*
 * Requests a page of a student's course plan through NetworkWrapperAppLib.coursePlan with a plain
 * rx Subscriber. The reply is sorted into the three StudyListener callbacks by its code string.
 * onError reports a fixed message, telling the user the network has a problem and to try later,
 * through getCoursePlanMsg.
 */
package com.cyvozo.parents.am.learninginfo.model;

import android.content.Context;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.zenvevio.lib.signal.bean.study.LessonPlanBean;

import rx.Subscriber;

public class StudyImp {

    public void getCoursePlan(Context mContext, String stuId, String lesSubject, int pageNo, int pageSize, final StudyListener studyListener) {
        NetworkWrapperAppLib.coursePlan(mContext, stuId, lesSubject, pageNo, pageSize, new Subscriber<LessonPlanBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                studyListener.getCoursePlanMsg("网络出现问题，请稍后再试");
            }

            @Override
            public void onNext(LessonPlanBean lessonPlanBean) {
                // A null bean ends silently, with no callback fired.
                if (lessonPlanBean != null) {
                    String code = lessonPlanBean.getCode();
                    // For example, code "1" goes to getCoursePlanSuccess, "11" goes to
                    // onLoginError, and "0" or null goes to getCoursePlanMsg with the bean's
                    // message. Calling equals on the literal avoids a NullPointerException when
                    // code is null.
                    if ("1".equals(code)) {
                        studyListener.getCoursePlanSuccess(lessonPlanBean);
                    } else if ("11".equals(code)) {
                        studyListener.onLoginError(lessonPlanBean.getMessage());
                    } else {
                        studyListener.getCoursePlanMsg(lessonPlanBean.getMessage());
                    }
                }
            }
        });
    }

}
