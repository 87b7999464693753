/*
 * Holds the bound Alipay account details returned by the server; Gson fills the m-prefixed fields
 * from the JSON keys mobile, account, idCardNo and userName, and the getters and setters read and
 * write those fields directly.
 */
package com.cyvozo.parents.am.usercenter.setting.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 绑定第三方账户，获取用户绑定信息
 *
 */

public class ShowAliPayInfoModel implements Serializable {

    @SerializedName("mobile")
    private String mMobile;
    @SerializedName("account")
    private String mAccount;
    @SerializedName("idCardNo")
    private String mIdCardNo;
    @SerializedName("userName")
    private String mUserName;

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String mAccount) {
        this.mAccount = mAccount;
    }

    public String getIdCardNo() {
        return mIdCardNo;
    }

    public void setIdCardNo(String mIdCardNo) {
        this.mIdCardNo = mIdCardNo;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }
}
