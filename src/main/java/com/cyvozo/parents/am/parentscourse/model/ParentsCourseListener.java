package com.cyvozo.parents.am.parentscourse.model;

import com.cyvozo.parents.am.parentscourse.bean.ParentsCourseBean;

/**
 * 数据加载监听
 */

public interface ParentsCourseListener {

    /**
     * 显示数据
     * @param bean
     */
    void showContent(ParentsCourseBean bean);

    /**
     * 数据加载失败
     * @param message
     */
    void showFail(String message);
}
