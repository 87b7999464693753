/*
 * The Gson mapping of the payment record list: the offered payment ways and a list of records.
 * Each record is the nested class named List, holding amount, status, dates, trade number and its
 * sub-deposits. That nested name shadows java.util.List in this file, so the outer fields spell
 * java.util.List in full.
 */
package com.cyvozo.parents.am.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayRecordModel implements Serializable{

    @SerializedName("payWayInfo")
    private java.util.List<PayWayInfo> mPayWayInfo;
    /**
     * A java.util.List whose elements are the nested PayRecordModel.List record type.
     */
    @SerializedName("list")
    private java.util.List<List> mList;

    public java.util.List<PayWayInfo> getPayWayInfo() {
        return mPayWayInfo;
    }

    public java.util.List<List> getList() {
        return mList;
    }

    /**
     * It is static so Gson can create it without an enclosing PayRecordModel.
     */
    public static class List implements Serializable{
        @SerializedName("contactId")
        private Long mContactId;
        @SerializedName("money")
        private Long mMoney;
        @SerializedName("splitType")
        private Long mSplitType;
        /**
         * Unlike the other fields this one has no m prefix, but the annotation still maps it to
         * expiredAt.
         */
        @SerializedName("expiredAt")
        private String expiredAt;
        @SerializedName("baiduInstallmentUrl")
        private String mBaiduInstallmentUrl;
        @SerializedName("showContract")
        private Boolean mShowContract;
        /**
         * Here depositType is a boxed Long, while SubDeposits uses int. Comparing it needs
         * unboxing, which throws if the key was absent.
         */
        @SerializedName("depositType")
        private Long mDepositType;
        @SerializedName("dealAt")
        private String mDealAt;
        /**
         * mins arrives as a String, not a number.
         */
        @SerializedName("mins")
        private String mMins;
        @SerializedName("courseTypeString")
        private String mCourseTypeString;
        @SerializedName("tradeNo")
        private String mTradeNo;
        @SerializedName("id")
        private Long mId;
        /**
         * Maps the subDeposits array to SubDeposits, the item type that SubOrderHolder renders.
         */
        @SerializedName("subDeposits")
        private java.util.List<SubDeposits> mSubDepositsList;

        public java.util.List<SubDeposits> getSubDepositsList() {
            return mSubDepositsList;
        }

        public String getBaiduInstallmentUrl() {
            return mBaiduInstallmentUrl;
        }

        public String getExpiredAt() {
            return expiredAt;
        }

        public String getCourseTypeString() {
            return mCourseTypeString;
        }

        public String getDealAt() {
            return mDealAt;
        }

        public Long getDepositType() {
            return mDepositType;
        }

        public Long getId() {
            return mId;
        }

        public String getMins() {
            return mMins;
        }

        public Long getMoney() {
            return mMoney;
        }

        public Boolean getShowContract() {
            return mShowContract;
        }

        public Long getSplitType() {
            return mSplitType;
        }

        public String getTradeNo() {
            return mTradeNo;
        }

        public Long getContactId() {
            return mContactId;
        }
    }
}
