/*
 * Reports whether external storage is currently mounted with read and write access.
 */
package com.cyvozo.community.am.utils;

import android.os.Environment;

/**
 * 外部存储
 *
 */
public class ExternalStorageHelper {
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }
}
