/*
 * Declares an empty data type with no fields or methods.
 */
package com.cyvozo.parents.am.parentscourse.bean;

public class WatchStatus {
}
