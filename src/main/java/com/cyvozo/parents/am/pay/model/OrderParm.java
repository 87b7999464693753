/*
 * The request parameter for confirming an order. It carries only the product id, which Gson writes
 * under productId. It has a setter but no getter, and toString prints the id.
 */
package com.cyvozo.parents.am.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description：家长AM端-确认下单
 */

public class OrderParm implements Serializable {

    /**
     * productId: 套餐id
     */
    @SerializedName("productId")
    private Long mProductId;

    public void setProductId(Long productId) {
        this.mProductId = productId;
    }

    @Override
    public String toString() {
        return "OrderParm{" +
                "mProductId=" + mProductId +
                '}';
    }
}
