/*
 * Callbacks through which the course-detail model reports back: full or course-only detail loads,
 * watch-history update results, enrollment success and failure messages.
 */
package com.cyvozo.parents.am.parentscourse.model;

import com.cyvozo.parents.am.parentscourse.bean.CourseDetailBean;
import com.cyvozo.parents.am.parentscourse.bean.UpdateWatchHistroy;

public interface CourseDetailListener {

    void showContent(CourseDetailBean detailBean);
    void showContentOnlyRefreshCourseData(CourseDetailBean detailBean);
    void updateWatchStatusOk(UpdateWatchHistroy watchHistroy);
    void updateWatchStatusErr();
    void showFail(String message);
    void enrollSuccessfully();

}
