/*
 * A read-only Gson mapping of an order confirmation: unit price, grade, whether an activity code
 * is enabled, original price, gift minutes, hours and money. Every field is boxed and stays null
 * when its key is absent, so unboxing needs a null check first.
 */
package com.cyvozo.parents.am.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderConfirmModel implements Serializable {

    /**
     * unitPrice and hours are fractional Doubles, while originPrice, giftMins and money are whole
     * Longs.
     */
    @SerializedName("unitPrice")
    private Double mUnitPrice;
    @SerializedName("grade")
    private String mGrade;
    @SerializedName("enableActivityCode")
    private Boolean mEnableActivityCode;
    @SerializedName("originPrice")
    private Long mOriginPrice;
    @SerializedName("giftMins")
    private Long mGiftMins;
    @SerializedName("hours")
    private Double mHours;
    @SerializedName("money")
    private Long mMoney;

    public Boolean getEnableActivityCode() {
        return mEnableActivityCode;
    }

    public Long getGiftMins() {
        return mGiftMins;
    }

    public String getGrade() {
        return mGrade;
    }

    public Double getHours() {
        return mHours;
    }

    public Long getMoney() {
        return mMoney;
    }

    public Long getOriginPrice() {
        return mOriginPrice;
    }

    public Double getUnitPrice() {
        return mUnitPrice;
    }
}
