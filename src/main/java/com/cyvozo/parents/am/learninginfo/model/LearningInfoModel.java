/*
 * Gson target for a child's learning summary: counts, percentages, grade, location, head image and
 * several report URLs, each bound to a JSON key by SerializedName. It is read through getters
 * only, so values stay as parsed. Boxed Long and Double fields are null when their key is absent,
 * while primitive long and boolean fields default to 0 and false.
 */
package com.cyvozo.parents.am.learninginfo.model;

import com.google.gson.annotations.SerializedName;

public class LearningInfoModel {


    /**
     * Primitive long, so a missing unReadMessage reads as 0 rather than null.
     */
    @SerializedName("unReadMessage")
    private        long   mUnReadMessage;
    @SerializedName("stuGrade")
    private        String mStuGrade;
    @SerializedName("coursePlanUrl")
    private        String mCoursePlanUrl;
    @SerializedName("evaluationUrl")
    private        String mEvaluationUrl;
    @SerializedName("growupReportUrl")
    private        String mGrowupReportUrl;
    /**
     * The key string must match the JSON key character for character for Gson to fill this field;
     * otherwise it stays false.
     */
    @SerializedName("hasAppiontment")
    private        boolean mHasAppiontment;
    /**
     * Boxed Long, so getHasChildNum may return null, and unboxing that result directly would throw
     * NullPointerException.
     */
    @SerializedName("hasChildNum")
    private        Long   mHasChildNum;
    @SerializedName("headImg")
    private        String mHeadImg;
    @SerializedName("homeworkAnalysisUrl")
    private        String mHomeworkAnalysisUrl;
    /**
     * Counts and percentages such as learnedCourseNum and learnedCourseNumPercent are strings, so
     * any arithmetic on them needs parsing by the caller.
     */
    @SerializedName("learnedCourseNum")
    private        String mLearnedCourseNum;
    @SerializedName("learnedCourseNumPercent")
    private        String mLearnedCourseNumPercent;
    @SerializedName("learnedSubjectNum")
    private        String mLearnedSubjectNum;
    @SerializedName("learnedSubjectNumPercent")
    private        String mLearnedSubjectNumPercent;
    @SerializedName("name")
    private        String mName;
    @SerializedName("scoreAnalysisUrl")
    private        String mScoreAnalysisUrl;
    @SerializedName("stuLocation")
    private        String mStuLocation;
    /**
     * Boxed Double, null when studyAge is missing, whereas studyAgePercent is a String.
     */
    @SerializedName("studyAge")
    private        Double mStudyAge;
    @SerializedName("hasTokenCourse")
    private        boolean mHasTokenCourse;
    /**
     * Like hasTokenCourse and hasAppiontment, showMessage defaults to false when its key is
     * absent.
     */
    @SerializedName("showMessage")
    private boolean mShowMessage;
    @SerializedName("studyAgePercent")
    private String mStudyAgePercent;
    @SerializedName("midUrl")
    private String mMidUrl;

    public boolean isShowMessage() {
        return mShowMessage;
    }

    public boolean isHasAppiontment() {
        return mHasAppiontment;
    }

    public boolean isHasTokenCourse() {
        return mHasTokenCourse;
    }

    public long getUnReadMessage() {
        return mUnReadMessage;
    }

    public String getStuGrade() {
        return mStuGrade;
    }

    public String getCoursePlanUrl() {
        return mCoursePlanUrl;
    }

    public String getEvaluationUrl() {
        return mEvaluationUrl;
    }

    public String getGrowupReportUrl() {
        return mGrowupReportUrl;
    }

    public Long getHasChildNum() {
        return mHasChildNum;
    }

    public String getHeadImg() {
        return mHeadImg;
    }

    public String getHomeworkAnalysisUrl() {
        return mHomeworkAnalysisUrl;
    }

    public String getLearnedCourseNum() {
        return mLearnedCourseNum;
    }

    public String getLearnedCourseNumPercent() {
        return mLearnedCourseNumPercent;
    }

    public String getLearnedSubjectNum() {
        return mLearnedSubjectNum;
    }

    public String getLearnedSubjectNumPercent() {
        return mLearnedSubjectNumPercent;
    }

    public String getName() {
        return mName;
    }

    public String getScoreAnalysisUrl() {
        return mScoreAnalysisUrl;
    }

    public String getStuLocation() {
        return mStuLocation;
    }

    public Double getStudyAge() {
        return mStudyAge;
    }

    public String getStudyAgePercent() {
        return mStudyAgePercent;
    }

    public String getMidUrl() {
        return mMidUrl;
    }
}
