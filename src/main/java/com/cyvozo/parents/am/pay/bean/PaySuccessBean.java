/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.cyvozo.parents.am.pay.bean;

public class PaySuccessBean {
}
