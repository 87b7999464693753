/*
 * Gson-mapped record of one points expenditure, filled from the JSON keys in each @SerializedName
 * and read only through getters. inTime, money and points are boxed Longs, null when their key is
 * absent, so unboxing them without a check throws NullPointerException.
 */
package com.cyvozo.parents.am.usercenter.mypoints.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description 积分支出
 */

public class PointsConsumeModel implements Serializable {

    /**
     * description : 描述
     * inTime : 入账时间
     * money : 对应金额
     * points : 积分
     */

    @SerializedName("description")
    private String mDescription;
    @SerializedName("inTime")
    private Long mInTime;
    @SerializedName("money")
    private Long mMoney;
    @SerializedName("points")
    private Long mPoints;

    public Long getMoney() {
        return mMoney;
    }

    public String getDescription() {
        return mDescription;
    }

    public Long getInTime() {
        return mInTime;
    }

    public Long getPoints() {
        return mPoints;
    }
}
