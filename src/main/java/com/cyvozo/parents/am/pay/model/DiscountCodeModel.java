/*
 * The Gson mapping of a discount code response holding only the discount price. The boxed Long is
 * null if the key is missing.
 */
package com.cyvozo.parents.am.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * Description：家长AM端-优惠码
 */
public class DiscountCodeModel {

    /**
     * discountPrice : 0
     */
    @SerializedName("discountPrice")
    private Long mDiscountPrice;

    public Long getDiscountPrice() {
        return mDiscountPrice;
    }
}
