package com.cyvozo.parents.am.login.view;

/**
 * Success carries no data: next() takes no arguments, and error() takes only a network-error flag.
 */
public interface PasswordView {

    void showProgress(String msg);

    void hideProgress();

    void next();

    void error(boolean isNetError);
}
