/*
 * Gson-mapped booking-form data: the student's name and mobile, plus a list of grades that each
 * carry their subjects. It is read only through getters.
 */
package com.cyvozo.parents.am.bookfreecourse.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookingInfoBean {
    @SerializedName("gradeSubjectInfo")
    private ArrayList<GradeInfoBean> gradeSubjectInfo;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("studentName")
    private String studentName;

    public ArrayList<GradeInfoBean> getGradeSubjectInfo() {
        return gradeSubjectInfo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStudentName() {
        return studentName;
    }
}
