/*
 * Screen contract for cash points: it loads a CashPointsModel through the load-content-error view,
 * with separate success and failure callbacks for verify-code and request-code requests.
 */
package com.cyvozo.parents.am.usercenter.mypoints.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.usercenter.mypoints.model.CashPointsModel;
import com.cyvozo.parents.am.usercenter.mypoints.model.RequestCodeModel;

public interface CashPointsView extends MvpLceView<CashPointsModel> {

    void onGetVerifyCodeSuccess();

    void onGetVerifyCodeFailed(String code);

    void onGetRequestCodeSuccess(RequestCodeModel model);

    void onGetRequestCodeFailed();
}
