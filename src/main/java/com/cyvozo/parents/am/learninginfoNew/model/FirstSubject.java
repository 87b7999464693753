/*
 * Gson model of a subject entry. Nested JSON objects are parsed into LessonReminder and Teacher
 * instances, and a missing key leaves its field null.
 */
package com.cyvozo.parents.am.learninginfoNew.model;

import com.google.gson.annotations.SerializedName;

public class FirstSubject {

    /**
     * Double keeps fractional hours, for example 1.5, and is null when the key is absent.
     */
    @SerializedName("consumedCourseHours")
    private Double mConsumedCourseHours;
    /**
     * Parsed from the nested lessonReminder object, so its note list and status code come from
     * that object's JSON.
     */
    @SerializedName("lessonReminder")
    private LessonReminder mLessonReminder;
    @SerializedName("name")
    private String mName;
    @SerializedName("scoreAnalysisUrl")
    private String mScoreAnalysisUrl;
    /**
     * Kept as a plain string. Nothing in this class checks or formats it.
     */
    @SerializedName("sellerMobile")
    private String mSellerMobile;
    @SerializedName("teacher")
    private Teacher mTeacher;
    /**
     * The trial course and lesson ids are Longs, while testLessonUID is a separate string
     * identifier. This class does not derive any of them from the others.
     */
    @SerializedName("testCourseId")
    private Long mTestCourseId;
    @SerializedName("testLessonId")
    private Long mTestLessonId;
    @SerializedName("testLessonUID")
    private String mTestLessonUID;
    @SerializedName("type")
    private String mType;

    public Double getConsumedCourseHours() {
        return mConsumedCourseHours;
    }

    public void setConsumedCourseHours(Double consumedCourseHours) {
        mConsumedCourseHours = consumedCourseHours;
    }

    public LessonReminder getLessonReminder() {
        return mLessonReminder;
    }

    public void setLessonReminder(LessonReminder lessonReminder) {
        mLessonReminder = lessonReminder;
    }

    public String getScoreAnalysisUrl() {
        return mScoreAnalysisUrl;
    }

    public void setScoreAnalysisUrl(String mScoreAnalysisUrl) {
        this.mScoreAnalysisUrl = mScoreAnalysisUrl;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getSellerMobile() {
        return mSellerMobile;
    }

    public void setSellerMobile(String sellerMobile) {
        mSellerMobile = sellerMobile;
    }

    public Teacher getTeacher() {
        return mTeacher;
    }

    public void setTeacher(Teacher teacher) {
        mTeacher = teacher;
    }

    public Long getTestCourseId() {
        return mTestCourseId;
    }

    public void setTestCourseId(Long testCourseId) {
        mTestCourseId = testCourseId;
    }

    public Long getTestLessonId() {
        return mTestLessonId;
    }

    public void setTestLessonId(Long testLessonId) {
        mTestLessonId = testLessonId;
    }

    public String getTestLessonUID() {
        return mTestLessonUID;
    }

    public void setTestLessonUID(String testLessonUID) {
        mTestLessonUID = testLessonUID;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }
}
