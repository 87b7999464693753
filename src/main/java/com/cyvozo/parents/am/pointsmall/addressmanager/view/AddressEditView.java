package com.cyvozo.parents.am.pointsmall.addressmanager.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressInfo;

/**
 * Description    积分商城添加/编辑收货地址页view
 */
public interface AddressEditView extends MvpLceView<AddressInfo> {

    /**
     * 地址编辑成功
     *
     * @param addressEditModel
     */
    void onEditAddressSuccess(AddressInfo addressEditModel);

    /**
     * 地址编辑失败
     *
     * @param message
     */
    void onEditAddressFailed(String message);
}
