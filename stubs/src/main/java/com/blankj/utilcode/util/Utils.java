// Stand-in for blankj's AndroidUtilCode 1.x (its served 1.30.x is AndroidX-only and lacks these
// members): keeps the application context for the other utils.
package com.blankj.utilcode.util;

import android.content.Context;

public final class Utils {
    private static Context sContext;

    private Utils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("Utils.init(context) must be called first");
        }
        return sContext;
    }
}
