/*
 * Gson-mapped, Serializable summary of courses taken. It holds an overall course count plus one
 * entry per course, with course and teacher names, student and teacher ids, and a tokenCourse
 * amount.
 */
package com.cyvozo.parents.am.coursehour.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseHourModel implements Serializable {

    @SerializedName("courseList")
    private List<CourseList> mCourseList;
    /**
     * The overall count is parsed as a Float, whereas the tokenCourse value of each entry is a
     * Double.
     */
    @SerializedName("courseNum")
    private Float mCourseNum;

    public List<CourseList> getCourseList() {
        return mCourseList;
    }

    public Float getCourseNum() {
        return mCourseNum;
    }

    /**
     * This class has the same simple name as RemainCourseModel.CourseList, so code that uses both
     * must qualify it with its outer class.
     */
    public static class CourseList implements Serializable {

        @SerializedName("courseName")
        private String mCourseName;
        @SerializedName("stuId")
        private Long mStuId;
        @SerializedName("teaId")
        private Long mTeaId;
        @SerializedName("teacherName")
        private String mTeacherName;
        @SerializedName("tokenCourse")
        private Double mTokenCourse;

        public String getCourseName() {
            return mCourseName;
        }

        public Long getStuId() {
            return mStuId;
        }

        public Long getTeaId() {
            return mTeaId;
        }

        public String getTeacherName() {
            return mTeacherName;
        }

        public Double getTokenCourse() {
            return mTokenCourse;
        }
    }
}
