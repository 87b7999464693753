// Stand-in for blankj's AndroidUtilCode 1.x (its served 1.30.x is AndroidX-only and lacks these
// members): toasts shown from any thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    /** Shows a short toast on the main thread, whichever thread calls it. */
    public static void showShortToastSafe(CharSequence text) {
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show());
    }
}
