/*
 * Load-content-error view for a ForgetCashPasswordModel that adds success and failure callbacks
 * for requesting a verify code.
 */
package com.cyvozo.parents.am.usercenter.mypoints.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.usercenter.mypoints.model.ForgetCashPasswordModel;

public interface ForgetCashPasswordView extends MvpLceView<ForgetCashPasswordModel> {

    void onGetVerifyCodeSuccess();

    void onGetVerifyCodeFailed();

}
