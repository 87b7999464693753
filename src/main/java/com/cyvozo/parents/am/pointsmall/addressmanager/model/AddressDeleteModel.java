/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.cyvozo.parents.am.pointsmall.addressmanager.model;

public class AddressDeleteModel {
}
