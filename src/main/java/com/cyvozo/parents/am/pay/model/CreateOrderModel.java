/*
 * The Gson mapping of a created order: order number, offered payment ways and price. It has only
 * getters, so values come from deserialization. The boxed fields stay null when their JSON keys
 * are absent.
 */
package com.cyvozo.parents.am.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Description：家长AM端-创建订单
 */

public class CreateOrderModel implements Serializable{

    @SerializedName("orderNo")
    private String mOrderNo;
    @SerializedName("payWayInfo")
    private List<PayWayInfo> mPayWayInfo;
    @SerializedName("price")
    private Long mPrice;

    public String getOrderNo() {
        return mOrderNo;
    }

    public List<PayWayInfo> getPayWayInfo() {
        return mPayWayInfo;
    }

    public Long getPrice() {
        return mPrice;
    }
}
