/*
 * Gson-mapped, Serializable record of learned-course details. It is a list of entries, each
 * holding a course name, a numeric course count, and start and end times kept as strings.
 */
package com.cyvozo.parents.am.coursehour.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseHourDetailModel implements Serializable {

    /**
     * This JSON key starts with an uppercase L, unlike the other keys, and must match the response
     * exactly, because Gson matches names case-sensitively.
     */
    @SerializedName("LearnedCourseDetail")
    private List<LearnedCourseDetail> mLearnedCourseDetail;

    public List<LearnedCourseDetail> getLearnedCourseDetail() {
        return mLearnedCourseDetail;
    }

    public static class LearnedCourseDetail implements Serializable{

        @SerializedName("courseName")
        private String mCourseName;
        @SerializedName("courseNum")
        private Double mCourseNum;
        @SerializedName("endTime")
        private String mEndTime;
        @SerializedName("startTime")
        private String mStartTime;

        public String getCourseName() {
            return mCourseName;
        }

        public Double getCourseNum() {
            return mCourseNum;
        }

        public String getEndTime() {
            return mEndTime;
        }

        public String getStartTime() {
            return mStartTime;
        }
    }
}
