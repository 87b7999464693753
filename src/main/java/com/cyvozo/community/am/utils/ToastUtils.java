/*
 * Toasts built from the community module's context and always shown on the main thread: runOnMain
 * runs the work inline when already on the main thread and posts it there otherwise. customToast
 * is the single toast that showToast reuses. It is read and written only inside those main-thread
 * runnables, so the calls never race on it.
 */
package com.cyvozo.community.am.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.datasource.CommunityStore;

/**
 * 社区的 Toast：show 为普通短提示；showToast 复用同一个 Toast，新的提示替换旧的，可用 cancleCustomToast 取消。
 * 可在任意线程调用。
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast customToast;

    private static Context context() {
        return CommunityStore.getInstance().getContext();
    }

    private static void runOnMain(Runnable runnable) {
        // Running inline keeps toasts shown from the main thread in call order and without delay.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void show(final String msg) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(String msg) {
        showToast(Gravity.BOTTOM, msg);
    }

    public static void showToast(final int gravity, final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The previous toast is cancelled first, so rapid calls show only the latest
                // message instead of queuing.
                if (customToast != null) {
                    customToast.cancel();
                }
                customToast = Toast.makeText(context(), msg, Toast.LENGTH_SHORT);
                // BOTTOM keeps the system's default position; any other value places the toast
                // there with no offset.
                if (gravity != Gravity.BOTTOM) {
                    customToast.setGravity(gravity, 0, 0);
                }
                customToast.show();
            }
        });
    }

    public static void cancleCustomToast() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (customToast != null) {
                    customToast.cancel();
                    // Set to null so a later cancel has nothing to act on.
                    customToast = null;
                }
            }
        });
    }

    public static void showNetError() {
        // Goes through show, not showToast, so it leaves the shared custom toast alone.
        show(context().getString(R.string.net_exception));
    }
}
