/*
 * Gson-mapped detail of one answer, with each field bound by @SerializedName to a JSON key. Gson
 * fills the fields by reflection, so the getters and setters are not needed for parsing and do
 * plain reads and writes. Every field except shown is a wrapper or reference type, so it stays
 * null when the JSON omits its key. Java names may differ from keys, as with sections, so renaming
 * a field is harmless but editing an annotation string breaks the mapping.
 */
package com.cyvozo.community.am.ui.answerdetail.model;

import com.google.gson.annotations.SerializedName;
import com.cyvozo.community.am.ui.leftmenu.model.SecondColumn;

import java.util.List;

public class AnswerDetailPureModel {

    /**
     * Null when absent; unboxing it to a long throws a NullPointerException.
     */
    @SerializedName("nextId")
    private Long mNextId;
    /**
     * Filled from the JSON key "sections" despite the Java name.
     */
    @SerializedName("sections")
    private List<SecondColumn> mSecondColumn;
    /**
     * Primitive, so an absent key leaves it false rather than null, unlike the Boolean flags
     * below.
     */
    @SerializedName("shown")
    private boolean mShown;
    /**
     * Wrapper Long, so callers must check for null before arithmetic or unboxing.
     */
    @SerializedName("agreeCounts")
    private Long mAgreeCounts;
    @SerializedName("agreed")
    private Boolean mAgreed;
    @SerializedName("anonymous")
    private Boolean mAnonymous;
    @SerializedName("authored")
    private Boolean mAuthored;
    @SerializedName("avatar")
    private String mAvatar;
    /**
     * Each element is parsed as a Datum; the list is null, not empty, when the key is missing.
     */
    @SerializedName("comments")
    private List<Datum> mComments;
    @SerializedName("commentsCounts")
    private Long mCommentsCounts;
    @SerializedName("content")
    private String mContent;
    @SerializedName("favorite")
    private Boolean mFavorite;
    @SerializedName("favoriteCounts")
    private Long mFavoriteCounts;
    @SerializedName("followed")
    private Boolean mFollowed;
    @SerializedName("id")
    private Long mId;
    @SerializedName("introduction")
    private String mIntroduction;
    @SerializedName("level")
    private String mLevel;
    @SerializedName("nickName")
    private String mNickName;
    @SerializedName("opposed")
    private Boolean mOpposed;
    /**
     * Picture entries kept as plain strings with no parsing.
     */
    @SerializedName("pictures")
    private List<String> mPictures;
    @SerializedName("question")
    private String mQuestion;
    @SerializedName("questionId")
    private Long mQuestionId;
    @SerializedName("reason")
    private String mReason;
    @SerializedName("reasonIcon")
    private String mReasonIcon;
    @SerializedName("shareUrl")
    private String mShareUrl;
    @SerializedName("summary")
    private String mSummary;
    @SerializedName("title")
    private String mTitle;
    /**
     * Kept as the raw string from the server; no date parsing happens here.
     */
    @SerializedName("updatedAt")
    private String mUpdatedAt;
    @SerializedName("userId")
    private Long mUserId;
    @SerializedName("viewCounts")
    private Long mViewCounts;

    public boolean isShown() {
        return mShown;
    }

    public void setShown(boolean shown) {
        mShown = shown;
    }

    /**
     * Returns the stored list itself, so changes by callers alter this model.
     */
    public List<SecondColumn> getSecondColumn() {
        return mSecondColumn;
    }

    public void setSecondColumn(List<SecondColumn> secondColumn) {
        mSecondColumn = secondColumn;
    }

    public Long getNextId() {
        return mNextId;
    }

    public void setNextId(Long nextId) {
        mNextId = nextId;
    }

    public Long getAgreeCounts() {
        return mAgreeCounts;
    }

    public void setAgreeCounts(Long agreeCounts) {
        mAgreeCounts = agreeCounts;
    }

    /**
     * May return null as well as true or false, so test it with Boolean.TRUE.equals rather than
     * unboxing.
     */
    public Boolean getAgreed() {
        return mAgreed;
    }

    public void setAgreed(Boolean agreed) {
        mAgreed = agreed;
    }

