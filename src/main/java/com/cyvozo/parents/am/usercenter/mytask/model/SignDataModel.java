/*
 * Holds a sign-in data response as Gson maps it from JSON: streak length, rule texts, point
 * figures and a list of per-day records. Fields are set only by deserialization and are read
 * through getters. Every field is boxed, so a key absent from the JSON leaves its field null
 * rather than zero or false.
 */
package com.cyvozo.parents.am.usercenter.mytask.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignDataModel {

    @SerializedName("continueDays")
    private Long           mContinueDays;
    @SerializedName("signInRules")
    private List<String>   mSignInRules;
    @SerializedName("tomorrowPoints")
    private Long           mTomorrowPoints;
    @SerializedName("totalPoints")
    private Long           mTotalPoints;
    @SerializedName("monthlySignInRecord")
    private List<MonthlySignInRecord> mMonthlySignInRecord;


    public Long getContinueDays() {
        return mContinueDays;
    }


    public List<MonthlySignInRecord> getMonthlySignInRecord() {
        return mMonthlySignInRecord;
    }

    public List<String> getSignInRules() {
        return mSignInRules;
    }

    public Long getTomorrowPoints() {
        return mTomorrowPoints;
    }

    public Long getTotalPoints() {
        return mTotalPoints;
    }

    /**
     * One entry of the monthly record: a day string and whether that day was signed; either value
     * stays null when its key is missing.
     */
    public static class MonthlySignInRecord{
        @SerializedName("day")
        private String mDay;

        @SerializedName("sign")
        private Boolean mSign;


        public String getDay() {
            return mDay;
        }

        public Boolean getSign() {
            return mSign;
        }
    }
}
