/*
 * Callbacks a child-list screen implements: show the ChildListBean, report a failed fetch, confirm
 * unbinding or switching a child, and show or hide progress.
 */
package com.cyvozo.parents.am.learninginfo.view;

import com.cyvozo.parents.am.learninginfo.bean.ChildListBean;

/**
 * 我的孩子列表View接口
 *
 */
public interface MyChildView {

    /**
     *  显示孩子列表
     * @param childList
     */
    void showChildList(ChildListBean childList);

    /**
     * 获取孩子列表信息失败
     */
    void getChildListFail();

    /**
     * 解绑成功
     */
    void unBindSuccess();

    /**
     * 切换成功
     */
    void switchSuccess();

    void showProgress(String msg);

    void hideProgress();
}
