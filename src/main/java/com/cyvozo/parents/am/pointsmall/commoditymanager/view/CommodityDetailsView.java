/*
 * Contract for the commodity details screen: load-content-error callbacks over
 * CommodityDetailsModel plus a network-error hook that takes no arguments.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.CommodityDetailsModel;

/**
 * 积分商城
 */
public interface CommodityDetailsView extends MvpLceView<CommodityDetailsModel> {
    void onNetWorkError();
}
