/*
 * Runs tasks on the main thread through one Handler on the main Looper, created on the first post.
 */
package com.zenvevio.lib.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务投递到主线程执行
 */
public class PostMainThread {

    private static Handler handler;

    public static synchronized void post(Runnable runnable) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }
}
