/*
 * Empty type with no fields, methods or Serializable marker.
 */
package com.cyvozo.parents.am.usercenter.mypoints.model;

public class ForgetCashPasswordModel {
}
