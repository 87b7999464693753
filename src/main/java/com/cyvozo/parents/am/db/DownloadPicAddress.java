/*
 * ActiveAndroid row in the DownloadPics table that ties a lesson id and a remote url to a local
 * file path and a modification time.
 */
package com.cyvozo.parents.am.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "DownloadPics")
public class DownloadPicAddress extends Model {
    @Column(name = "lessonId")
    public String lessonId;
    @Column(name = "url")
    public String url;
    /**
     * local_path is unique with REPLACE, so saving a row whose path is already stored replaces the
     * older row instead of failing.
     */
    @Column(name = "local_path", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String local_path;
    @Column(name = "modify_time")
    public long modify_time;

    @Override
    public String toString() {
        // Builds a one-line text form of all four columns, for logging.
        final StringBuffer sb = new StringBuffer("DownloadPicAddress{");
        sb.append("lessonId='").append(lessonId).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", local_path='").append(local_path).append('\'');
        sb.append(", modify_time=").append(modify_time);
        sb.append('}');
        return sb.toString();
    }
}
