/*
 * Holds one address as mapped from JSON by Gson. Each @SerializedName ties a JSON key to an
 * m-prefixed field, and Serializable lets the whole record be written with Java serialization.
 * isDefault is read by the list adapter, where a value of 1 marks the default address. id has only
 * a getter, so outside deserialization it cannot be set through this class.
 */
package com.cyvozo.parents.am.pointsmall.addressmanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressInfo implements Serializable{

    @SerializedName(value = "addressDetail")
    private String mAddressDetail;
    @SerializedName(value = "addressee")
    private String mAddressee;
    @SerializedName(value = "city")
    private String mCity;
    @SerializedName(value = "district")
    private String mDistrict;
    /**
     * Boxed Long rather than long, so it stays null when the JSON lacks the key.
     */
    @SerializedName(value = "id")
    private Long mId;
    /**
     * Also boxed; the adapter treats 1 as default and any other value as not default.
     */
    @SerializedName(value = "isDefault")
    private Long mIsDefault;
    @SerializedName(value = "mobile")
    private String mMobile;
    @SerializedName(value = "province")
    private String mProvince;

    public String getAddressDetail() {
        return mAddressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        mAddressDetail = addressDetail;
    }

    public String getAddressee() {
        return mAddressee;
    }

    public void setAddressee(String addressee) {
        mAddressee = addressee;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public void setDistrict(String district) {
        mDistrict = district;
    }

    public Long getId() {
        return mId;
    }

    public Long getIsDefault() {
        return mIsDefault;
    }

    public void setIsDefault(Long isDefault) {
        mIsDefault = isDefault;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        mProvince = province;
    }
}
