/*
 * CurrentLessonPresenterImp calls showSuccessData on the main thread after a successful
 * knowledge-point request.
 */
package com.cyvozo.parents.am.monitorCourse.view;

import com.cyvozo.parents.am.monitorCourse.bean.LessonContentBean;

/**
 * 课程监课页面：显示本节课的知识点。
 */
public interface CurrentLessonView {

    void showSuccessData(LessonContentBean bean);
}
