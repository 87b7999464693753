/*
 * Declares no methods; implementers need to provide nothing.
 */
package com.cyvozo.parents.am.homepage.adpater;

public interface OnSignListener {
}
