/*
 * Gson-mapped data for one day of lessons: a date string and a list of lessons. Each lesson
 * carries its ids, start and end times, subject, teacher, two type strings and a teacher-summary
 * flag. The data is read only through getters. The adapter formats the times and chooses the
 * report label from the lesson type and the flag.
 */
package com.cyvozo.parents.am.agendacalendar.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 一天的课程
 */

public class AgendaModel {
    /**
     * SerializedName ties each field to its JSON key, so renaming the Java field does not change
     * which key is parsed.
     */
    @SerializedName("date")
    private String mDate;
    @SerializedName("lessons")
    private List<Lesson> mLessons;

    public String getDate() {
        return mDate;
    }

    public List<Lesson> getLessons() {
        return mLessons;
    }


    /**
     * Serializable lets a whole lesson be written with Java serialization, so every field type
     * must stay serializable.
     */
    public static class Lesson implements Serializable {
        @SerializedName("lessonId")
        private Long mLessonId;
        @SerializedName("lessonUID")
        private String mLessonUID;
        @SerializedName("courseId")
        private Long mCourseId;
        /**
         * The times are boxed Longs, so a missing JSON key leaves them null rather than 0.
         */
        @SerializedName("startTime")
        private Long mStartTime;
        @SerializedName("endTime")
        private Long mEndTime;
        @SerializedName("subject")
        private String mSubject;
        @SerializedName("teacherName")
        private String mTeacherName;
        @SerializedName("lessonType")
        private String mLessonType;
        @SerializedName("type")
        private String mType;
        /**
         * A primitive, so a missing key reads as false and the row hides its report label.
         */
        @SerializedName("hasTeacherSummary")
        private boolean hasTeacherSummary;

        public boolean isHasTeacherSummary() {
            return hasTeacherSummary;
        }

        public Long getEndTime() {
            return mEndTime;
        }

        public Long getLessonId() {
            return mLessonId;
        }

        public Long getStartTime() {
            return mStartTime;
        }

        public String getSubject() {
            return mSubject;
        }

        public String getTeacherName() {
            return mTeacherName;
        }

        public String getType() {
            return mType;
        }

        public String getLessonUID() {
            return mLessonUID;
        }

        public Long getCourseId() {
            return mCourseId;
        }

        public String getmLessonType() {return mLessonType;}
    }

}
