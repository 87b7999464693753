/*
 * Callbacks that RedeemCodePresenter drives: setData on success, showError then requestCompleted
 * on failure, and requestCompleted on completion.
 */
package com.cyvozo.parents.am.usercenter.redeemCode.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.cyvozo.parents.am.usercenter.redeemCode.model.RedeemModel;

public interface RedeemCodeView extends MvpView {
    void setData(RedeemModel redeemModel);
    void requestCompleted();
    void showError(String strMsg);
}
