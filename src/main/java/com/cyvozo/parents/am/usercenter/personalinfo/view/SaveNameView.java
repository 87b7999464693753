/*
 * Declares the callbacks a name-saving screen gets on success, on a network error and for
 * progress.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.view;

public interface SaveNameView {
    void saveNameSuccess();

    void saveNameNetError();

    void showProgress(String content);

    void hideProgress();
}
