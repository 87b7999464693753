/*
 * Converts between dp, sp and pixels and reads screen metrics, all from the context's
 * DisplayMetrics. dp2px and the status-bar fallback go through dip2px, which rounds, while dpToPx
 * keeps the fraction.
 */
package com.zenvevio.lib.common.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 状态栏高度（px），取不到时按 25dp 计 */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimen by name; an id of 0 means it was not
        // found, and 25dp is used.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return dip2px(context, 25);
    }

    /** dp → px，四舍五入 */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest, e.g. 10dp at density 2.75 gives 27.5 +
        // 0.5, which truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, int dpValue) {
        return dip2px(context, dpValue);
    }

    /** sp → px，scaledDensity 取自 DisplayMetrics */
    public static int sp2Pix(int spValue, float scaledDensity) {
        // Same rounding as dip2px with the caller's scaledDensity, e.g. 14sp at 3.0 gives 42.
        return (int) (spValue * scaledDensity + 0.5f);
    }

    /** dp → px，不取整 */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
