package com.cyvozo.parents.am.register.listener;

/**
 * Description: 获取验证码的Model层回调接口
 */

public interface OnGetCodeListener {

    /** 获取验证码成功 */
    void onGetCodeSuccess();

    /** 获取验证码失败 */
    void onGetCodeFailure();

    /** 网络异常 */
    void onNetError();
}
