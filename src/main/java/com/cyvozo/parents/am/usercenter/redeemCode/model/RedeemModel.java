/*
 * Holds a single redeem record that Gson parses from JSON, using the same keys as
 * RedeemListRealData plus cid. It implements Serializable, so an instance can go through Java
 * serialization as a whole, and that reaches the nested commodity list, which is why Commodity is
 * Serializable too. Every field is boxed or a reference, so keys missing from the JSON leave
 * nulls. The accessors do no validation and make no copies.
 */
package com.cyvozo.parents.am.usercenter.redeemCode.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no custom serialization methods, so default Java serialization writes every field,
 * including the commodity list and each Commodity in it.
 */
public class RedeemModel implements Serializable {
    /**
     * The one key absent from RedeemListRealData; null when the JSON has no cid.
     */
    @SerializedName("cid")
    private Long mCid;
    /**
     * Null, not empty, when the JSON has no commodities key.
     */
    @SerializedName("commodities")
    private List<Commodity> mCommodities;
    @SerializedName("countNum")
    private Long mCountNum;
    @SerializedName("createTime")
    private String mCreateTime;
    @SerializedName("exCourseNum")
    private Long mExCourseNum;
    @SerializedName("exIntegral")
    private Long mExIntegral;
    @SerializedName("exTime")
    private String mExTime;
    @SerializedName("groupId")
    private Long mGroupId;
    @SerializedName("id")
    private Long mId;
    /**
     * Boxed Boolean, so a record without ifValid holds null, which is neither true nor false.
     */
    @SerializedName("ifValid")
    private Boolean mIfValid;
    @SerializedName("invalidTime")
    private String mInvalidTime;
    @SerializedName("limitCommodityIds")
    private String mLimitCommodityIds;
    @SerializedName("limitUse")
    private Long mLimitUse;
    @SerializedName("platform")
    private Long mPlatform;
    @SerializedName("status")
    private Boolean mStatus;
    @SerializedName("studyCode")
    private String mStudyCode;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("titleRemarks")
    private String mTitleRemarks;

    public Long getCid() {
        return mCid;
    }

    public void setCid(Long cid) {
        this.mCid = cid;
    }

    /**
     * Returns the same list reference held in the field, so edits made by a caller change this
     * record.
     */
    public List<Commodity> getCommodities() {
        return mCommodities;
    }

    /**
     * The list given must itself be Serializable, such as an ArrayList, or serializing this object
     * throws NotSerializableException; it is stored without copying.
     */
    public void setCommodities(List<Commodity> commodities) {
        this.mCommodities = commodities;
    }

    public Long getCountNum() {
        return mCountNum;
    }

    public void setCountNum(Long countNum) {
        this.mCountNum = countNum;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        this.mCreateTime = createTime;
    }

    public Long getExCourseNum() {
        return mExCourseNum;
    }

    public void setExCourseNum(Long exCourseNum) {
        this.mExCourseNum = exCourseNum;
    }

    public Long getExIntegral() {
        return mExIntegral;
    }

    public void setExIntegral(Long exIntegral) {
        this.mExIntegral = exIntegral;
    }

    public String getExTime() {
        return mExTime;
    }

    public void setExTime(String exTime) {
        this.mExTime = exTime;
    }

    public Long getGroupId() {
        return mGroupId;
    }

    public void setGroupId(Long groupId) {
        this.mGroupId = groupId;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        this.mId = id;
    }

    /**
     * May return null; Boolean.TRUE.equals(getIfValid()) treats an absent value as false without
     * risking a NullPointerException.
     */
    public Boolean getIfValid() {
        return mIfValid;
    }

    public void setIfValid(Boolean ifValid) {
        this.mIfValid = ifValid;
    }

    public String getInvalidTime() {
        return mInvalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.mInvalidTime = invalidTime;
    }

    public String getLimitCommodityIds() {
        return mLimitCommodityIds;
    }

    public void setLimitCommodityIds(String limitCommodityIds) {
        this.mLimitCommodityIds = limitCommodityIds;
    }

    public Long getLimitUse() {
        return mLimitUse;
    }

    public void setLimitUse(Long limitUse) {
        this.mLimitUse = limitUse;
    }

    public Long getPlatform() {
        return mPlatform;
    }

    public void setPlatform(Long platform) {
        this.mPlatform = platform;
    }

    /**
     * Same null rule as getIfValid: an absent status key yields null here.
     */
    public Boolean getStatus() {
        return mStatus;
    }

    public void setStatus(Boolean status) {
        this.mStatus = status;
    }

    public String getStudyCode() {
        return mStudyCode;
    }

    public void setStudyCode(String studyCode) {
        this.mStudyCode = studyCode;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getTitleRemarks() {
        return mTitleRemarks;
    }

    public void setTitleRemarks(String titleRemarks) {
        this.mTitleRemarks = titleRemarks;
    }

}
