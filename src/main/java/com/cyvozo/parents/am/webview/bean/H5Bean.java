/*
 * Holds page settings that Gson reads from JSON, one private field per @SerializedName key, and
 * hands them out through plain getters. The nested Share carries the text, image and link for
 * sharing.
 */
package com.cyvozo.parents.am.webview.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class H5Bean {

    @SerializedName("hasShare")
    private Boolean mHasShare;
    @SerializedName("isBlack")
    private boolean mIsBlack;
    @SerializedName("setColor")
    private String mSetColor;
    @SerializedName("setTitle")
    private String mSetTitle;
    @SerializedName("share")
    private Share mShare;

    public boolean isHasShare() {
        // Comparing against Boolean.TRUE turns both null and false into false, so callers never
        // have to check for null.
        return Boolean.TRUE.equals(mHasShare);
    }

    public boolean isBlack() {
        return mIsBlack;
    }

    public String getSetColor() {
        return mSetColor;
    }

    public String getSetTitle() {
        return mSetTitle;
    }

    public Share getShare() {
        return mShare;
    }

    /**
     * Share is Serializable and H5Bean is not, so only the share data can be put into a Bundle or
     * Intent on its own.
     */
    public static class Share implements Serializable{

        @SerializedName("desc")
        private String mDesc;
        @SerializedName("imgUrl")
        private String mImgUrl;
        @SerializedName("linkUrl")
        private String mLinkUrl;
        @SerializedName("shareType")
        private String mShareType;
        @SerializedName("title")
        private String mTitle;

        public String getDesc() {
            return mDesc;
        }

        public String getImgUrl() {
            return mImgUrl;
        }

        public String getLinkUrl() {
            return mLinkUrl;
        }

        public String getShareType() {
            return mShareType;
        }

        public String getTitle() {
            return mTitle;
        }
    }
}
