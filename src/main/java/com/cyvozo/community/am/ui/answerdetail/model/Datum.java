/*
 * Gson-mapped entry of the comments list in AnswerDetailPureModel, with fields bound to JSON keys
 * by @SerializedName. The flag-like fields anonymous, selfAgreed and shown are Long here, unlike
 * the Boolean flags on AnswerDetailPureModel. Code reading them must therefore compare numbers,
 * and all of them are null when the key is missing.
 */
package com.cyvozo.community.am.ui.answerdetail.model;

import com.google.gson.annotations.SerializedName;

public class Datum {

    /**
     * Numeric, not Boolean; its values carry no meaning in this class.
     */
    @SerializedName("anonymous")
    private Long mAnonymous;
    @SerializedName("answerId")
    private Long mAnswerId;
    @SerializedName("commentsCount")
    private Long mCommentsCount;
    @SerializedName("content")
    private String mContent;
    @SerializedName("id")
    private Long mId;
    /**
     * Numeric like anonymous, and null when absent.
     */
    @SerializedName("selfAgreed")
    private Long mSelfAgreed;
    @SerializedName("shown")
    private Long mShown;
    /**
     * Id of another comment this one refers to; null when the key is absent.
     */
    @SerializedName("toCommentsId")
    private Long mToCommentsId;
    @SerializedName("toUserAvatar")
    private String mToUserAvatar;
    @SerializedName("toUserId")
    private Long mToUserId;
    @SerializedName("toUserNickName")
    private String mToUserNickName;
    /**
     * Numeric code whose values are not defined here.
     */
    @SerializedName("type")
    private Long mType;
    /**
     * Raw string from the server, not parsed into a date.
     */
    @SerializedName("updatedAt")
    private String mUpdatedAt;
    @SerializedName("userAvatar")
    private String mUserAvatar;
    @SerializedName("userId")
    private Long mUserId;
    @SerializedName("userLevel")
    private String mUserLevel;
    /**
     * Stored as a string, so leading zeros or symbols stay as sent.
     */
    @SerializedName("userMobile")
    private String mUserMobile;
    @SerializedName("userNickName")
    private String mUserNickName;

    public Long getAnonymous() {
        return mAnonymous;
    }

    public void setAnonymous(Long anonymous) {
        mAnonymous = anonymous;
    }

    public Long getAnswerId() {
        return mAnswerId;
    }

    public void setAnswerId(Long answerId) {
        mAnswerId = answerId;
    }

    public Long getCommentsCount() {
        return mCommentsCount;
    }

    public void setCommentsCount(Long commentsCount) {
        mCommentsCount = commentsCount;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Long getSelfAgreed() {
        return mSelfAgreed;
    }

    public void setSelfAgreed(Long selfAgreed) {
        mSelfAgreed = selfAgreed;
    }

    /**
     * Returns a Long, so unboxing a missing value throws a NullPointerException.
     */
    public Long getShown() {
        return mShown;
    }

    public void setShown(Long shown) {
        mShown = shown;
    }

    public Long getToCommentsId() {
        return mToCommentsId;
    }

    public void setToCommentsId(Long toCommentsId) {
        mToCommentsId = toCommentsId;
    }

    public String getToUserAvatar() {
        return mToUserAvatar;
    }

    public void setToUserAvatar(String toUserAvatar) {
        mToUserAvatar = toUserAvatar;
    }

    public Long getToUserId() {
        return mToUserId;
    }

    public void setToUserId(Long toUserId) {
        mToUserId = toUserId;
    }

    public String getToUserNickName() {
        return mToUserNickName;
    }

    public void setToUserNickName(String toUserNickName) {
        mToUserNickName = toUserNickName;
    }

    /**
     * Callers must compare this against known codes themselves; nothing here checks the range.
     */
    public Long getType() {
        return mType;
    }

    public void setType(Long type) {
        mType = type;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public String getUserAvatar() {
        return mUserAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        mUserAvatar = userAvatar;
    }

    public Long getUserId() {
        return mUserId;
    }

    public void setUserId(Long userId) {
        mUserId = userId;
    }

    public String getUserLevel() {
        return mUserLevel;
    }

    public void setUserLevel(String userLevel) {
        mUserLevel = userLevel;
    }

    public String getUserMobile() {
        return mUserMobile;
    }

    public void setUserMobile(String userMobile) {
        mUserMobile = userMobile;
    }

    public String getUserNickName() {
        return mUserNickName;
    }

    /**
     * Plain setter; Gson sets the field directly and does not call it.
     */
    public void setUserNickName(String userNickName) {
        mUserNickName = userNickName;
    }
}
