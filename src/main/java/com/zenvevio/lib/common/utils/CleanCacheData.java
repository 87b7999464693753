/*
 * Measures and empties the app's internal cache directory, and the external cache directory too
 * when external storage is mounted. Sizes are summed recursively in bytes before any unit
 * conversion.
 */
package com.zenvevio.lib.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 应用缓存（内部 cache 目录和外部 cache 目录）的大小与清理
 */
public class CleanCacheData {

    /**
     * 缓存总大小，按 unit（B、KB、MB、GB）换算，最多两位小数，如 "1.25MB"；没有缓存时为 "0MB"
     */
    public static String getTotalCacheSize(Context context, String unit) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        // An unknown unit falls back to power 0, so the byte count is returned with the given unit
        // text appended.
        int power = "KB".equals(unit) ? 1 : "MB".equals(unit) ? 2 : "GB".equals(unit) ? 3 : 0;
        // Example: 1310720 bytes in MB is divided by 1024^2 to give 1.25; halves round up at the
        // second decimal.
        BigDecimal value = new BigDecimal(size).divide(BigDecimal.valueOf(1024).pow(power), 2, RoundingMode.HALF_UP);
        return value.stripTrailingZeros().toPlainString() + unit;
    }

    /** 清空内部与外部缓存目录的内容 */
    public static void clearAllCache(Context context) {
        clearDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            clearDir(context.getExternalCacheDir());
        }
    }

    private static void clearDir(File dir) {
        // Only the children are deleted; the cache directory itself remains.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtils.delete(child);
            }
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles returns null for a plain file, so its length is used; the same happens for
            // a directory that cannot be listed.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }
}
