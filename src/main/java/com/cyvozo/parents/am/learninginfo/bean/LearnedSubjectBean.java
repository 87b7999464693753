/*
 * Carries one learned subject from the list that NetworkWrapperAppLib.getSubject delivers through
 * LearnedSubjectModelImp. All fields are read-only after parsing. learnedCourseNum is kept as a
 * String, while courseBeginTime is a long.
 */
package com.cyvozo.parents.am.learninginfo.bean;

public class LearnedSubjectBean {

    private String subjectName;
    private String coursePlanUrl;
    private String learnedCourseNum;
    private long courseBeginTime;
    private String teacherName;

    public String getTeacherName() {
        return teacherName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public long getCourseBeginTime() {
        return courseBeginTime;
    }

    public String getLearnedCourseNum() {
        return learnedCourseNum;
    }

    public String getCoursePlanUrl() {
        return coursePlanUrl;
    }
}
