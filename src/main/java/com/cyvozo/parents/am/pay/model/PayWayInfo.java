/*
 * The Gson mapping of one payment way: display name and numeric code, read through getters only.
 * The code is a boxed Long, null when absent.
 */
package com.cyvozo.parents.am.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayWayInfo implements Serializable {
    /**
     * payWayName : APP支付
     * payWayCode : 1
     */
    @SerializedName("payWayName")
    private String mPayWayName;
    @SerializedName("payWayCode")
    private Long mPayWayCode;

    public Long getPayWayCode() {
        return mPayWayCode;
    }

    public String getPayWayName() {
        return mPayWayName;
    }
}
