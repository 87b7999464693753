/*
 * The Gson mapping of one sub-deposit of a payment record: installment URL, amount, deposit status
 * and trade number. It implements Serializable and has only getters.
 */
package com.cyvozo.parents.am.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @description: 缴费记录实体类
 **/
public class SubDeposits implements Serializable {

    @SerializedName("baiduInstallmentUrl")
    private String mBaiduInstallmentUrl;
    @SerializedName("money")
    private Long mMoney;
    /**
     * An int, so a missing depositType reads as 0. SubOrderHolder treats 0 as not paid and shows
     * 立即充值.
     */
    @SerializedName("depositType")
    private int mDepositType;
    @SerializedName("tradeNo")
    private String mTradeNo;

    public String getBaiduInstallmentUrl() {
        return mBaiduInstallmentUrl;
    }

    public String getTradeNo() {
        return mTradeNo;
    }

    public Long getMoney() {
        return mMoney;
    }

    public int getDepositType() {
        return mDepositType;
    }

}
