/*
 * Callback for a sign-in data load, reporting either the parsed data or a failure message.
 */
package com.cyvozo.parents.am.usercenter.mytask.model;

public interface OnLoadListener {

    public void onSuccess(SignDataModel signDataModel);

    public void OnFail(String msg);
}
