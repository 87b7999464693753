/*
 * The Gson mapping of the payment info that PayModelImpl.getPayInfo delivers. It holds string
 * payloads under baiduPay and sdkPay and a nested YunPay object with trade number, qrcode and URL
 * string. Only the nested YunPay implements Serializable.
 */
package com.cyvozo.parents.am.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description：家长AM端-获取支付信息
 */

public class PayInfoModel {

    @SerializedName("baiduPay")
    private String mBaiduPay;
    @SerializedName("sdkPay")
    private String mSdkPay;
    @SerializedName("yunPay")
    private YunPay mYunPay;

    public String getSdkPay() {
        return mSdkPay;
    }

    public YunPay getYunPay() {
        return mYunPay;
    }

    public String getBaiduPay() {
        return mBaiduPay;
    }

    /**
     * It is static so Gson can create it without an enclosing PayInfoModel instance.
     */
    public static class YunPay implements Serializable {

        @SerializedName("out_trade_no")
        private String mOutTradeNo;
        @SerializedName("qrcode")
        private String mQrcode;
        @SerializedName("urlString")
        private String mUrlString;

        public String getOutTradeNo() {
            return mOutTradeNo;
        }

        public String getQrcode() {
            return mQrcode;
        }

        public String getUrlString() {
            return mUrlString;
        }
    }
}
