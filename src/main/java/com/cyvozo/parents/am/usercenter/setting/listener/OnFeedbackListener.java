package com.cyvozo.parents.am.usercenter.setting.listener;

/**
 * 反馈
 */
public interface OnFeedbackListener {

    /**
     * 反馈成功
     */
    void onFeedbackSuccess();

    /**
     * 反馈失败
     * @param isNetError true:因为网络问题导致失败
     *                   false:非网络原因导致失败
     */
    void onFeedbackFail(boolean isNetError);

}
