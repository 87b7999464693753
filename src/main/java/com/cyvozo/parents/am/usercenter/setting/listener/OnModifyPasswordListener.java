package com.cyvozo.parents.am.usercenter.setting.listener;

/**
 * 修改密码
 */
public interface OnModifyPasswordListener {

    /**
     * 修改密码成功
     */
    void onModifyPasswordSuccess();

    /**
     * 修改密码失败
     * @param isNetError true:因为网络问题导致失败
     *                   false:非网络原因导致失败
     */
    void onModifyPasswordFail(boolean isNetError);
}
