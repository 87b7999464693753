/*
 * Callback for a job-list fetch: success receives strings, failure carries nothing.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.listener;

import java.util.ArrayList;

/**
 * Description: 回调接口
 */

public interface OnGetJobListener {
    void onGetJobSuccess(ArrayList<String> bean);

    void onGetJobFail();
}
