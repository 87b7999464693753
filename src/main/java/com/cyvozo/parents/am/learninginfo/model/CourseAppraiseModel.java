/*
 * Gson target for a list of learned course details, read from the JSON key LearnedCourseDetail.
 * Each nested LearnedCourseDetail exposes its fields through getters only, so its values stay as
 * parsed.
 */
package com.cyvozo.parents.am.learninginfo.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseAppraiseModel {

    /**
     * The key starts with an upper-case L, unlike the lower-case keys in the nested class. A
     * response that uses any other spelling leaves this list null.
     */
    @SerializedName(value = "LearnedCourseDetail")
    private List<LearnedCourseDetail> mLearnedCourseDetail;

    public List<LearnedCourseDetail> getLearnedCourseDetail() {
        return mLearnedCourseDetail;
    }

    /**
     * Static, so its instances need no enclosing CourseAppraiseModel.
     */
    public static class LearnedCourseDetail {
        @SerializedName(value = "teacherName")
        private String mTeacherName;
        @SerializedName(value = "courseName")
        private String mCourseName;
        /**
         * Start and end times are kept as raw strings; nothing here parses them or checks their
         * format.
         */
        @SerializedName(value = "endTime")
        private String mEndTime;
        @SerializedName(value = "knowledgePoint")
        private String mKnowledgePoint;
        @SerializedName(value = "startTime")
        private String mStartTime;
        /**
         * Two independent lesson identifiers sit side by side: the numeric lessonId and the string
         * lessonUID. Nothing here links or checks them against each other.
         */
        @SerializedName(value = "lessonId")
        private long lessonId;
        @SerializedName(value = "lessonUID")
        private String mLessonUID;

        public String getTeacherName() {
            return mTeacherName;
        }

        public String getCourseName() {
            return mCourseName;
        }

        public String getEndTime() {
            return mEndTime;
        }

        public String getKnowledgePoint() {
            return mKnowledgePoint;
        }

        public String getStartTime() {
            return mStartTime;
        }

        public long getLessonId() {
            return lessonId;
        }

        public String getLessonUID() {
            return mLessonUID;
        }
    }
}
