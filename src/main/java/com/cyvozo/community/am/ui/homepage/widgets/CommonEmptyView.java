/*
 * Builds its content in code: a LinearLayout that fills its parent and centres a single ImageView.
 */
package com.cyvozo.community.am.ui.homepage.widgets;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 列表无数据时显示的空页面：居中一张图
 */
public class CommonEmptyView extends LinearLayout {

    private final ImageView imageView;

    public CommonEmptyView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Filling the parent lets the center gravity put the image in the middle of the whole list
        // area, not of a wrapped box.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Takes a drawable resource id; until this is called, the view shows no image.
     */
    public void setEmptyViewImage(@DrawableRes int resId) {
        imageView.setImageResource(resId);
    }
}
