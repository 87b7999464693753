/*
 * Gson-mapped pair of one grade label and its subject names. The JSON keys "grade" and "subject"
 * differ from the field names.
 */
package com.cyvozo.parents.am.bookfreecourse.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GradeInfoBean {
    @SerializedName("grade")
    private String mGrade;

    @SerializedName("subject")
    private List<String> mSubject;

    public String getGrade() {
        return mGrade;
    }

    public List<String> getSubject() {
        return mSubject;
    }
}
