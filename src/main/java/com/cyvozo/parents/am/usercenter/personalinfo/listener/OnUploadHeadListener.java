/*
 * Callback for a profile picture upload that reports success with a parsed bean, or one of two
 * failure kinds with a message.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.listener;

import com.cyvozo.parents.am.usercenter.personalinfo.bean.UploadHeadBean;

public interface OnUploadHeadListener {
    void onUploadHeadSuccess(UploadHeadBean message);

    void onUploadHeadFailure(String message);

    void onUploadNetFailure(String message);
}
