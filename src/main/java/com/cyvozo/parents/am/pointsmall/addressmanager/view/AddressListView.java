/*
 * Callbacks the address-list screen implements: LCE states for an AddressListModel plus the
 * outcomes of delete and set-as-default operations.
 */
package com.cyvozo.parents.am.pointsmall.addressmanager.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressEditModel;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressListModel;

/**
 * Description 地址列表view
 */
public interface AddressListView extends MvpLceView<AddressListModel> {
    /**
     * Called when a delete or set-as-default request starts.
     */
    void onShowOperating();

    /**
     * 删除地址成功
     */
    void onDeleteSuccess();

    /**
     * 删除地址失败
     */
    void onDeleteFailed(String msg);

    /**
     * 无网络错误
     */
    void onNetworkError(Throwable e, boolean pullToRefresh);

    /**
     * Receives the model the server returned for the new default.
     */
    void onSetAsDefaultSuccess(AddressEditModel addressEditModel);

    void onSetAsDefaultFailed();
}
