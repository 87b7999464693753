/*
 * A HorizontalScrollView that gives the gesture back to its parent when the user drags past an
 * edge it has already reached. On down it records the pointer and X. The first move beyond a
 * reduced touch slop checks the drag direction against the scroll position. If the view is at that
 * edge, forbidSuperScroll makes each later event return false and allows parents to intercept,
 * until up or cancel clears the flag.
 */
package com.cyvozo.parents.am.learninginfoNew.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

/**
 * 自定义HorizontalScrollView
 */
public class DealTouchHorizontalScrollView extends HorizontalScrollView {

    /**
     * Decided once per gesture, on the move that first passes the slop, and cleared on up or
     * cancel.
     */
    boolean forbidSuperScroll = false;

    public DealTouchHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three quarters of the system slop, using integer division. For example, a slop of 8
        // gives 24 / 4 = 6.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 3 / 4;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {

                mActivePointerId = ev.getPointerId(0);

                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                if (pointerIndex < 0) {
                    return false;
                }

                mDownX = ev.getX(pointerIndex);

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mActivePointerId = -1;
                mIsBeingDragged = false;
                forbidSuperScroll = false;
                break;

            case MotionEvent.ACTION_MOVE:

                // A move without a recorded pointer is left to the scroll view.
                if (mActivePointerId == -1) {
                    Log.e("MtaSDK", "Got ACTION_MOVE event but don't have an active pointer id.");
                    return super.onTouchEvent(ev);
                }

                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                if (pointerIndex < 0) {
                    // This only happens when the recorded pointer is missing from the event, and
                    // the event is then left unhandled.
                    return false;
                }
                final float x = ev.getX(pointerIndex);
                if (!mIsBeingDragged) {
                    startDragging(x);
                    // The edge check runs only on the move that starts the drag. Later moves skip
                    // it because mIsBeingDragged stays true.
                    if (mIsBeingDragged) {

                        int scrollRange = getScrollRange();
                        int scrollX = getScrollX();
                        float diffX = x - mDownX;


                        if (diffX > 0) {//向右滑动,判断是否已经滑动到边
                            // A drag to the right while within 5 px of the left edge has no
                            // content to reveal.
                            if (Math.abs(scrollX) < 5) {
                                forbidSuperScroll = true;
                            }
                        } else {
                            // A drag to the left while within 5 px of the right end, scrollRange,
                            // has no content to reveal.
                            if (Math.abs(scrollX - scrollRange) < 5) {
                                forbidSuperScroll = true;
                            }
                        }

                        Log.d("MtaSDK", "scrollX" + scrollX + "xDiff" + diffX + "scrollRange" + scrollRange + "forbidSuperScroll" + forbidSuperScroll);
                    }
                }
                break;
        }
        if (forbidSuperScroll) {
            // Passing false lets ancestors intercept again, so a parent can take over the drag.
            requestDisallowInterceptTouchEvent(false);
            return false;
        } else return super.onTouchEvent(ev);

    }


    private int mTouchSlop;
    private boolean mIsBeingDragged;
    private int mActivePointerId;
    private float mDownX;

    private void startDragging(float x) {
        float xDiff = Math.abs(x - mDownX);

        if (xDiff > mTouchSlop && !mIsBeingDragged) {
            mIsBeingDragged = true;
            return;
        }
    }

    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // Example: a child 1500 px wide in a 1080 px view gives 420. A narrower child gives 0.
            scrollRange = Math.max(0, child.getWidth() - getWidth());
        }
        return scrollRange;
    }
}
