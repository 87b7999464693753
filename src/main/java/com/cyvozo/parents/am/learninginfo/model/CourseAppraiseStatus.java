package com.cyvozo.parents.am.learninginfo.model;

//    课程评价状态信息
public class CourseAppraiseStatus {
    // 此次课的课次UID
    public String strLessonId;
}
