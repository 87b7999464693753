/*
 * View contract for lesson history: Mosby's loading, content and error states for a
 * LessonHistoryResponse, plus requestCompleted.
 */
package com.cyvozo.parents.am.learninginfoNew.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.learninginfoNew.model.LessonHistoryResponse;

public interface LearningInfoHistoryView extends MvpLceView<LessonHistoryResponse> {

    void requestCompleted();

}
