/*
 * Gson model for a payment response that maps the JSON keys qrcode and urlString to two read-only
 * strings.
 */
package com.cyvozo.parents.am.pay.model;

import com.google.gson.annotations.SerializedName;

public class AliPayModel {

    @SerializedName("qrcode")
    private String mQrcode;

    @SerializedName("urlString")
    private String mUrlString;

    public String getQrcode() {
        return mQrcode;
    }

    public String getUrlString() {
        return mUrlString;
    }
}
