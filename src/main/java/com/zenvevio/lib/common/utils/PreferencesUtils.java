/*
 * Wraps one private SharedPreferences file for string and boolean values; each call opens it by
 * the fixed name, so all callers share one set of keys.
 */
package com.zenvevio.lib.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，所有键存于同一个文件
 */
public class PreferencesUtils {

    /**
     * Changing this name points every read at a different, empty file, so earlier stored values
     * would no longer be found.
     */
    public static final String PREFERENCE_NAME = "zenvevio_common";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit writes synchronously and returns whether the write succeeded, so callers get a
        // real result at the cost of blocking.
        return prefs(context).edit().putString(key, value).commit();
    }

    /** 没有该键时返回 null */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return prefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }
}
