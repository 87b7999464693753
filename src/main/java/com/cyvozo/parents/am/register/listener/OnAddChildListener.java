package com.cyvozo.parents.am.register.listener;

/**
 * Description: 添加子账号回调接口
 */

public interface OnAddChildListener {

    /** 添加子账号成功 */
    void onAddChildSuccess();

    /** 添加子账号失败 */
    void onAddChildFailure();

    /** 网络异常 */
    void onNetError();
}
