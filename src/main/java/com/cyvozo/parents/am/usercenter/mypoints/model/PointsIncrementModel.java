/*
 * Gson-mapped record of one points gain: description, inTime and points, read from the named JSON
 * keys. It matches the expenditure record minus money, and absent numeric keys leave null Longs.
 */
package com.cyvozo.parents.am.usercenter.mypoints.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description 积分增长
 */



public class PointsIncrementModel implements Serializable{

    @SerializedName("description")
    private String mDescription;
    @SerializedName("inTime")
    private Long mInTime;
    @SerializedName("points")
    private Long mPoints;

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
