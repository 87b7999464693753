/*
 * Reports free external storage space in bytes.
 */
package com.zenvevio.lib.common.utils;

import android.os.Environment;
import android.os.StatFs;

public class FileSizeUtil {

    /** 外部存储可用空间（字节），未挂载时为 0 */
    public static long getAvailableExternalMemorySize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // getAvailableBytes counts only space usable by apps, excluding blocks reserved for the
        // system.
        return stat.getAvailableBytes();
    }
}
