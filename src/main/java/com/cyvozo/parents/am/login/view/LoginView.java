/*
 * Callbacks for a login attempt: show and hide progress, then either save the returned LoginBean
 * or report an error flagged as network or not.
 */
package com.cyvozo.parents.am.login.view;

import com.zenvevio.lib.signal.bean.login.LoginBean;

public interface LoginView {

    void showProgress(String msg);

    void hideProgress();

    void saveData(LoginBean loginBean);

    void loginError(boolean isNetError);
}
