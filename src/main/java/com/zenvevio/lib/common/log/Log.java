/*
 * Static wrappers over android.util.Log that print only while the public isDebug flag is true;
 * callers can switch output off at runtime.
 */
package com.zenvevio.lib.common.log;

/**
 * 日志工具：包装 android.util.Log，isDebug 为 false 时不输出。
 * 只有消息的重载使用默认 TAG。
 */
public class Log {

    public static boolean isDebug = true;
    private static final String TAG = "ZenveVio";

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches
        // android.util.Log.
        if (isDebug) android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
