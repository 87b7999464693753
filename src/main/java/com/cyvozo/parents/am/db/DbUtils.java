/*
 * Static single-row lookups through ActiveAndroid's Select, each returning the first matching row,
 * or null when no row matches.
 */
package com.cyvozo.parents.am.db;

import com.activeandroid.query.Select;

public class DbUtils {

    public static UserTable getUser() {
        // time is a text column, so DESC orders the rows as strings, not as numbers.
        return new Select().from(UserTable.class).orderBy("time DESC").executeSingle();
    }

    public static ReviewLessonTable getReviewLesson(String lessonUid) {
        return new Select().from(ReviewLessonTable.class).where("lessonUid = ?", lessonUid).executeSingle();
    }

    public static ReviewDownTable getReviewHistory(String lessonUid) {
        return new Select().from(ReviewDownTable.class).where("uid = ?", lessonUid).executeSingle();
    }
}
