/*
 * Mosby load-content-error view for ShowAliPayInfoModel, with added callbacks reporting whether
 * unbinding failed or succeeded.
 */
package com.cyvozo.parents.am.usercenter.setting.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.usercenter.setting.model.ShowAliPayInfoModel;

public interface ShowAliPayInfoView extends MvpLceView<ShowAliPayInfoModel> {
    void onUnbindFailed();
    void onUnbindSuccess();
}
