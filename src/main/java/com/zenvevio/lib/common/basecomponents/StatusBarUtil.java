/*
 * Status bar helpers. initStatusBar sets the color, layout flags and icon tint together,
 * setStatusBarColor changes only the color, and getSystemProperty reads a system property by
 * reflection. Both window methods do nothing below Android 5.0.
 */
package com.zenvevio.lib.common.basecomponents;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 状态栏工具（Android 5.0 起生效）
 */
public class StatusBarUtil {

    /**
     * @param color      状态栏颜色；0 为透明，页面内容延伸到状态栏下
     * @param isDarkFont 是否用深色图标（Android 6.0 起）
     */
    public static void initStatusBar(Activity activity, int color, boolean isDarkFont) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would override the color set below, and
        // DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to have any effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (color == 0) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (isDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces every system UI flag previously set on the decor view, not just the ones
        // built here.
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * 读取系统属性（如 ro.miui.ui.version.name），读不到时返回 null
     */
    public static String getSystemProperty(String key) {
        try {
            // SystemProperties is not public API, so it is reached by reflection. Any failure
            // along the way, from a missing class to a failed invoke, yields null, and so does an
            // empty value.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null || value.isEmpty() ? null : value;
        } catch (Exception e) {
            return null;
        }
    }
}
