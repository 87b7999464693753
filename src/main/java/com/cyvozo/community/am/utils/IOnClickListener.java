/*
 * Callback that reports a click with an int flag and an associated item.
 */
package com.cyvozo.community.am.utils;

public interface IOnClickListener {
    void onViewClick(int viewFlag,Object itemData);
}
