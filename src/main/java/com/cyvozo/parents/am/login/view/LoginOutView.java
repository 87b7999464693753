/*
 * Callbacks for logging out: show and hide progress, then report success with a LoginBean or an
 * error that is flagged as network or not.
 */
package com.cyvozo.parents.am.login.view;

import com.zenvevio.lib.signal.bean.login.LoginBean;

public interface LoginOutView {
    void showProgress(String msg);

    void hideProgress();

    void loginOutSuccess(LoginBean loginBean);

    void loginOutError(boolean isNetError);
}
