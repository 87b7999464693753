/*
 * Builds Android drawables and color lists in code: filled rounded shapes with a stroke, and state
 * selectors that pick a drawable or a color for disabled, pressed and normal views. A corner
 * radius and a stroke width given as single numbers go through ScreenUtils.dpToPx with the
 * application context before use.
 */
package com.cyvozo.parents.am.usercenter.redeemCode.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.utils.ScreenUtils;

public class ShapeDrawableUtil {

  public static GradientDrawable getShapeDrawable(int nBGColor,int nStrokeColor, int nRadius, float fStrokWidth) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(nBGColor); 
        gd.setCornerRadius(ScreenUtils.dpToPx(BaseApplication.getContext(), nRadius));
        // The stroke width from dpToPx is cast to int, which drops any fraction, so 4.5 becomes 4.
        int strokWidthinPX = (int) ScreenUtils.dpToPx(BaseApplication.getContext(), fStrokWidth);
        gd.setStroke(strokWidthinPX, nStrokeColor);
        return gd;
    }

    public static GradientDrawable getShapeDrawable(int nBGColor,int nStrokeColor, float[] radius, float fStrokWidth) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(nBGColor);
        // The radii reach setCornerRadii unconverted, unlike the int overload; it takes eight
        // values, an x and y pair for the top-left, top-right, bottom-right and bottom-left
        // corners.
        gd.setCornerRadii(radius);
        int strokWidthinPX = (int) ScreenUtils.dpToPx(BaseApplication.getContext(), fStrokWidth);
        gd.setStroke(strokWidthinPX, nStrokeColor);
        return gd;
    }

    /**
     * 生成用于状态改变的资源
     *
     * @param pressedDrawable 按下时的状态
     * @param unPressedDrawable 正常时的状态
     * @param unableDrawable 不可用时的状态
     */
    public static Drawable getSelector(Drawable pressedDrawable, Drawable unPressedDrawable,
        Drawable unableDrawable){
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so disabled is listed first: a
        // disabled view that is pressed still shows unableDrawable.
        drawable.addState(new int[] { -android.R.attr.state_enabled}, unableDrawable);
        drawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        drawable.addState(new int[] { -android.R.attr.state_pressed }, unPressedDrawable);
        return drawable;
    }

    /**
     * 生成用于状态改变的颜色
     */
    public static ColorStateList getSelectorColor(int pressed,int unPressed,int unableColor){
        // Colors line up with states by index, and the same first-match order applies, so a
        // disabled view gets unableColor whether it is pressed or not.
        int[] colors = new int[] {unableColor, pressed, unPressed };
        int[][] states = new int[3][];
        states[0] = new int[] { -android.R.attr.state_enabled };
        states[1] = new int[] { android.R.attr.state_pressed };
        states[2] = new int[] { -android.R.attr.state_pressed };
        return new ColorStateList(states,colors);
    }
}
