/*
 * Requests the course-detail screen can make: a full detail load, a refresh of course data only, a
 * watch-history update and enrollment.
 */
package com.cyvozo.parents.am.parentscourse.presenter;

import android.content.Context;

import com.cyvozo.parents.am.parentscourse.bean.UpdateWatchHistroy;

import java.util.HashMap;

public interface CourseDetailPresenter {


    void courseDetail(Context context, HashMap<String,Object> map);

    void courseDetailOnlyRefreshCourseData(Context context, HashMap<String,Object> map);

    void updateWatchStatus(Context context, UpdateWatchHistroy updateWatchStatus);

    void enrollCourse(Context context, HashMap<String,Object> map);

}
