/*
 * Name-save callback with success, a general failure and a network-error path.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.listener;

/**
 * Description: 回调接口
 */

public interface OnSaveNameListener {

    void onSaveNameSuccess();

    void onSaveNameFailure();

    void onSaveNameNetError();
}
