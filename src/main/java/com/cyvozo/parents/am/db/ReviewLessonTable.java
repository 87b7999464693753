/*
 * ActiveAndroid row in ReviewLessonTable that stores a lesson's percent, state and start time, all
 * as text. DbUtils.getReviewLesson reads the first row whose lessonUid matches.
 */
package com.cyvozo.parents.am.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ReviewLessonTable")
public class ReviewLessonTable extends Model {
    @Column(name = "lessonUid")
    public String lessonUid;
    /**
     * Stored as a string, so callers must parse it before doing any arithmetic with it.
     */
    @Column(name = "percent")
    public String percent;
    @Column(name = "state")
    public String state;

    @Column(name = "starttime")
    public String starttime;

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ReviewLessonTable{");
        sb.append("lessonUid='").append(lessonUid).append('\'');
        sb.append(", percent='").append(percent).append('\'');
        sb.append(", state='").append(state).append('\'');
        sb.append(", starttime='").append(starttime).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
