/*
 * Mosby load-content-error view contract whose content is an InformationModel.
 */
package com.cyvozo.parents.am.learninginfo.view;

import com.cyvozo.parents.am.learninginfo.model.InformationModel;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

public interface InformationCenterView extends MvpLceView<InformationModel> {
}
