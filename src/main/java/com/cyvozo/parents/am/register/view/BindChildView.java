/*
 * Callbacks for a child-binding screen: show or hide progress, and report success.
 */
package com.cyvozo.parents.am.register.view;

public interface BindChildView {
    void showProgress(String msg);

    void hideProgress();

    void bindSuccess();
}
