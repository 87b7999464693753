/*
 * Models the points-mall home response: toggles for withdrawing money and transferring points, a
 * monthly limit, a rate, the point total, the commodity list and the rule texts, all filled by
 * Gson from the keys in their annotations.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PointsMallModel {

    /**
     * The toggles are primitive booleans, so a response without these keys reads as false rather
     * than null.
     */
    @SerializedName("withdrawMoneyToggle")
    private boolean mWithdrawMoneyToggle;
    @SerializedName("transferPointsToggle")
    private boolean mTransferPointsToggle;

    @SerializedName("monthLimit")
    private Long mMonthLimit;
    @SerializedName("rate")
    private Long mRate;
    @SerializedName("totalPoints")
    private Long mTotalPoints;
    @SerializedName("commodityList")
    private List<CommodityList>  mCommodityList;

    @SerializedName("rules")
    private ArrayList<String> mRules;

    public boolean isTransferPointsToggle() {
        return mTransferPointsToggle;
    }

    public boolean isWithdrawMoneyToggle() {
        return mWithdrawMoneyToggle;
    }

    public List<CommodityList> getCommodityList() {
        return mCommodityList;
    }

    public Long getMonthLimit() {
        return mMonthLimit;
    }

    public Long getRate() {
        return mRate;
    }

    public ArrayList<String> getRules() {
        return mRules;
    }

    public Long getTotalPoints() {
        return mTotalPoints;
    }

}
