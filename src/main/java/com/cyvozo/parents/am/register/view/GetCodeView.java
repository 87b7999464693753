/*
 * Callbacks for a code-request screen: progress display and a success notice.
 */
package com.cyvozo.parents.am.register.view;

public interface GetCodeView {
    void showProgress(String msg);
    void hideProgress();
    void getCodeSuccess();
}
