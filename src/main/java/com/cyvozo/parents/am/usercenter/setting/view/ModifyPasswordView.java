/*
 * Callbacks for a password-change screen: showing and hiding progress, a failure flagged as
 * network or not, and success.
 */
package com.cyvozo.parents.am.usercenter.setting.view;

public interface ModifyPasswordView {

    //显示请求进度
    void showProgress(String contentLoadingText);

    //隐藏加载进度
    void hideProgress();

    // 网络或服务器请求错误
    void modifyPasswordFail(boolean isNetError);

    //修改密码成功
    void modifyPasswordSuccess();

}
