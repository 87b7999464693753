/*
 * LCE view for UserInfoModel that adds no methods, the same shape as EditInfoView.
 */
package com.cyvozo.community.am.ui.homepage.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.homepage.model.UserInfoModel;

public interface HomePageView extends MvpLceView<UserInfoModel> {

}
