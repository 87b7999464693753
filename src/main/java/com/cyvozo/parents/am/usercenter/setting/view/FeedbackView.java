/*
 * Callbacks for a feedback screen: showing and hiding progress, a failure flagged as network or
 * server, and success.
 */
package com.cyvozo.parents.am.usercenter.setting.view;

public interface FeedbackView {
    //显示请求进度
    void showProgress(String contentLoadingText);

    //隐藏加载进度
    void hideProgress();

    /**
     * 网络或服务器请求错误
     */
    void feedbackNetError(boolean isNetWorkError);


    void feedbackSuccess();
}
