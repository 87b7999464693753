/*
 * Result callbacks for password requests; the flag marks a network error.
 */
package com.cyvozo.parents.am.login.model;

public interface OnForgetPasswordListener {
    void onForgetPasswordSuccess();
    void onForgetPasswordFailure(boolean isNetError);
}
