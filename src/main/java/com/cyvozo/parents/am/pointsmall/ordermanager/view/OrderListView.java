/*
 * Defines the order list screen's view: MvpLceView's load, content, error and data calls with
 * OrderListModel as the data, plus a network-error callback that also gets the cause and the
 * refresh flag.
 */
package com.cyvozo.parents.am.pointsmall.ordermanager.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.pointsmall.ordermanager.model.OrderListModel;

public interface OrderListView extends MvpLceView<OrderListModel> {

    /**
     * 无网络访问处理
     * @param throwable
     * @param bRefresh
     */
    void onNetworkError(Throwable throwable, boolean bRefresh);
}
