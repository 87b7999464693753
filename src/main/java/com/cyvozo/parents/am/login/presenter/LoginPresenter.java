/*
 * Contract for a login check that takes a mobile number, a promotion, a password and two flags.
 */
package com.cyvozo.parents.am.login.presenter;

public interface LoginPresenter {
    void checkLogin(String mobile, String promotion,String password, boolean isauto, boolean btnFlag);
}
