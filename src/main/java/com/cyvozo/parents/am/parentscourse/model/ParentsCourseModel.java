package com.cyvozo.parents.am.parentscourse.model;

import android.content.Context;

import com.cyvozo.parents.am.parentscourse.bean.UpdateWatchHistroy;

import java.util.HashMap;

/**
 * 课程Model接口
 *
 *
 */
public interface ParentsCourseModel {

    /**
     * 课程首页
     * @param context
     * @param map
     * @param listener
     */
    void courseIndex(Context context, HashMap<String,Object> map, ParentsCourseListener listener);


    /**
     * 我的课程
     * @param context
     * @param map
     * @param listener
     */
    void myCourse(Context context, HashMap<String,Object> map, ParentsCourseListener listener);


    /**
     * 课程详情
     * @param context
     * @param map
     * @param listener
     */
    void courseDetail(Context context, HashMap<String,Object> map, CourseDetailListener listener);

    /**
     * 课程详情(仅刷新课程数据）
     * @param context
     * @param map
     * @param listener
     */
    void courseDetailOnlyRefreshCourseData(Context context, HashMap<String,Object> map, CourseDetailListener listener);

    /**
     * 报名课程
     * @param context
     * @param map
     * @param listener
     */
    void enrollCourse(Context context, HashMap<String,Object> map, CourseDetailListener listener);


    /**
     * Passes the watch-history object itself to the API instead of a parameter map. On success the
     * listener gets the server's returned object, which is also posted on RxBus. On failure only
     * updateWatchStatusErr is called, with no message.
     */
    void updateWatchHistroy(Context context, UpdateWatchHistroy watchHistroy, CourseDetailListener listener);
}
