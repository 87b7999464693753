/*
 * Holds a public mutable reportNum that starts at 4 in every new instance.
 */
package com.cyvozo.parents.am.learninginfo.model;

public class CourseInfoModel {
    public int reportNum = 4;
}
