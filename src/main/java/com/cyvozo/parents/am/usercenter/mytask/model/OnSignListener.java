/*
 * Callback for a sign request, delivering either the sign result or a failure message.
 */
package com.cyvozo.parents.am.usercenter.mytask.model;

public interface OnSignListener {

    public void onSignSuccess(SignModel signModel);

    public void OnSignFail(String msg);
}
