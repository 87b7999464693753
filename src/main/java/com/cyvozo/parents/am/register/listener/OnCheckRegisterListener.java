package com.cyvozo.parents.am.register.listener;

/**
 * Description: 检查注册返回回调接口
 */

public interface OnCheckRegisterListener {

    /** 注册成功 */
    void onCheckRegisterSuccess();

    /** 注册失败 */
    void onRegisterNetError(boolean isNetError);
}
