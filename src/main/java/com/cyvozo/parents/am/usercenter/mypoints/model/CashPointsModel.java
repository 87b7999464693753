/*
 * Empty serializable type with no fields or behavior.
 */
package com.cyvozo.parents.am.usercenter.mypoints.model;

import java.io.Serializable;

public class CashPointsModel implements Serializable {
}
