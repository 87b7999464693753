/*
 * Gson-mapped question record. Pictures arrive in two forms, "pics" as one string and "picsArray"
 * as a list, and nothing here converts between them. Boolean and Long fields stay null when their
 * keys are absent.
 */
package com.cyvozo.community.am.ui.answerdetail.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Question {

    @SerializedName("anonymous")
    private Boolean mAnonymous;
    /**
     * Null when absent; unboxing it throws a NullPointerException.
     */
    @SerializedName("answerCounts")
    private Long mAnswerCounts;
    @SerializedName("content")
    private String mContent;
    @SerializedName("favoriteCounts")
    private Long mFavoriteCounts;
    @SerializedName("id")
    private Long mId;
    /**
     * Single raw string; its format is not parsed here.
     */
    @SerializedName("pics")
    private String mPics;
    /**
     * List form of the pictures, filled independently of pics.
     */
    @SerializedName("picsArray")
    private List<String> mPicsArray;
    /**
     * Null, not false, when the key is missing.
     */
    @SerializedName("questionOfNowUser")
    private Boolean mQuestionOfNowUser;
    @SerializedName("summary")
    private String mSummary;
    @SerializedName("title")
    private String mTitle;
    /**
     * Raw server string with no date parsing.
     */
    @SerializedName("updatedAt")
    private String mUpdatedAt;

    public Boolean getAnonymous() {
        return mAnonymous;
    }

    public void setAnonymous(Boolean anonymous) {
        mAnonymous = anonymous;
    }

    public Long getAnswerCounts() {
        return mAnswerCounts;
    }

    public void setAnswerCounts(Long answerCounts) {
        mAnswerCounts = answerCounts;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public Long getFavoriteCounts() {
        return mFavoriteCounts;
    }

    public void setFavoriteCounts(Long favoriteCounts) {
        mFavoriteCounts = favoriteCounts;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    /**
     * Returns the unparsed string as received.
     */
    public String getPics() {
        return mPics;
    }

    public void setPics(String pics) {
        mPics = pics;
    }

    /**
     * Returns the stored list itself, so caller changes affect this object.
     */
    public List<String> getPicsArray() {
        return mPicsArray;
    }

    public void setPicsArray(List<String> picsArray) {
        mPicsArray = picsArray;
    }

    /**
     * May return null, so compare with Boolean.TRUE rather than unboxing.
     */
    public Boolean getQuestionOfNowUser() {
        return mQuestionOfNowUser;
    }

    public void setQuestionOfNowUser(Boolean questionOfNowUser) {
        mQuestionOfNowUser = questionOfNowUser;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String summary) {
        mSummary = summary;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }
}
