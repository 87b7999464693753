/*
 * Plain Mosby LCE view for UserInfoModel that adds nothing beyond the loading, content and error
 * states.
 */
package com.cyvozo.community.am.ui.homepage.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.homepage.model.UserInfoModel;

public interface EditInfoView extends MvpLceView<UserInfoModel> {
}
