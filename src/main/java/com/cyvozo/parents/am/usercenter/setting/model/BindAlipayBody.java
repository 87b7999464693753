/*
 * Request body for binding an Alipay account: the constructor fills all five fields, and Gson
 * writes each one under the name in its @SerializedName, so renaming a Java field leaves the JSON
 * keys unchanged.
 */
package com.cyvozo.parents.am.usercenter.setting.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 绑定支付宝，请求参数
 */

public class BindAlipayBody implements Serializable{

    @SerializedName("userName")
    private String userName;
    @SerializedName("idCardNo")
    private String idCardNo;
    @SerializedName("account")
    private String account;
    @SerializedName("pwd")
    private String pwd;
    @SerializedName("validCode")
    private String validCode;


    /**
     * Arguments are stored exactly as given, with no checks, so a null argument stays null in the
     * body.
     */
    public BindAlipayBody(String userName, String idCardNo, String account, String pwd, String validCode) {
        this.userName = userName;
        this.idCardNo = idCardNo;
        this.account = account;
        this.pwd = pwd;
        this.validCode = validCode;
    }

    @Override
    public String toString() {
        return "BindAlipayBody{" +
                "userName='" + userName + '\'' +
                ", idCardNo='" + idCardNo + '\'' +
                ", account='" + account + '\'' +
                ", pwd='" + pwd + '\'' +
                ", validCode='" + validCode + '\'' +
                '}';
    }
}
