/*
 * One candidate user in the invite-to-answer list, read from JSON by Gson using the SerializedName
 * keys. Only avatar, id, introduction, invited, nickName and level have getters. setInvited is the
 * only setter, and InviteAnswerAdapter reads invited to pick the button state, so changing it and
 * rebinding the row switches the button to "已邀请".
 */
package com.cyvozo.community.am.ui.questiondetail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InviteModel implements Serializable {
    @SerializedName("roleType")
    private Long mRoleType;

    @SerializedName("avatar")
    private String mAvatar = "";

    @SerializedName("city")
    private String mCity;

    @SerializedName("forbidden")
    private Boolean mForbidden;

    @SerializedName("grade")
    private int mGrade;

    @SerializedName("lastLogin")
    private String mLastLogin;

    @SerializedName("prov")
    private String mProv;

    @SerializedName("id")
    private int mId;

    @SerializedName("introduction")
    private String mIntroduction;

    /**
     * 0 means not yet invited, and any other value shows the invited label. A missing key leaves
     * 0.
     */
    @SerializedName("invited")
    private int mInvited;

    @SerializedName("nickName")
    private String mNickName;

    @SerializedName("createdAt")
    private String mCreatedAt;

    @SerializedName("updatedAt")
    private String mUpdatedAt;

    @SerializedName("mobile")
    private String mMobile;

    /**
     * Has no m prefix, unlike the other fields. It is passed unchanged to UserLevelUtils when the
     * row is bound.
     */
    @SerializedName("level")
    private String level;

    public String getLevel() {
        return level;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public int getId() {
        return mId;
    }

    public String getIntroduction() {
        return mIntroduction;
    }

    public int getInvited() {
        return mInvited;
    }

    /**
     * Does not notify the adapter, so the row changes only after it is bound again.
     */
    public void setInvited(int invited) {
        mInvited = invited;
    }

    public String getNickName() {
        return mNickName;
    }

    /**
     * level is left out of the printed form.
     */
    @Override
    public String toString() {
        return "InviteModel{" +
                "mAvatar='" + mAvatar + '\'' +
                ", mCity='" + mCity + '\'' +
                ", mCreatedAt='" + mCreatedAt + '\'' +
                ", mForbidden=" + mForbidden +
                ", mGrade=" + mGrade +
                ", mId=" + mId +
                ", mIntroduction='" + mIntroduction + '\'' +
                ", mInvited=" + mInvited +
                ", mLastLogin='" + mLastLogin + '\'' +
                ", mMobile='" + mMobile + '\'' +
                ", mNickName='" + mNickName + '\'' +
                ", mProv='" + mProv + '\'' +
                ", mRoleType=" + mRoleType +
                ", mUpdatedAt='" + mUpdatedAt + '\'' +
                '}';
    }
}
