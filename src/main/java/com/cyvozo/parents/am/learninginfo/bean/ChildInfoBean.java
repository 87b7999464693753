package com.cyvozo.parents.am.learninginfo.bean;

import java.io.Serializable;

/**
 * 孩子资料（getChildInfo、switchChild、unBindChild 的返回数据）。
 * Gson fills the fields from the JSON keys of the same names; a missing key leaves a String null
 * and gender 0.
 */
public class ChildInfoBean implements Serializable {

    private String headImg;
    /**
     * 1 男，0 女，其他值为未知。
     */
    private int gender;
    private String name;
    private String grade;
    private String sex;
    private String mobile;
    private String email;
    private String city;
    private String school;
    private String wishSchool;

    public String getHeadImg() {
        return headImg;
    }

    public int getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getGrade() {
        return grade;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getCity() {
        return city;
    }

    public String getSchool() {
        return school;
    }

    public String getWishSchool() {
        return wishSchool;
    }
}
