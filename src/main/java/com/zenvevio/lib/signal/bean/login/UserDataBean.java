package com.zenvevio.lib.signal.bean.login;

/**
 * Data of UsersBean; no caller reads a field of it.
 */
public class UserDataBean {
}
