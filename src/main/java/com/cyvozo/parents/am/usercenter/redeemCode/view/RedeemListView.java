package com.cyvozo.parents.am.usercenter.redeemCode.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.usercenter.redeemCode.model.RedeemListModel;

/**
 *兑题列表
 */

public interface RedeemListView extends MvpLceView<RedeemListModel> {
}
