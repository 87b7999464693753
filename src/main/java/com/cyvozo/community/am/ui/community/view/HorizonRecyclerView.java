/*
 * Horizontal list meant to sit inside a vertically scrolling parent; it decides, on every touch
 * event before normal dispatch, whether the parent may intercept. On a press it blocks the parent.
 * On each move it keeps blocking only while total horizontal travel from the press point is at
 * least the vertical travel. Any other action lets the parent intercept again.
 */
package com.cyvozo.community.am.ui.community.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌在竖向列表里的横向列表：手指主要横向滑动时不让外层拦截，竖向滑动时交还外层。
 */
public class HorizonRecyclerView extends RecyclerView {

    /**
     * Press point, compared with every later move to measure total travel rather than the step
     * since the last event.
     */
    private float downX;
    private float downY;

    public HorizonRecyclerView(Context context) {
        super(context);
    }

    public HorizonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizonRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Blocking at the press keeps the parent from taking the gesture before the
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Example: 30 px right and 10 px down gives dx 30 >= dy 10, so the parent stays
                // blocked; 5 px right and 20 px down lets it intercept, after which it can claim
                // the rest of the gesture.
                getParent().requestDisallowInterceptTouchEvent(dx >= dy);
                break;
            default:
                // Up, cancel and actions with pointer bits set land here, so the parent is
                // released once the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
