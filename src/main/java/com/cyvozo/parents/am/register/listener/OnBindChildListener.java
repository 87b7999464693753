package com.cyvozo.parents.am.register.listener;

/**
 * Description: 绑定子账号回调接口
 */

public interface OnBindChildListener {

    /** 绑定子账号成功 */
    void onBindChildSuccess();

    /** 绑定子账号失败 */
    void onBindChildFailure();

    /** 网络异常 */
    void onNetError();
}
