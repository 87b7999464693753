/*
 * A ViewPager for browsing images. If its own touch interception throws IllegalArgumentException,
 * it reports no interception instead of crashing.
 */
package com.cyvozo.parents.am.reviewlesson.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 描述: 图片查看用的 ViewPager。缩放中的图片与翻页手势冲突时，ViewPager 会抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉它，当作不拦截。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
