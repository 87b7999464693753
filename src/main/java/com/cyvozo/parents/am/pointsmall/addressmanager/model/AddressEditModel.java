/*
 * A Serializable type that declares no fields or methods.
 */
package com.cyvozo.parents.am.pointsmall.addressmanager.model;

import java.io.Serializable;

public class AddressEditModel implements Serializable{
}
