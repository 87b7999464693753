package com.cyvozo.parents.am.learninginfoNew.model;

import com.cyvozo.parents.am.learninginfo.model.StudyingInfoModel;

/**
 * The ad panel of the learning-info home response. It has the same keys (img, subtitle, title,
 * video) as the v1 panel, so it reuses StudyingInfoModel.AdPanel and its getters.
 */
public class AdPanel extends StudyingInfoModel.AdPanel {
}
