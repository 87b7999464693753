/*
 * Gson-mapped points summary read from the JSON keys named in each @SerializedName: monthly limit,
 * rate, notice, rule lines and total. Numeric fields are boxed Longs, so a missing key yields null
 * and unboxing that throws NullPointerException.
 */
package com.cyvozo.parents.am.usercenter.mypoints.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyPointsModel implements Serializable {

    @SerializedName("monthLimit")
    private Long mMonthLimit;
    @SerializedName("notice")
    private String mNotice;
    @SerializedName("rate")
    private Long mRate;
    @SerializedName("rules")
    private List<String> mRules;
    @SerializedName("totalPoints")
    private Long mTotalPoints;

    public Long getMonthLimit() {
        return mMonthLimit;
    }

    public Long getRate() {
        return mRate;
    }

    public String getNotice() {
        return mNotice;
    }

    public List<String> getRules() {
        return mRules;
    }

    public Long getTotalPoints() {
        return mTotalPoints;
    }
}
