/*
 * Presenter that forwards a payment request to PayModelImpl and passes the model's success or
 * failure callbacks straight on to the PayView.
 */
package com.cyvozo.parents.am.pay.presenter;

import com.cyvozo.parents.am.pay.model.PayInfoModel;
import com.cyvozo.parents.am.pay.model.PayModelImpl;
import com.cyvozo.parents.am.pay.view.PayListener;
import com.cyvozo.parents.am.pay.view.PayView;

import java.util.Map;

public class PayPresenterImpl implements PayListener {

    private PayView payView;
    private PayModelImpl payModel;

    /**
     * 请求网络 --> 创建了Model --> 回调给了Presenter --> 回调给了View
     */
    public PayPresenterImpl(PayView payView) {
        this.payView = payView;
        // The model receives this presenter as its PayListener, so its result comes back through
        // getPayInfoSuccess or getPayInfoFailed below.
        payModel = new PayModelImpl(this);
    }

    public void createPay(Map<String, String> map) {
        payModel.getPayInfo(map);
    }

    @Override
    public void getPayInfoSuccess(PayInfoModel payInfoModel) {
        payView.getPayInfoSuccess(payInfoModel);
    }

    @Override
    public void getPayInfoFailed() {
        payView.getPayInfoFailed();
    }
}
