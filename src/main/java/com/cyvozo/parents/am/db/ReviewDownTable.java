/*
 * ActiveAndroid row in ReviewDownTable that holds the details of one review record: its uid, slide
 * hash, subject, start time, client state, class and course ids, type, teacher name and lesson
 * type. DbUtils.getReviewHistory reads a single row by uid. Only startTime is numeric; every other
 * column is stored as text.
 */
package com.cyvozo.parents.am.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ReviewDownTable")
public class ReviewDownTable extends Model {
    /**
     * DbUtils.getReviewHistory matches its lessonUid argument against this column.
     */
    @Column(name = "uid")
    public String uid;
    @Column(name = "slideHash")
    public String slideHash;
    @Column(name = "subject")
    public String subject;
    /**
     * A long, unlike starttime in ReviewLessonTable, which is stored as text.
     */
    @Column(name = "startTime")
    public long startTime;

    @Column(name = "clientState")
    public String clientState;


    @Column(name = "classid")
    public String classid;

    @Column(name = "courseId")
    public String courseId;

    @Column(name = "type")
    public String type;

    @Column(name = "teacherName")
    public String teacherName;

    @Column(name = "courseOpType")
    public String courseOpType;//课堂类型


    @Override
    public String toString() {
        // Builds a one-line text form of every column, for logging.
        final StringBuffer sb = new StringBuffer("ReviewDownTable{");
        sb.append("uid='").append(uid).append('\'');
        sb.append(", slideHash='").append(slideHash).append('\'');
        sb.append(", subject='").append(subject).append('\'');
        sb.append(", startTime=").append(startTime);
        sb.append(", clientState='").append(clientState).append('\'');
        sb.append(", classid='").append(classid).append('\'');
        sb.append(", courseId='").append(courseId).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", teacherName='").append(teacherName).append('\'');
        sb.append(", courseOpType='").append(courseOpType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
