/*
 * Result callbacks for login and log-out; the flag marks a network error.
 */
package com.cyvozo.parents.am.login.model;

import com.zenvevio.lib.signal.bean.login.LoginBean;

public interface OnLoginListener {
    void onLoginSuccess(LoginBean usersBean);

    void onLoginFailure(boolean isNetError);
}
