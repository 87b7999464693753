/*
 * Gson-mapped user profile, with each field bound to a JSON key by @SerializedName and null when
 * that key is absent.
 */
package com.cyvozo.community.am.ui.answerdetail.model;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("avatar")
    private String mAvatar;
    /**
     * Numeric state whose values are not interpreted in this class.
     */
    @SerializedName("inviteState")
    private Long mInviteState;
    @SerializedName("level")
    private String mLevel;
    /**
     * Kept as a string, so formatting stays as sent.
     */
    @SerializedName("mobile")
    private String mMobile;
    @SerializedName("nickName")
    private String mNickName;
    @SerializedName("userId")
    private Long mUserId;

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public Long getInviteState() {
        return mInviteState;
    }

    public void setInviteState(Long inviteState) {
        mInviteState = inviteState;
    }

    public String getLevel() {
        return mLevel;
    }

    public void setLevel(String level) {
        mLevel = level;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    /**
     * Wrapper Long; check for null before unboxing.
     */
    public Long getUserId() {
        return mUserId;
    }

    public void setUserId(Long userId) {
        mUserId = userId;
    }
}
