/*
 * Records one lesson's watch state: its lesson id and a view value. MyCourseAdapter counts the
 * lesson as watched when that value is above zero.
 */
package com.cyvozo.parents.am.parentscourse.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 上次看到了哪一课 及时间
 *
 */
public class Progress implements Serializable, Cloneable {

    @SerializedName("lessonId")
    private int LessonId;
    /**
     * A boxed Long, so a value missing from the JSON stays null rather than zero.
     */
    @SerializedName("view")
    private Long View;

    public int getLessonId() {
        return LessonId;
    }

    public void setLessonId(int lessonId) {
        LessonId = lessonId;
    }

    public Long getView() {
        return View;
    }

    public void setView(Long view) {
        View = view;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Copies both fields through Object.clone; the Long is shared and needs no deeper copy
        // since a Long cannot change.
        Progress livePO = null;
        try {
            livePO = (Progress) super.clone();
        } catch (
                CloneNotSupportedException e)

        {
            e.printStackTrace();
        }
        return livePO;
    }
}
