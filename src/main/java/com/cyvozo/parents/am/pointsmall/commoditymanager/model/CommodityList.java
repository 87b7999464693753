/*
 * Describes one commodity entry of a list response, keyed by commodityId, with its cost, stock and
 * picture fields filled by Gson from the matching JSON keys; the lists in PointsMallModel and
 * CommodityExchangeTypeModel both hold this type.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommodityList implements Serializable {

    @SerializedName("refPrice")
    private Long mRefPrice;
    @SerializedName("giftGroup")
    private Long mGiftGroup;
    @SerializedName("commodityName")
    private String mCommodityName;
    @SerializedName("commodityId")
    private Long mCommodityId;
    @SerializedName("expensePoints")
    private Long mExpensePoints;
    @SerializedName("pics")
    private String mPics;
    /**
     * expenseType is kept as a raw Long; its values are not interpreted here, and it stays null
     * when the key is missing.
     */
    @SerializedName("expenseType")
    private Long mExpenseType;
    @SerializedName("stock")
    private Long mStock;

    public Long getRefPrice() {
        return mRefPrice;
    }

    public Long getCommodityId() {
        return mCommodityId;
    }

    public String getCommodityName() {
        return mCommodityName;
    }

    public Long getExpensePoints() {
        return mExpensePoints;
    }

    public Long getExpenseType() {
        return mExpenseType;
    }

    public Long getGiftGroup() {
        return mGiftGroup;
    }

    public String getPics() {
        return mPics;
    }

    public Long getStock() {
        return mStock;
    }

}
