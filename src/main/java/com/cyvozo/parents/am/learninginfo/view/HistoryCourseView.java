/*
 * Mosby load-content-error view contract whose content is a HistoryCourseModel.
 */
package com.cyvozo.parents.am.learninginfo.view;

import com.cyvozo.parents.am.learninginfo.model.HistoryCourseModel;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

public interface HistoryCourseView extends MvpLceView<HistoryCourseModel> {
}
