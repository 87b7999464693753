/*
 * Gson model of the learning-count panel. All four values are strings, and missing keys stay null.
 */
package com.cyvozo.parents.am.learninginfoNew.model;

import com.google.gson.annotations.SerializedName;

public class LearningCountPanel {

    @SerializedName("buttonDescription")
    private String mButtonDescription;
    /**
     * Both URLs are held as raw strings, with no parsing or validation.
     */
    @SerializedName("defaultHeadImgUrlStr")
    private String mDefaultHeadImgUrlStr;
    @SerializedName("inviteFriendsUrlStr")
    private String mInviteFriendsUrlStr;
    /**
     * The count arrives as text and is returned unchanged. No number is parsed here.
     */
    @SerializedName("learningCountStr")
    private String mLearningCountStr;

    public String getButtonDescription() {
        return mButtonDescription;
    }

    public void setButtonDescription(String buttonDescription) {
        mButtonDescription = buttonDescription;
    }

    public String getDefaultHeadImgUrlStr() {
        return mDefaultHeadImgUrlStr;
    }

    public void setDefaultHeadImgUrlStr(String defaultHeadImgUrlStr) {
        mDefaultHeadImgUrlStr = defaultHeadImgUrlStr;
    }

    public String getInviteFriendsUrlStr() {
        return mInviteFriendsUrlStr;
    }

    public void setInviteFriendsUrlStr(String inviteFriendsUrlStr) {
        mInviteFriendsUrlStr = inviteFriendsUrlStr;
    }

    public String getLearningCountStr() {
        return mLearningCountStr;
    }

    public void setLearningCountStr(String learningCountStr) {
        mLearningCountStr = learningCountStr;
    }

}
