/*
 * Holds storage paths under the external storage root and builds log tags for classes.
 */
package com.zenvevio.lib.common.constants;

import android.os.Environment;

public final class AppConstants {

    public static final String getwelPicDic = Environment.getExternalStorageDirectory() + "/zmparents/WelcomePage/";
    public static final String getSubjectDic = Environment.getExternalStorageDirectory() + "/sdcard/zmparents/";

    public static String makeLogTag(Class<?> cls) {
        // The 7-character prefix leaves 43 characters of the simple class name before the cut.
        String s = "ZMChat_" + cls.getSimpleName();
        return s.length() > 50 ? s.substring(0, 50) : s; // TAG 最长截取 50 个字符
    }

}
