/*
 * Gathers the data of one exchange: commodity identity, type, cost in points and one-to-one hours,
 * stock, pictures and the points left, each field bound by Gson to the JSON key in its annotation.
 * Unlike the response-only models, it has setters, so code can build or adjust an instance field
 * by field. It also implements Serializable, so a whole instance can be written with Java
 * serialization.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExchangeDetailModel implements Serializable {

    /**
     * All fields are boxed or reference types and start null, so a caller that sets only some of
     * them leaves the rest null, and an instance read from JSON holds null for every missing key.
     */
    @SerializedName("commodityId")
    private Long mCommodityId;
    @SerializedName("commodityName")
    private String mCommodityName;
    @SerializedName("commodityType")
    private Long mCommodityType;
    @SerializedName("details")
    private String mDetails;
    @SerializedName("expenseOne2OneHours")
    private Long  mExpenseOne2OneHours;
    @SerializedName("expensePoints")
    private Long mExpensePoints;
    @SerializedName("pics")
    private String mPics;
    @SerializedName("giftGroup")
    private Long mGiftGroup;
    @SerializedName("stock")
    private Long mStock;
    /**
     * leftPoints is a separate value from expensePoints; nothing here computes one from the other,
     * so whoever fills the model must set both consistently.
     */
    @SerializedName("leftPoints")
    private Long mLeftPoints;
    @SerializedName("expenseType")
    private Long mExpenseType;
    @SerializedName("virtualType")
    private Long  mVirtualType;

    public Long getVirtualType() {
        return mVirtualType;
    }

    public void setVirtualType(Long mVirtualType) {
        this.mVirtualType = mVirtualType;
    }

    public Long getLeftPoints() {
        return mLeftPoints;
    }

    public void setLeftPoints(Long mLeftPoints) {
        this.mLeftPoints = mLeftPoints;
    }

    public void setGiftGroup(Long mGiftGroup) {
        this.mGiftGroup = mGiftGroup;
    }

    public Long getCommodityId() {
        return mCommodityId;
    }

    public void setCommodityId(Long commodityId) {
        this.mCommodityId = commodityId;
    }

    public String getCommodityName() {
        return mCommodityName;
    }

    public void setCommodityName(String commodityName) {
        this.mCommodityName = commodityName;
    }

    public Long getCommodityType() {
        return mCommodityType;
    }

    public void setCommodityType(Long commodityType) {
        this.mCommodityType = commodityType;
    }

    public void setDetails(String details) {
        this.mDetails = details;
    }

    public void setExpenseOne2OneHours(Long expenseOne2OneHours) {
        this.mExpenseOne2OneHours = expenseOne2OneHours;
    }

    public Long getExpensePoints() {
        return mExpensePoints;
    }

    public void setExpensePoints(Long expensePoints) {
        this.mExpensePoints = expensePoints;
    }

    public String getPics() {
        return mPics;
    }

    public void setPics(String pics) {
        this.mPics = pics;
    }

    public Long getStock() {
        return mStock;
    }

    public void setStock(Long stock) {
        this.mStock = stock;
    }

    public Long getExpenseType() {
        return mExpenseType;
    }

    public void setExpenseType(Long mExpenseType) {
        this.mExpenseType = mExpenseType;
    }
}
