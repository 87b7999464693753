/*
 * Load-content-error view for a MyPointsModel that receives ShowAliPayInfoModel when the Alipay
 * info request succeeds and a no-argument call when it fails.
 */
package com.cyvozo.parents.am.usercenter.mypoints.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.usercenter.mypoints.model.MyPointsModel;
import com.cyvozo.parents.am.usercenter.setting.model.ShowAliPayInfoModel;

public interface MyPointsView extends MvpLceView<MyPointsModel> {
    void onGetAliPayInfoSuccess(ShowAliPayInfoModel model);

    void onGetAliPayInfoFailed();
}
