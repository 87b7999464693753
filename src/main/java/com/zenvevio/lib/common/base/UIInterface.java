package com.zenvevio.lib.common.base;

import android.view.View;

/**
 * 页面的初始化步骤，基类按 getLayoutId、initView、initListener、initData 的顺序调用。
 */
public interface UIInterface {

    /**
     * 获取当前xml布局的id
     */
    int getLayoutId();

    /**
     * 初始化视图
     */
    void initView();

    /**
     * 初始化监听器
     */
    void initListener();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 处理点击事件
     */
    void processClick(View v);
}
