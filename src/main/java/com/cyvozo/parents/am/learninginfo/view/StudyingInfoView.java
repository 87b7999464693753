/*
 * Mosby load-content-error view for a StudyingInfoModel, plus setUnLoginData to receive a
 * StudyingUnloginModel.
 */
package com.cyvozo.parents.am.learninginfo.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.learninginfo.model.StudyingInfoModel;
import com.cyvozo.parents.am.learninginfo.model.StudyingUnloginModel;

public interface StudyingInfoView extends MvpLceView<StudyingInfoModel> {
    void setUnLoginData(StudyingUnloginModel studyingUnloginModel);
}
