/*
 * Gson root model of the learning-info home response. It composes child info, an ad panel, a
 * learning-count panel and subject data. Boxed and object fields are null when their key is
 * missing, while the primitive fields fall back to 0.
 */
package com.cyvozo.parents.am.learninginfoNew.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LearningInfoNewModel {

    @SerializedName("adPanel")
    private AdPanel mAdPanel;
    @SerializedName("childInfo")
    private ChildInfo mChildInfo;
    /**
     * Typed as Subject, not FirstSubject, so Gson fills the firstSubject key with a Subject.
     */
    @SerializedName("firstSubject")
    private Subject mFirstSubject;
    @SerializedName("learningCountPanel")
    private LearningCountPanel mLearningCountPanel;
    /**
     * leftCourseCount is a boxed Long and becomes null when absent. leftCourseHours, below, is a
     * primitive double and becomes 0.0, so a missing value cannot be told apart from a real zero.
     */
    @SerializedName("leftCourseCount")
    private Long mLeftCourseCount;
    @SerializedName("leftCourseHours")
    private double mLeftCourseHours;
    /**
     * Primitive int, so an absent key reads as 0.
     */
    @SerializedName("hasChildNum")
    private int mHasChildNum;
    /**
     * Null when the key is absent. The setter stores the caller's list without copying it.
     */
    @SerializedName("subjects")
    private List<Subject> mSubjects;

    public AdPanel getAdPanel() {
        return mAdPanel;
    }

    public void setAdPanel(AdPanel adPanel) {
        mAdPanel = adPanel;
    }

    public ChildInfo getChildInfo() {
        return mChildInfo;
    }

    public void setChildInfo(ChildInfo childInfo) {
        mChildInfo = childInfo;
    }

    public Subject getFirstSubject() {
        return mFirstSubject;
    }

    public void setFirstSubject(Subject firstSubject) {
        mFirstSubject = firstSubject;
    }

    public LearningCountPanel getLearningCountPanel() {
        return mLearningCountPanel;
    }

    public void setLearningCountPanel(LearningCountPanel learningCountPanel) {
        mLearningCountPanel = learningCountPanel;
    }

    public Long getLeftCourseCount() {
        return mLeftCourseCount;
    }

    public void setLeftCourseCount(Long leftCourseCount) {
        mLeftCourseCount = leftCourseCount;
    }

    public double getLeftCourseHours() {
        return mLeftCourseHours;
    }

    public void setLeftCourseHours(double leftCourseHours) {
        mLeftCourseHours = leftCourseHours;
    }

    public int getHasChildNum() {
        return mHasChildNum;
    }

    public void setHasChildNum(int mHasChildNum) {
        this.mHasChildNum = mHasChildNum;
    }

    public List<Subject> getSubjects() {
        return mSubjects;
    }

    public void setSubjects(List<Subject> mSubjects) {
        this.mSubjects = mSubjects;
    }


}
