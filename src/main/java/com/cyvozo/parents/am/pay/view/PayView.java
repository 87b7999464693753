/*
 * View that receives the pay-info result forwarded by PayPresenterImpl.
 */
package com.cyvozo.parents.am.pay.view;

import com.cyvozo.parents.am.pay.model.PayInfoModel;

public interface PayView {
    void getPayInfoSuccess(PayInfoModel payInfoModel);

    void getPayInfoFailed();
}
