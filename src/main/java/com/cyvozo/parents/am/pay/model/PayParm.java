/*
 * Paging parameters for the payment record list, written by Gson under pageNo and pageSize.
 * toString prints both.
 */
package com.cyvozo.parents.am.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description：家长AM端-获取缴费记录
 */

public class PayParm implements Serializable {

    /**
     * pageNo		int	否	1	第几页
     * pageSize		int	否	10	每页展示几条数据
     */
    @SerializedName("pageNo")
    private int mPageNo;
    /**
     * Both fields are primitive ints, so an unset page number or size is sent as 0, not left out.
     */
    @SerializedName("pageSize")
    private int mPageSize;

    public void setPageNo(int pageNo) {
        this.mPageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    @Override
    public String toString() {
        return "PayParm{" +
                "mPageNo=" + mPageNo +
                ", mPageSize=" + mPageSize +
                '}';
    }
}
