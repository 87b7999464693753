/*
 * Carries the values for one subject from the home course screen to the RN page: names, grade,
 * lesson and course ids, a lesson UID and a test-course flag. It implements Serializable, so Java
 * serialization writes all eight fields as they are set. Every member is a plain getter or setter.
 */
package com.cyvozo.parents.am.learninginfoNew.model;

import java.io.Serializable;

/**
 * 首页课程及学习反馈 传值给RN页面所需的实体
 **/
public class ToRNSubjectInfoModel implements Serializable {

    private String strName;

    private String strGrade;

    private Long mLessonId;

    private Long mCourseId;

    private String mLessonUID;

    private boolean isTestCourse;

    private String strSubjectName;

    private String strTeacherName;

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrGrade() {
        return strGrade;
    }

    public void setStrGrade(String strGrade) {
        this.strGrade = strGrade;
    }

    /**
     * Boxed, so this is null until setmLessonId is called. Assigning it to a long would then throw
     * NullPointerException.
     */
    public Long getmLessonId() {
        return mLessonId;
    }

    public void setmLessonId(Long mLessonId) {
        this.mLessonId = mLessonId;
    }

    /**
     * Null until set, like the lesson id.
     */
    public Long getmCourseId() {
        return mCourseId;
    }

    public void setmCourseId(Long mCourseId) {
        this.mCourseId = mCourseId;
    }

    public String getmLessonUID() {
        return mLessonUID;
    }

    public void setmLessonUID(String mLessonUID) {
        this.mLessonUID = mLessonUID;
    }

    /**
     * A primitive boolean, so it reads false until setTestCourse(true) is called.
     */
    public boolean isTestCourse() {
        return isTestCourse;
    }

    public void setTestCourse(boolean testCourse) {
        isTestCourse = testCourse;
    }

    public String getStrSubjectName() {
        return strSubjectName;
    }

    public void setStrSubjectName(String strSubjectName) {
        this.strSubjectName = strSubjectName;
    }

    public String getStrTeacherName() {
        return strTeacherName;
    }

    public void setStrTeacherName(String strTeacherName) {
        this.strTeacherName = strTeacherName;
    }
}