    public Boolean getAnonymous() {
        return mAnonymous;
    }

    public void setAnonymous(Boolean anonymous) {
        mAnonymous = anonymous;
    }

    public Boolean getAuthored() {
        return mAuthored;
    }

    public void setAuthored(Boolean authored) {
        mAuthored = authored;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    /**
     * Same list instance as stored; null if the response had no comments.
     */
    public List<Datum> getComments() {
        return mComments;
    }

    public void setComments(List<Datum> comments) {
        mComments = comments;
    }

    public Long getCommentsCounts() {
        return mCommentsCounts;
    }

    public void setCommentsCounts(Long commentsCounts) {
        mCommentsCounts = commentsCounts;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public Boolean getFavorite() {
        return mFavorite;
    }

    public void setFavorite(Boolean favorite) {
        mFavorite = favorite;
    }

    public Long getFavoriteCounts() {
        return mFavoriteCounts;
    }

    public void setFavoriteCounts(Long favoriteCounts) {
        mFavoriteCounts = favoriteCounts;
    }

    public Boolean getFollowed() {
        return mFollowed;
    }

    public void setFollowed(Boolean followed) {
        mFollowed = followed;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getIntroduction() {
        return mIntroduction;
    }

    public void setIntroduction(String introduction) {
        mIntroduction = introduction;
    }

    public String getLevel() {
        return mLevel;
    }

    public void setLevel(String level) {
        mLevel = level;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    /**
     * Tri-state like the other Boolean getters: null when the key was absent.
     */
    public Boolean getOpposed() {
        return mOpposed;
    }

    public void setOpposed(Boolean opposed) {
        mOpposed = opposed;
    }

    public List<String> getPictures() {
        return mPictures;
    }

    public void setPictures(List<String> pictures) {
        mPictures = pictures;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public void setQuestion(String question) {
        mQuestion = question;
    }

    public Long getQuestionId() {
        return mQuestionId;
    }

    public void setQuestionId(Long questionId) {
        mQuestionId = questionId;
    }

    public String getReason() {
        return mReason;
    }

    public void setReason(String reason) {
        mReason = reason;
    }

    public String getReasonIcon() {
        return mReasonIcon;
    }

    public void setReasonIcon(String reasonIcon) {
        mReasonIcon = reasonIcon;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        mShareUrl = shareUrl;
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

    public Long getUserId() {
        return mUserId;
    }

    public void setUserId(Long userId) {
        mUserId = userId;
    }

    /**
     * Null when absent, like the other counters.
     */
    public Long getViewCounts() {
        return mViewCounts;
    }

    public void setViewCounts(Long viewCounts) {
        mViewCounts = viewCounts;
    }

    @Override
    public String toString() {
        return "AnswerDetailPureModel{" +
                "mAgreeCounts=" + mAgreeCounts +
                ", mAgreed=" + mAgreed +
                ", mAnonymous=" + mAnonymous +
                ", mAuthored=" + mAuthored +
                ", mAvatar='" + mAvatar + '\'' +
                ", mComments=" + mComments +
                ", mCommentsCounts=" + mCommentsCounts +
                ", mContent='" + mContent + '\'' +
                ", mFavorite=" + mFavorite +
                ", mFavoriteCounts=" + mFavoriteCounts +
                ", mFollowed=" + mFollowed +
                ", mId=" + mId +
                ", mIntroduction='" + mIntroduction + '\'' +
                ", mLevel='" + mLevel + '\'' +
                ", mNickName='" + mNickName + '\'' +
                ", mOpposed=" + mOpposed +
                ", mPictures=" + mPictures +
                ", mQuestion='" + mQuestion + '\'' +
                ", mQuestionId=" + mQuestionId +
                ", mReason='" + mReason + '\'' +
                ", mReasonIcon='" + mReasonIcon + '\'' +
                ", mShareUrl='" + mShareUrl + '\'' +
                ", mSummary='" + mSummary + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mUpdatedAt='" + mUpdatedAt + '\'' +
                ", mUserId=" + mUserId +
                ", mViewCounts=" + mViewCounts +
                '}';
    }
}
