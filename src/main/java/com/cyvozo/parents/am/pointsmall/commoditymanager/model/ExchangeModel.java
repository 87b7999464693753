/*
 * Holds the result of an exchange request: the order code and the user's point total, read from
 * JSON by Gson.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.model;

import com.google.gson.annotations.SerializedName;

public class ExchangeModel {
    @SerializedName("totalPoints")
    private Long  mTotalPoints;
    @SerializedName("orderCode")
    private String orderCode;

    public String getOrderCode() {
        return orderCode;
    }

    public Long getTotalPoints() {
        return mTotalPoints;
    }
}
