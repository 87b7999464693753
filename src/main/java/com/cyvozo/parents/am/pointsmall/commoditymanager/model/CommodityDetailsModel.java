/*
 * Holds the detail of one commodity as parsed from a JSON response by Gson, which matches each
 * field to the key named in its @SerializedName annotation rather than to the field name. The
 * class has getters only and no setters, so its values come solely from deserialization, or from
 * Java serialization since it implements Serializable.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommodityDetailsModel implements Serializable {

    /**
     * Numeric values are boxed Long, so a key missing from the JSON leaves the field null, and a
     * caller that unboxes a getter result must check for null first.
     */
    @SerializedName("refPrice")
    private Long mRefPrice;
    @SerializedName("totalPoints")
    private Long mTotalPoints;
    @SerializedName("giftGroup")
    private Long mGiftGroup;
    @SerializedName("commodityName")
    private String mCommodityName;
    @SerializedName("commodityType")
    private Long mCommodityType;
    @SerializedName("details")
    private String mDetails;
    @SerializedName("expenseOne2OneHours")
    private Long mExpenseOne2OneHours;
    @SerializedName("expensePoints")
    private Long mExpensePoints;
    @SerializedName("pics")
    private String mPics;
    @SerializedName("stock")
    private Long mStock;
    @SerializedName("pics2")
    private String mPics2;
    @SerializedName("virtualType")
    private Long mVirtualType;

    public Long getVirtualType() {
        return mVirtualType;
    }

    public Long getRefPrice() {
        return mRefPrice;
    }

    public Long getTotalPoints() {
        return mTotalPoints;
    }

    public Long getGiftGroup() {
        return mGiftGroup;
    }

    public String getCommodityName() {
        return mCommodityName;
    }

    public Long getCommodityType() {
        return mCommodityType;
    }

    public String getDetails() {
        return mDetails;
    }

    public Long getExpenseOne2OneHours() {
        return mExpenseOne2OneHours;
    }

    public Long getExpensePoints() {
        return mExpensePoints;
    }

    public String getPics() {
        return mPics;
    }

    public String getPics2() {
        return mPics2;
    }

    public Long getStock() {
        return mStock;
    }
}
