/*
 * Holds the online customer service reply that Gson builds from JSON: a service phone, a notice,
 * the student's id and name, and a nested seller with mobile and name. No field has a setter, so
 * Gson's reflection is the only writer, and a key missing from the JSON leaves its field null.
 */
package com.cyvozo.parents.am.onlinecustom.model;

import com.google.gson.annotations.SerializedName;

public class OnLineCustomBean {
    @SerializedName("customerServicePhone")
    private String mCustomerServicePhone;

    @SerializedName("mySeller")
    private MySeller mMySeller;

    @SerializedName("notice")
    private String mNotice;

    @SerializedName("studentId")
    private String mStudentId;

    @SerializedName("studentName")
    private String mStudentName;


    public String getCustomerServicePhone() {
        return mCustomerServicePhone;
    }

    public MySeller getMySeller() {
        return mMySeller;
    }

    public String getNotice() {
        return mNotice;
    }

    public String getStudentId() {
        return mStudentId;
    }

    public String getStudentName() {
        return mStudentName;
    }

    /**
     * Built from the "mySeller" JSON object; getMySeller returns null when that key is absent, so
     * check it before reading mobile or seller name.
     */
    public static class MySeller {


        @SerializedName("mobile")
        private String mMobile;

        @SerializedName("sellerName")
        private String mSellerName;

        public String getMobile() {
            return mMobile;
        }

        public String getSellerName() {
            return mSellerName;
        }
    }

}
