/*
 * Maps a JSON page of orders. The data key becomes a list of Datum rows, each a flat record that
 * OrderListAdapter shows as one row.
 */
package com.cyvozo.parents.am.pointsmall.ordermanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderListModel {

    @SerializedName("data")
    private List<Datum> mData;


    /**
     * Returns null when the data key is absent. OrderListAdapter counts a null list as zero rows.
     */
    public List<Datum> getData() {
        return mData;
    }

    /**
     * Serializable, so a row can go into a Bundle or Intent extra as is. The adapter's click
     * listeners hand out these objects.
     */
    public static class Datum implements Serializable {

        @SerializedName("commodityName")
        private String mCommodityName;
        @SerializedName("pointsConsumption")
        private Long mPointsConsumption;
        @SerializedName("quantity")
        private Long mQuantity;
        public Long getQuantity() {
            return mQuantity;
        }

        public Long getPointsConsumption() {
            return mPointsConsumption;
        }

        public Long getInTime() {
            return mInTime;
        }

        public String getCommodityName() {
            return mCommodityName;
        }

        public Long getExpensePoints() {
            return mExpensePoints;
        }

        public String getOrderCode() {
            return mOrderCode;
        }

        public Integer getOrderStatus() {
            return mOrderStatus;
        }

        public String getPics() {
            return mPics;
        }

        @SerializedName("inTime")
        private Long mInTime;


        @SerializedName("expensePoints")
        private Long mExpensePoints;

        @SerializedName("orderCode")
        private String mOrderCode;
        /**
         * A boxed Integer, so it can be null when orderStatus is missing, unlike the int in
         * OrderDetailModel.
         */
        @SerializedName("orderStatus")
        private Integer mOrderStatus;
        @SerializedName("pics")
        private String mPics;
    }
}
