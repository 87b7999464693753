/*
 * Holds one commodity record that Gson reads from JSON. Each private field is bound to its JSON
 * key through @SerializedName, so the m-prefixed Java names never appear in the wire format. Every
 * field is a boxed Long, Boolean or String, so a key missing from the JSON leaves the field null
 * rather than zero or false. The class is Serializable, which RedeemModel needs because it is
 * Serializable itself and keeps a List<Commodity>. The getters and setters only read and write the
 * fields, with no checks or conversion.
 */
package com.cyvozo.parents.am.usercenter.redeemCode.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Relies on the implicit no-argument constructor: Gson creates the instance through it and then
 * fills the fields by reflection, without calling the setters.
 */
public class Commodity implements Serializable{

    @SerializedName("categoryId")
    private Long mCategoryId;
    @SerializedName("commodityName")
    private String mCommodityName;
    @SerializedName("commodityStatus")
    private Long mCommodityStatus;
    @SerializedName("courseCycle")
    private String mCourseCycle;
    @SerializedName("courseGrade")
    private String mCourseGrade;
    @SerializedName("courseServices")
    private String mCourseServices;
    @SerializedName("courseTryUrl")
    private String mCourseTryUrl;
    /**
     * Boxed Boolean rather than boolean, so an absent delete key reads as null, which is distinct
     * from false.
     */
    @SerializedName("delete")
    private Boolean mDelete;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("details")
    private String mDetails;
    @SerializedName("fakeRegisterNum")
    private Long mFakeRegisterNum;
    @SerializedName("hotFlag")
    private Long mHotFlag;
    @SerializedName("id")
    private Long mId;
    /**
     * This time and the modifyTime and putawayTime fields stay as unparsed strings; their format
     * is whatever the JSON sends, and no date handling happens in this class.
     */
    @SerializedName("inTime")
    private String mInTime;
    @SerializedName("layDown")
    private String mLayDown;
    @SerializedName("lessonSubject")
    private String mLessonSubject;
    @SerializedName("lessonType")
    private String mLessonType;
    @SerializedName("lessonsPackageId")
    private Long mLessonsPackageId;
    @SerializedName("modifyTime")
    private String mModifyTime;
    /**
     * Prices are held as whole Long values; no unit, scale or rounding is applied in this class.
     */
    @SerializedName("newPrice")
    private Long mNewPrice;
    @SerializedName("originalPrice")
    private Long mOriginalPrice;
    @SerializedName("parentSide")
    private Long mParentSide;
    /**
     * Kept as one string; nothing here splits it into separate pictures.
     */
    @SerializedName("pics")
    private String mPics;
    @SerializedName("pics2")
    private String mPics2;
    @SerializedName("putawayTime")
    private String mPutawayTime;
    @SerializedName("sells")
    private Long mSells;
    @SerializedName("stock")
    private Long mStock;
    @SerializedName("teacherCommission")
    private Long mTeacherCommission;
    @SerializedName("wechatShowWeight")
    private Long mWechatShowWeight;
    @SerializedName("weights")
    private Long mWeights;
    @SerializedName("welfareGift")
    private String mWelfareGift;

    /**
     * Returns null when the JSON lacked categoryId; assigning that result to a primitive long
     * would then throw a NullPointerException while unboxing.
     */
    public Long getCategoryId() {
        return mCategoryId;
    }

    /**
     * Stores the value exactly as given; null is accepted and reads back as null.
     */
    public void setCategoryId(Long categoryId) {
        mCategoryId = categoryId;
    }

    public String getCommodityName() {
        return mCommodityName;
    }

    public void setCommodityName(String commodityName) {
        mCommodityName = commodityName;
    }

    public Long getCommodityStatus() {
        return mCommodityStatus;
    }

    public void setCommodityStatus(Long commodityStatus) {
        mCommodityStatus = commodityStatus;
    }

    public String getCourseCycle() {
        return mCourseCycle;
    }

    public void setCourseCycle(String courseCycle) {
        mCourseCycle = courseCycle;
    }

    public String getCourseGrade() {
        return mCourseGrade;
    }

    public void setCourseGrade(String courseGrade) {
        mCourseGrade = courseGrade;
    }

