/*
 * Requests a page of lesson plans through StudyImp and delivers the outcome to a LessonPlanView,
 * acting as the model's StudyListener. onDestory sets the view reference to null, and every
 * callback checks it for null, so responses that arrive after that are dropped.
 */
package com.cyvozo.parents.am.learninginfo.presenter;

import android.content.Context;

import com.cyvozo.parents.am.learninginfo.model.StudyImp;
import com.cyvozo.parents.am.learninginfo.model.StudyListener;
import com.cyvozo.parents.am.learninginfo.view.LessonPlanView;
import com.zenvevio.lib.signal.bean.study.LessonPlanBean;

public class StudyPresenterImp implements StudyListener {
    private Context mContext;
    private final StudyImp studyModel;
    private LessonPlanView lessonPlanView;

    public StudyPresenterImp(Context context, LessonPlanView lessonPlanView) {
        this.mContext = context;
        this.lessonPlanView = lessonPlanView;
        this.studyModel = new StudyImp();
    }

    /**
     * The Context parameter, not the stored mContext, is handed to the model. A progress indicator
     * is shown only when isRefresh is false.
     */
    public void getCoursePlan(Context mContext, String studentId, String subId, int pageNo, int pageSize, boolean isRefresh) {
        if (!isRefresh && lessonPlanView != null) {
            lessonPlanView.showProgress();
        }
        studyModel.getCoursePlan(mContext, studentId, subId, pageNo, pageSize, this);
    }


    @Override
    public void getCoursePlanSuccess(LessonPlanBean lessonPlanBean) {
        if (lessonPlanView != null) {
            lessonPlanView.hiddenProgress();
            lessonPlanView.loadLessonPlanSuccess(lessonPlanBean);
        }
    }

    @Override
    public void getCoursePlanMsg(String msg) {
        if (lessonPlanView != null) {
            lessonPlanView.hiddenProgress();
            lessonPlanView.showMsg(msg);
        }
    }

    /**
     * Unlike the other callbacks, this one does not hide the progress indicator before calling
     * loginError.
     */
    @Override
    public void onLoginError(String msg) {
        if (lessonPlanView != null) {
            lessonPlanView.loginError(msg);
        }
    }


    public void onDestory() {
        lessonPlanView = null;
    }
}
