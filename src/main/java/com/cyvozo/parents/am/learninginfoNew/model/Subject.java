/*
 * Holds one course entry for the home course and learning-feedback screen. Gson fills it from JSON
 * whose keys are given in each @SerializedName, so the m-prefixed Java field names can change
 * without breaking parsing. The course presenter sends a Subject as the argument of
 * getLearningInfoSubject and gets a Subject back, which it hands to the view. Each field has a
 * plain getter and setter, and nothing checks the values.
 */
package com.cyvozo.parents.am.learninginfoNew.model;

import com.google.gson.annotations.SerializedName;

/**
 * 首页课程及学习反馈 课程实体
 **/
public class Subject {

//    consumedCourseHours 已消课时
    @SerializedName("consumedCourseHours")
    private double mConsumedCourseHours;

    //课程预习复习提醒（内容存储）
    @SerializedName("lessonReminder")
    private LessonReminder mLessonReminder;

    //成绩分析（有值才显示）
    @SerializedName("scoreAnalysisUrl")
    private String mScoreAnalysisUrl;

    //课名称
    @SerializedName("name")
    private String mName;

    //销售电话（有值时才显示）
    @SerializedName("sellerMobile")
    private String mSellerMobile;

    //老师信息
    @SerializedName("teacher")
    private Teacher mTeacher;

    //体测课课程ID（用户请求《课程档案》使用）
    @SerializedName("testCourseId")
    private Long mTestCourseId;

    //体测课课ID（用户请求《课程档案》使用）
    @SerializedName("testLessonId")
    private Long mTestLessonId;

    //体测课客服号码UI
    @SerializedName("testLessonUID")
    private String mTestLessonUID;

    //课程类型
//    FormalTest（线上体测课）
//    Formal（正式课）
//    PreTest（线上体验课）
    @SerializedName("type")
    private String mType;

    /**
     * The field is a primitive double, so when the key is missing from the JSON, Gson leaves it at
     * 0.0 and this never returns null.
     */
    public double getConsumedCourseHours() {
        return mConsumedCourseHours;
    }

    public void setConsumedCourseHours(double consumedCourseHours) {
        this.mConsumedCourseHours = consumedCourseHours;
    }

    public LessonReminder getLessonReminder() {
        return mLessonReminder;
    }

    public void setLessonReminder(LessonReminder lessonReminder) {
        this.mLessonReminder = lessonReminder;
    }

    public String getScoreAnalysisUrl() {
        return mScoreAnalysisUrl;
    }

    public void setScoreAnalysisUrl(String scoreAnalysisUrl) {
        this.mScoreAnalysisUrl = scoreAnalysisUrl;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getSellerMobile() {
        return mSellerMobile;
    }

    public void setSellerMobile(String sellerMobile) {
        this.mSellerMobile = sellerMobile;
    }

    public Teacher getTeacher() {
        return mTeacher;
    }

    public void setTeacher(Teacher teacher) {
        this.mTeacher = teacher;
    }

    /**
     * The field is a boxed Long, so it stays null when the JSON lacks the key. Callers must check
     * for null before unboxing it to a long.
     */
    public Long getTestCourseId() {
        return mTestCourseId;
    }

    public void setTestCourseId(Long testCourseId) {
        this.mTestCourseId = testCourseId;
    }

    /**
     * Like the course id, this may be null and must be checked before unboxing.
     */
    public Long getTestLessonId() {
        return mTestLessonId;
    }

    public void setTestLessonId(Long testLessonId) {
        this.mTestLessonId = testLessonId;
    }

    public String getTestLessonUID() {
        return mTestLessonUID;
    }

    public void setTestLessonUID(String testLessonUID) {
        this.mTestLessonUID = testLessonUID;
    }

    /**
     * Returns the raw string from the JSON, with no mapping to an enum. Compare it against the
     * values listed above the field, and expect null when the key is absent.
     */
    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }
}
