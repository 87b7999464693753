/*
 * Callbacks a screen implements to show one child's ChildInfoBean and to show or hide a progress
 * message.
 */
package com.cyvozo.parents.am.learninginfo.view;

import com.cyvozo.parents.am.learninginfo.bean.ChildInfoBean;

/**
 * 我的孩子信息View
 *
 */
public interface MyChildInfoView {
    /**
     * 显示页面数据
     * @param childInfo
     */
    void showChildInfo(ChildInfoBean childInfo);

    void showProgress(String msg);

    void hideProgress();
}
