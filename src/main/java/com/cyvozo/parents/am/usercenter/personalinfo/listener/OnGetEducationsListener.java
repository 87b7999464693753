/*
 * Callback for an education-list fetch: success receives a string list, failure carries nothing.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.listener;

import java.util.ArrayList;

/**
 * Description: 回调接口
 */

public interface OnGetEducationsListener {
    void onGetEducationsSuccess(ArrayList<String> bean);

    void onGetEducationsFail();
}
