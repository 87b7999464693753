/*
 * Same loading, content and error view contract, here for a Subject, plus requestCompleted.
 */
package com.cyvozo.parents.am.learninginfoNew.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.learninginfoNew.model.Subject;

public interface LearningInfoHomeCourseView extends MvpLceView<Subject> {

    void requestCompleted();


}
