package com.cyvozo.parents.am.learninginfoNew.view;

import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Values that move with the collapse progress of the learning-info header: a colour between two
 * colours, and the course list pushed back while the history cover is shown.
 */
public class AutoChangeRangeHelper {

    /**
     * 进入历史课程时课程列表缩到的比例和透明度。
     */
    private static final float LIST_BACK_SCALE = 0.9f;
    private static final float LIST_BACK_ALPHA = 0.5f;
    private static final long LIST_ANIM_DURATION = 300;

    /**
     * Pushes the list back (smaller and fainter) when toBack is true, and brings it to its full
     * size and opacity when false.
     */
    public static void animateListView(View view, boolean toBack) {
        if (view == null) {
            return;
        }
        float scale = toBack ? LIST_BACK_SCALE : 1.0f;
        float alpha = toBack ? LIST_BACK_ALPHA : 1.0f;
        ViewPropertyAnimator.animate(view)
                .scaleX(scale)
                .scaleY(scale)
                .alpha(alpha)
                .setDuration(LIST_ANIM_DURATION)
                .start();
    }

    /**
     * Interpolates each channel of two "#AARRGGBB" (or "#RRGGBB") colours by percent, clamped to
     * 0..1, and returns the result as "#AARRGGBB" for Color.parseColor. For example "#FFFFFFFF"
     * to "#FF333333" at 0.5 gives "#FF999999".
     */
    public static String caculateColor(String startColor, String endColor, float percent) {
        if (percent < 0) {
            percent = 0;
        } else if (percent > 1) {
            percent = 1;
        }
        int start = parse(startColor);
        int end = parse(endColor);
        StringBuilder sb = new StringBuilder("#");
        for (int shift = 24; shift >= 0; shift -= 8) {
            int s = (start >>> shift) & 0xFF;
            int e = (end >>> shift) & 0xFF;
            int value = Math.round(s + (e - s) * percent);
            sb.append(String.format("%02X", value));
        }
        return sb.toString();
    }

    private static int parse(String color) {
        String hex = color.startsWith("#") ? color.substring(1) : color;
        long value = Long.parseLong(hex, 16);
        if (hex.length() == 6) {
            value |= 0xFF000000L;
        }
        return (int) value;
    }
}
