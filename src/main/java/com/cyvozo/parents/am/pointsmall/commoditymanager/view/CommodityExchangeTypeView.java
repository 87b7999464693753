/*
 * View contract for CommodityExchangeTypeModel data, with a network-error callback that carries
 * the Throwable and whether the load was a refresh.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.CommodityExchangeTypeModel;

/**
 * 积分商城
 */
public interface CommodityExchangeTypeView extends MvpLceView<CommodityExchangeTypeModel> {
    void onNetWorkError(Throwable e, boolean bRefresh);
}
