/*
 * Adds getBitmap, which returns the app icon as a Bitmap. If the icon drawable holds a bitmap,
 * that bitmap is returned; otherwise a new bitmap is created and the drawable is drawn into it.
 */
package com.cyvozo.community.am.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * zenvevio 的 PackageUtils，加上取应用图标的 getBitmap（分享缩略图用）。
 */
public class PackageUtils extends com.zenvevio.lib.common.utils.PackageUtils {

    public static Bitmap getBitmap(Activity activity) {
        Drawable icon = activity.getApplicationInfo().loadIcon(activity.getPackageManager());
        if (icon instanceof BitmapDrawable) {
            // This is the drawable's own bitmap, not a copy.
            return ((BitmapDrawable) icon).getBitmap();
        }
        // Drawables without an intrinsic size report -1; clamping to 1 keeps createBitmap from
        // being given a zero or negative size.
        int w = Math.max(icon.getIntrinsicWidth(), 1);
        int h = Math.max(icon.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, w, h);
        icon.draw(canvas);
        return bitmap;
    }
}
