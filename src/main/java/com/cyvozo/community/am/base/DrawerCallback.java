/*
 * A single-method interface, so any drawer owner can be passed as one callback.
 */
package com.cyvozo.community.am.base;

/**
 * 打开或关闭侧边菜单
 */
public interface DrawerCallback {
    void toggleDrawer();
}
