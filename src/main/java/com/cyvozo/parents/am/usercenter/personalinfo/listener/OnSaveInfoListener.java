/*
 * Save callbacks: separate successes for job and education, one shared failure.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.listener;

/**
 * Description: 回调接口
 */

public interface OnSaveInfoListener {

    void onSaveJobSuccess();

    void onSaveEducationsSuccess();

    void onSaveInfoFailure();

}
