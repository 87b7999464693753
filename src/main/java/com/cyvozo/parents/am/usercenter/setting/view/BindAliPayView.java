/*
 * Mosby load-content-error view for BindAliPayModel, with two added callbacks that report whether
 * a verification-code request succeeded or failed with a message.
 */
package com.cyvozo.parents.am.usercenter.setting.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.usercenter.setting.model.BindAliPayModel;

public interface BindAliPayView extends MvpLceView<BindAliPayModel> {
    void onRequestVerifyCodeSuccess();
    void onRequestVerifyCodeFailed(String errorMessage);
}
