/*
 * Gson model of a child's profile. Each field gets its JSON key from @SerializedName, so the
 * m-prefixed Java names can be renamed without changing the wire format. Any key missing from the
 * JSON leaves its field null.
 */
package com.cyvozo.parents.am.learninginfoNew.model;

import com.google.gson.annotations.SerializedName;

public class ChildInfo {

    @SerializedName("capabilityEvaluationUrl")
    private String mCapabilityEvaluationUrl;
    /**
     * Boxed Long rather than long, so a missing level is null, not 0.
     */
    @SerializedName("capabilityLevel")
    private Long mCapabilityLevel;
    /**
     * gender is a number and sex, further down, is text. The two are separate keys, and nothing
     * here converts one into the other.
     */
    @SerializedName("gender")
    private Long mGender;
    @SerializedName("grade")
    private String mGrade;
    @SerializedName("headImg")
    private String mHeadImg;
    @SerializedName("mobile")
    private String mMobile;
    @SerializedName("name")
    private String mName;
    /**
     * The note text and its noteLink are independent strings. Either one can be present without
     * the other.
     */
    @SerializedName("note")
    private String mNote;
    @SerializedName("noteLink")
    private String mNoteLink;
    @SerializedName("sex")
    private String mSex;

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public String getCapabilityEvaluationUrl() {
        return mCapabilityEvaluationUrl;
    }

    public void setCapabilityEvaluationUrl(String mCapabilityEvaluationUrl) {
        this.mCapabilityEvaluationUrl = mCapabilityEvaluationUrl;
    }

    public Long getCapabilityLevel() {
        return mCapabilityLevel;
    }

    public void setCapabilityLevel(Long capabilityLevel) {
        mCapabilityLevel = capabilityLevel;
    }

    public Long getGender() {
        return mGender;
    }

    public void setGender(Long gender) {
        mGender = gender;
    }

    public String getGrade() {
        return mGrade;
    }

    public void setGrade(String grade) {
        mGrade = grade;
    }

    public String getHeadImg() {
        return mHeadImg;
    }

    public void setHeadImg(String headImg) {
        mHeadImg = headImg;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        mNote = note;
    }

    public String getSex() {
        return mSex;
    }

    public void setSex(String sex) {
        mSex = sex;
    }

    public String getNoteLink() {
        return mNoteLink;
    }

    public void setNoteLink(String noteLink) {
        mNoteLink = noteLink;
    }

}
