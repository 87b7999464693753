/*
 * Holds one order's detail as read from JSON by Gson. Gson fills the private fields by reflection
 * through their @SerializedName keys, so declaration order and Java-side names do not matter. The
 * getters only read, and nothing here sets a field. Consignee data and its nested account list sit
 * one level down in ConsigneeInfo, mirroring the JSON nesting.
 */
package com.cyvozo.parents.am.pointsmall.ordermanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailModel {
    @SerializedName("commodityName")
    private String mCommodityName;
    @SerializedName("pointsConsumption")
    private String pointsConsumption;



    /**
     * Returns a field declared further down, which Java allows inside methods.
     */
    public String getCommoditiesId() {
        return commoditiesId;
    }

    public String getPointsConsumption() {
        return pointsConsumption;
    }

    @SerializedName("pics")
    private String mPics;
    /**
     * Wrapper Long fields stay null when their key is missing from the JSON.
     */
    @SerializedName("expensePoints")
    private Long mExpensePoints;
    @SerializedName("quantity")
    private Long mQuantity;
    @SerializedName("id")
    private Long mId;
    @SerializedName("orderCode")
    private String mOrderCode;
    @SerializedName("commodityType")
    private Long mCommodityType;
    @SerializedName("inTime")
    private Long mInTime;
    @SerializedName("virtualType")
    private Long mVirtualType;
    @SerializedName("consigneeInfo")
    private ConsigneeInfo mConsigneeInfo;
    @SerializedName("latestDeliveryTime")
    private String latestDeliveryTime;

    public String getChildName() {
        return childName;
    }

    @SerializedName("childName")
    private String childName;
    @SerializedName("latestDeliveryStatus")
    private String latestDeliveryStatus;

    public String getLatestDeliveryStatus() {
        return latestDeliveryStatus;
    }

    public String getLatestDeliveryTime() {
        return latestDeliveryTime;
    }

    /**
     * deliveryTime is a Long, while latestDeliveryTime is a String, so callers read the two
     * differently.
     */
    public Long getDeliveryTime() {
        return deliveryTime;
    }

    @SerializedName("deliveryTime")
    private Long deliveryTime;

    /**
     * A primitive int, so a missing orderStatus key leaves 0 rather than null.
     */
    @SerializedName("orderStatus")
    private int mOrderStatus;
    @SerializedName("commoditiesId")
    private String commoditiesId;


    public String getCommodityName() {
        return mCommodityName;
    }

    public Long getCommodityType() {
        return mCommodityType;
    }


    public ConsigneeInfo getConsigneeInfo() {
        return mConsigneeInfo;
    }


    public Long getExpensePoints() {
        return mExpensePoints;
    }

    public Long getId() {
        return mId;
    }

    public Long getInTime() {
        return mInTime;
    }


    public String getOrderCode() {
        return mOrderCode;
    }

    public int getOrderStatus() {
        return mOrderStatus;
    }


    public String getPics() {
        return mPics;
    }


    public Long getQuantity() {
        return mQuantity;
    }


    public Long getVirtualType() {
        return mVirtualType;
    }

    public static class AccountBean implements Serializable {
        private String code;
        private String password;

        public String getCode() {
            return code;
        }

        public String getPassword() {
            return password;
        }
    }

    /**
     * Nested object under the consigneeInfo key. getAccountList returns null when accountList is
     * absent from the JSON.
     */
    public class ConsigneeInfo {
        public ArrayList<AccountBean> getAccountList() {
            return accountList;
        }

        @SerializedName("accountList")
        private ArrayList<AccountBean> accountList;

        @SerializedName("consigneeAddressDetail")
        private String mConsigneeAddressDetail;
        @SerializedName("consigneeCity")
        private String mConsigneeCity;
        @SerializedName("consigneeDistrict")
        private String mConsigneeDistrict;
        @SerializedName("consigneeName")
        private String mConsigneeName;
        @SerializedName("consigneePhone")
        private String mConsigneePhone;
        @SerializedName("consigneeProvince")
        private String mConsigneeProvince;
        @SerializedName("giftCode")
        private String mGiftCode;


        public String getConsigneeAddressDetail() {
            return mConsigneeAddressDetail;
        }


        public String getConsigneeCity() {
            return mConsigneeCity;
        }


        public String getConsigneeDistrict() {
            return mConsigneeDistrict;
        }


        public String getConsigneeName() {
            return mConsigneeName;
        }


        public String getConsigneePhone() {
            return mConsigneePhone;
        }


        public String getConsigneeProvince() {
            return mConsigneeProvince;
        }


        public String getGiftCode() {
            return mGiftCode;
        }

    }
}
