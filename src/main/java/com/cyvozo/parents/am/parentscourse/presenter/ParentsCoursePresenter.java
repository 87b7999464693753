package com.cyvozo.parents.am.parentscourse.presenter;

import android.content.Context;

import java.util.HashMap;

/**
 * 课程控制层接口
 *
 *
 */
public interface ParentsCoursePresenter {


    /**
     * 课程首页数据
     * @param context
     * @param map
     */
    void loadParentsCourse(Context context, HashMap<String,Object> map);


    /**
     * 我的课程
     * @param context
     * @param map
     */
    void loadMyCourse(Context context, HashMap<String,Object> map);


}
