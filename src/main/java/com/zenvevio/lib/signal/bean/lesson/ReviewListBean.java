/*
 * Carries one review-list row. Every field except percent has a getter and no setter, so only the
 * code that builds the object sets them; percent is the reverse, with a setter and no getter.
 */
package com.zenvevio.lib.signal.bean.lesson;

/**
 * One finished lesson in the review list. percent is set locally while its files download.
 */
public class ReviewListBean {
    private int id;
    private String uid;
    private String subject;
    private String type;
    private String startTime;
    private String endTime;
    private String slideHash;
    private String clientState;
    private Teacher teacher;
    private boolean hasLessonTeacherSummary;
    private String percent;

    public int getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getSubject() {
        return subject;
    }

    public String getType() {
        return type;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSlideHash() {
        return slideHash;
    }

    public String getClientState() {
        return clientState;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    /**
     * Both isHasLessonTeacherSummary and getHasLessonTeacherSummary return this same field, so
     * callers may use either name.
     */
    public boolean isHasLessonTeacherSummary() {
        return hasLessonTeacherSummary;
    }

    public boolean getHasLessonTeacherSummary() {
        return hasLessonTeacherSummary;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    /**
     * Teacher holds only the teacher's name.
     */
    public static class Teacher {
        private String name;

        public String getName() {
            return name;
        }
    }
}
