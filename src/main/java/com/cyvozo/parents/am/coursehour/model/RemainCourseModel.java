/*
 * Gson-mapped, Serializable response for remaining course balances. It holds a total count plus
 * one entry per course type, with a type label, head image URL, remaining amount and type code.
 * RemainCourseHourAdapter renders these entries.
 */
package com.cyvozo.parents.am.coursehour.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RemainCourseModel implements Serializable {

    @SerializedName("courseList")
    private List<CourseList> mCourseList;
    @SerializedName("courseNum")
    private Double mCourseNum;

    public List<CourseList> getCourseList() {
        return mCourseList;
    }

    public Double getCourseNum() {
        return mCourseNum;
    }

    public static class CourseList implements Serializable {

        @SerializedName("courseType")
        private String mCourseType;
        @SerializedName("headImg")
        private String mHeadImg;
        /**
         * leftCourse is a Double and is null when the key is absent. The adapter concatenates it
         * directly into the balance text.
         */
        @SerializedName("leftCourse")
        private Double mLeftCourse;
        @SerializedName("typeCode")
        private Long mTypeCode;

        public String getCourseType() {
            return mCourseType;
        }

        public String getHeadImg() {
            return mHeadImg;
        }

        public Double getLeftCourse() {
            return mLeftCourse;
        }

        public Long getTypeCode() {
            return mTypeCode;
        }
    }
}
