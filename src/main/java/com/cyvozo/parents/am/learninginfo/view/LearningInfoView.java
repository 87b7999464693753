/*
 * Mosby load-content-error view for a LearningInfoModel, plus callbacks for a parent with no child
 * and for the logged-out info result.
 */
package com.cyvozo.parents.am.learninginfo.view;

import com.cyvozo.parents.am.learninginfo.model.LearningInfoModel;
import com.cyvozo.parents.am.learninginfo.model.UnLoginInfoModel;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

public interface LearningInfoView extends MvpLceView<LearningInfoModel> {
	void hasNoChild();

	void setUnLoginInfoFailed();

	void setUnloginInfo(UnLoginInfoModel model);

}
