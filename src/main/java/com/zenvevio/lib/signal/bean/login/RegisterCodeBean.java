/*
 * Empty class that declares no fields, methods or constructor of its own.
 */
package com.zenvevio.lib.signal.bean.login;

public class RegisterCodeBean {
}
