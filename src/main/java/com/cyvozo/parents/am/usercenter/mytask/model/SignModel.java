/*
 * Holds the result of a sign request as Gson maps it from JSON, with streak length, points earned,
 * sign-in date and point totals; fields are read only through getters and stay null when their key
 * is absent.
 */
package com.cyvozo.parents.am.usercenter.mytask.model;

import com.google.gson.annotations.SerializedName;

public class SignModel {

    @SerializedName("continueDays")
    private Long   mContinueDays;
    @SerializedName("eranPoints")
    private Long   mEranPoints;
    @SerializedName("signInDate")
    private String mSignInDate;
    @SerializedName("tomorrowPoints")
    private Long   mTomorrowPoints;
    @SerializedName("totalPoints")
    private Long mTotalPoints;


    public Long getTomorrowPoints() {
        return mTomorrowPoints;
    }


    public String getSignInDate() {
        return mSignInDate;
    }

    public Long getEranPoints() {
        return mEranPoints;
    }

    public Long getContinueDays() {
        return mContinueDays;
    }

    public Long getTotalPoints() {
        return mTotalPoints;
    }
}
