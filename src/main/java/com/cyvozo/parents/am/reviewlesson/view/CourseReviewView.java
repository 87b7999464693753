/*
 * Callbacks that deliver a loaded CourseReviewBean and show or hide a progress indicator.
 */
package com.cyvozo.parents.am.reviewlesson.view;

import com.cyvozo.parents.am.reviewlesson.bean.CourseReviewBean;

public interface CourseReviewView {
    void getCourseSuccess(CourseReviewBean courseReviewBean);

    void showProgress(String s);

    void hideProgress();
}
