/*
 * Load-content-error view for order confirmation, adding callbacks for the create-order and
 * discount-code results.
 */
package com.cyvozo.parents.am.pay.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.pay.model.CreateOrderModel;
import com.cyvozo.parents.am.pay.model.DiscountCodeModel;
import com.cyvozo.parents.am.pay.model.OrderConfirmModel;

public interface OrderConfirmView extends MvpLceView<OrderConfirmModel> {
    void onCreateOrderSuccess(CreateOrderModel createOrderModel);

    void onCreateOrderFailed();

    void onGetDiscountInfoSuccess(DiscountCodeModel discountCodeModel);

    /**
     * OrderConfirmPresenter always passes an empty string for strErr.
     */
    void onGetDiscountInfoFailed(String strErr);

}
