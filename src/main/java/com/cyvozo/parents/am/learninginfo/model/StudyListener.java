/*
 * Callbacks that StudyImp.getCoursePlan drives: success with the plan bean, a display message for
 * other codes or errors, and a login-error message for code "11".
 */
package com.cyvozo.parents.am.learninginfo.model;

import com.zenvevio.lib.signal.bean.study.LessonPlanBean;

public interface StudyListener {
    void getCoursePlanSuccess(LessonPlanBean lessonPlanBean);

    void getCoursePlanMsg(String message);

    void onLoginError(String msg);

}
