/*
 * Declares no methods, so no service calls are made through it.
 */
package com.cyvozo.parents.am.apiservices;

public interface ZenveVioApiInterfaceMobile {
}
