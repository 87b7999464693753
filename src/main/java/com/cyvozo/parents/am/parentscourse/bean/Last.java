/*
 * Records which lesson a user last viewed; the SerializedName annotation lets Gson read the JSON
 * key lessonId into the capitalized field LessonId.
 */
package com.cyvozo.parents.am.parentscourse.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 上次看到了哪一课
 *
 */
public class Last implements Serializable, Cloneable {

    @SerializedName("lessonId")
    private int LessonId;

    public int getLessonId() {
        return LessonId;
    }

    public void setLessonId(int lessonId) {
        LessonId = lessonId;
    }

}
