/*
 * Callbacks that CourseReviewModel uses to hand back a loaded review page or a bare failure.
 */
package com.cyvozo.parents.am.reviewlesson.model;

import com.cyvozo.parents.am.reviewlesson.bean.CourseReviewBean;

//课程复习请求回调
public interface OnCourseReviewListener {
    void onGetCourseReviewSuccess(CourseReviewBean courseReviewBean);
    void onCourseReviewFailure();
}
