/*
 * Defines what the detail presenter can call on its view: the load, content, error and data calls
 * from MvpLceView, a no-network callback, and the two outcomes of a cancel request.
 */
package com.cyvozo.parents.am.pointsmall.ordermanager.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.pointsmall.ordermanager.model.OrderDetailModel;
import com.cyvozo.parents.am.register.bean.ResponseBean;

public interface OrderDetailView extends MvpLceView<OrderDetailModel> {

    /**
     * The presenter calls this for network failures of both the detail load and the cancel
     * request.
     */
    void onNetWorkError();

    /**
     * 取消订单成功
     * @param response
     */
    void onCancelSuccess(ResponseBean response);

    /**
     * 取消订单失败
     */
    void onCancelFail();
}
