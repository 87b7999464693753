/*
 * Debug-only logging: every method first asks CommunityStore whether debug mode is on and does
 * nothing otherwise. ii tags its line with the calling file and line number, and the other methods
 * use the fixed tag or the one passed in.
 */
package com.cyvozo.community.am.utils;

import com.cyvozo.community.am.base.datasource.CommunityStore;

/**
 * 社区日志：仅在调试模式下输出。ii 打印一行信息，并带上调用处的类名与行号作为 tag。
 */
public class Log {

    private static final String TAG = "community";

    private static boolean enabled() {
        return CommunityStore.getInstance().isDebugMode();
    }

    /** 调用处，如 "QuestionPostPresenter.java:120" */
    private static String caller() {
        // Index 0 is caller(), 1 is ii, and 2 is the code that called ii, so the tag is right only
        // when caller is called directly from a public method.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length > 2) {
            return trace[2].getFileName() + ":" + trace[2].getLineNumber();
        }
        // Fallback tag when the stack is too short.
        return TAG;
    }

    public static void ii(String msg) {
        if (enabled()) {
            // String.valueOf turns a null message into "null" rather than passing null to the
            // platform logger.
            android.util.Log.i(caller(), String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (enabled()) {
            android.util.Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (enabled()) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (enabled()) {
            android.util.Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (enabled()) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }
}
