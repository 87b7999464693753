package com.cyvozo.parents.am.register.view;

/**
 * Screen callbacks for registration; registerError tells whether the failure was a network error.
 */
public interface RegisterView {
    void showProgress(String msg);
    void hideProgress();
    void registerError(boolean isNetError);
    void beginToLogin();
}