    public String getCourseServices() {
        return mCourseServices;
    }

    public void setCourseServices(String courseServices) {
        mCourseServices = courseServices;
    }

    public String getCourseTryUrl() {
        return mCourseTryUrl;
    }

    public void setCourseTryUrl(String courseTryUrl) {
        mCourseTryUrl = courseTryUrl;
    }

    /**
     * May return null, so Boolean.TRUE.equals(getDelete()) treats an absent key as false without
     * the NullPointerException that unboxing would throw.
     */
    public Boolean getDelete() {
        return mDelete;
    }

    public void setDelete(Boolean delete) {
        mDelete = delete;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getDetails() {
        return mDetails;
    }

    public void setDetails(String details) {
        mDetails = details;
    }

    public Long getFakeRegisterNum() {
        return mFakeRegisterNum;
    }

    public void setFakeRegisterNum(Long fakeRegisterNum) {
        mFakeRegisterNum = fakeRegisterNum;
    }

    public Long getHotFlag() {
        return mHotFlag;
    }

    public void setHotFlag(Long hotFlag) {
        mHotFlag = hotFlag;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getInTime() {
        return mInTime;
    }

    public void setInTime(String inTime) {
        mInTime = inTime;
    }

    public String getLayDown() {
        return mLayDown;
    }

    public void setLayDown(String layDown) {
        mLayDown = layDown;
    }

    public String getLessonSubject() {
        return mLessonSubject;
    }

    public void setLessonSubject(String lessonSubject) {
        mLessonSubject = lessonSubject;
    }

    public String getLessonType() {
        return mLessonType;
    }

    public void setLessonType(String lessonType) {
        mLessonType = lessonType;
    }

    public Long getLessonsPackageId() {
        return mLessonsPackageId;
    }

    public void setLessonsPackageId(Long lessonsPackageId) {
        mLessonsPackageId = lessonsPackageId;
    }

    public String getModifyTime() {
        return mModifyTime;
    }

    public void setModifyTime(String modifyTime) {
        mModifyTime = modifyTime;
    }

    /**
     * The same null rule applies to every Long getter: a record without newPrice gives null here,
     * not 0.
     */
    public Long getNewPrice() {
        return mNewPrice;
    }

    public void setNewPrice(Long newPrice) {
        mNewPrice = newPrice;
    }

    public Long getOriginalPrice() {
        return mOriginalPrice;
    }

    public void setOriginalPrice(Long originalPrice) {
        mOriginalPrice = originalPrice;
    }

    public Long getParentSide() {
        return mParentSide;
    }

    public void setParentSide(Long parentSide) {
        mParentSide = parentSide;
    }

    /**
     * Returns the raw string as received, with no splitting or URL handling.
     */
    public String getPics() {
        return mPics;
    }

    public void setPics(String pics) {
        mPics = pics;
    }

    public String getPics2() {
        return mPics2;
    }

    public void setPics2(String pics2) {
        mPics2 = pics2;
    }

    public String getPutawayTime() {
        return mPutawayTime;
    }

    public void setPutawayTime(String putawayTime) {
        mPutawayTime = putawayTime;
    }

    public Long getSells() {
        return mSells;
    }

    public void setSells(Long sells) {
        mSells = sells;
    }

    /**
     * A missing stock key gives null, which is different from a stock of 0; callers that compare
     * numbers must check for null first.
     */
    public Long getStock() {
        return mStock;
    }

    public void setStock(Long stock) {
        mStock = stock;
    }

    public Long getTeacherCommission() {
        return mTeacherCommission;
    }

    public void setTeacherCommission(Long teacherCommission) {
        mTeacherCommission = teacherCommission;
    }

    public Long getWechatShowWeight() {
        return mWechatShowWeight;
    }

    public void setWechatShowWeight(Long wechatShowWeight) {
        mWechatShowWeight = wechatShowWeight;
    }

    public Long getWeights() {
        return mWeights;
    }

    public void setWeights(Long weights) {
        mWeights = weights;
    }

    public String getWelfareGift() {
        return mWelfareGift;
    }

    public void setWelfareGift(String welfareGift) {
        mWelfareGift = welfareGift;
    }

}
