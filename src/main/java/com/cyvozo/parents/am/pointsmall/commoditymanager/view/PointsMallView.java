/*
 * Contract that PointsMallPresenter drives: the content is a PointsMallModel, with extra callbacks
 * for network errors and the Alipay info lookup.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.PointsMallModel;
import com.cyvozo.parents.am.usercenter.setting.model.ShowAliPayInfoModel;

public interface PointsMallView extends MvpLceView<PointsMallModel> {
    /**
     * Receives e.toString() of the failure rather than the Throwable.
     */
    void onNetworkError(String s, boolean bRefresh);
    void onGetAliPayInfoSuccess(ShowAliPayInfoModel aliPayInfoModel);
    void onGetAliPayInfoFailed();
}
