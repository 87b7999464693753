package com.cyvozo.parents.am.register.view;

/**
 * Screen callbacks for registration; registerError gets an isDownLevel flag chosen by the caller.
 */
public interface RegisterView {
    void showProgress(String msg);
    void hideProgress();
    void registerError(boolean isDownLevel);
    void beginToLogin();
}
