/*
 * Callback through which PayModelImpl reports a pay-info result.
 */
package com.cyvozo.parents.am.pay.view;

import com.cyvozo.parents.am.pay.model.PayInfoModel;

public interface PayListener {
    void getPayInfoSuccess(PayInfoModel payInfoModel);

    void getPayInfoFailed();
}
