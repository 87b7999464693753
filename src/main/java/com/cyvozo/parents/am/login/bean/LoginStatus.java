/*
 * Holds one public flag, bLogin, read and written directly without accessors.
 */
package com.cyvozo.parents.am.login.bean;

public class LoginStatus {
    public boolean bLogin;
}
