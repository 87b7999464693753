/*
 * Gson model of a lesson reminder. It identifies a lesson by course id, lesson id and UID, and
 * adds a time window, a status code, a type and note lines. Missing keys leave their fields null.
 */
package com.cyvozo.parents.am.learninginfoNew.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LessonReminder {

    /**
     * courseId and lessonId are boxed Longs, while lessonUID is a separate string. All three are
     * read independently.
     */
    @SerializedName("courseId")
    private Long mCourseId;
    @SerializedName("endTime")
    private String mEndTime;
    @SerializedName("lessonId")
    private Long mLessonId;
    @SerializedName("lessonUID")
    private String mLessonUID;
    /**
     * A list of note lines, the same List<String> shape that
     * TestLessonItemNotComeForALongTimeTypeObject.setNote accepts.
     */
    @SerializedName("note")
    private List<String> mNote;
    /**
     * startTime and endTime are raw strings and are not parsed here.
     */
    @SerializedName("startTime")
    private String mStartTime;
    /**
     * Boxed, so a missing status is null, not 0.
     */
    @SerializedName("statusCode")
    private Long mStatusCode;
    @SerializedName("subject")
    private String mSubject;
    @SerializedName("type")
    private String mType;

    public Long getCourseId() {
        return mCourseId;
    }

    public void setCourseId(Long courseId) {
        mCourseId = courseId;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public Long getLessonId() {
        return mLessonId;
    }

    public void setLessonId(Long lessonId) {
        mLessonId = lessonId;
    }

    public String getLessonUID() {
        return mLessonUID;
    }

    public void setLessonUID(String lessonUID) {
        mLessonUID = lessonUID;
    }

    public List<String> getNote() {
        return mNote;
    }

    public void setNote(List<String> note) {
        mNote = note;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public Long getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(Long statusCode) {
        mStatusCode = statusCode;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }
}
