/*
 * Same loading, content and error view contract for the home screen's LearningInfoNewModel, plus
 * requestCompleted.
 */
package com.cyvozo.parents.am.learninginfoNew.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.learninginfoNew.model.LearningInfoNewModel;

public interface LearningInfoNewView extends MvpLceView<LearningInfoNewModel> {

    void requestCompleted();
}
