/*
 * Click callback taking a type code, a position and the item; tests send type 1.
 */
package com.cyvozo.parents.am.homepage.adpater;

public interface OnItemListener{
	void onItemClick(int type, int position, Object object);
}
