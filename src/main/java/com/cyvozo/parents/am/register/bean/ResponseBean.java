/*
 * An empty class, used as the result type where results are ignored.
 */
package com.cyvozo.parents.am.register.bean;

public class ResponseBean {
}
