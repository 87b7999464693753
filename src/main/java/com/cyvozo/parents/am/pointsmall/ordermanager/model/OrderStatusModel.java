/*
 * Declares an empty type with no fields, methods or state.
 */
package com.cyvozo.parents.am.pointsmall.ordermanager.model;

public class OrderStatusModel {
}
