/*
 * Gson-mapped wrapper for a request id; getRequestId returns null when the JSON lacks requestId.
 */
package com.cyvozo.parents.am.usercenter.mypoints.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestCodeModel implements Serializable {

    /**
     * 请求id，长整型
     */
    @SerializedName("requestId")
    private Long mRequestId;

    public Long getRequestId() {
        return mRequestId;
    }
}
