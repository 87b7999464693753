/*
 * Immutable flag that records whether the user is logged in, set at construction.
 */
package com.cyvozo.community.am.ui.community.model;

public class LoginBean {
    private boolean isLogin;

    public LoginBean(boolean isLogin){
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
