/*
 * Declares no fields or methods; an instance conveys only its type.
 */
package com.cyvozo.parents.am.login.bean;

public class   ExitLogin {
}
