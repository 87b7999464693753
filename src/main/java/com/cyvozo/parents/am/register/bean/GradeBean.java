/*
 * Holds one grade label and its list of subject names, exposed only through getters, without
 * setters.
 */
package com.cyvozo.parents.am.register.bean;

import java.util.ArrayList;

/**
 * Description:年级和科目实体
 */

public class GradeBean {

    /** 年级 */
    private String grade;
    /** 科目 */
    private ArrayList<String> subject;

    public String getGrade() {
        return grade;
    }

    public ArrayList<String> getSubject() {
        return subject;
    }

}
