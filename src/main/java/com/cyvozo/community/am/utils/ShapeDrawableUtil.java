package com.cyvozo.community.am.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * 设置drawable背景,desc: 设置solid Color，stroke Color，corner radius，stroke width
 *
 */
public class ShapeDrawableUtil {

    /**
     * @param solidColor   背景颜色
     * @param strokeColor  线条颜色
     * @param cornerRadius 圆角大小
     * @param strokeWidth  线条宽度
     */
    public static GradientDrawable getShapeDrawable(int solidColor, int strokeColor, int cornerRadius, float strokeWidth, Context context) {
        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setColor(solidColor);
        // cornerRadius and strokeWidth are in dp and converted to px. The colors are ARGB ints,
        // not resource ids.
        gd.setCornerRadius(ScreenUtils.dpToPx(context,cornerRadius));
        // The cast truncates, so a stroke under 1 px becomes 0 and is not drawn.
        int strokWidthInPX = (int) ScreenUtils.dpToPx(context, strokeWidth);
        gd.setStroke(strokWidthInPX, strokeColor);
        return gd;
    }
}
