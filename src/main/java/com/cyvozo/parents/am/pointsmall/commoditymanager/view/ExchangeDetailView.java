/*
 * Contract for the exchange detail screen. Its content is an AddressInfo, and it adds callbacks
 * for loading the child list and for the outcome of an exchange.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.learninginfo.bean.ChildListBean;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressInfo;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.ExchangeModel;

/**
 * 积分商城
 */
public interface ExchangeDetailView extends MvpLceView<AddressInfo> {
    void onNetWorkError(Throwable e, boolean bRefresh);
    void onGetChildListSuccess(ChildListBean childListBean);
    void onGetChildListFailed(Throwable e, boolean isNetWork);
    void onExchangeSuccess(ExchangeModel exchangeModel);
    /**
     * Exchange failures arrive as a plain message string rather than a Throwable.
     */
    void onExchangeFailed(String error);
}
