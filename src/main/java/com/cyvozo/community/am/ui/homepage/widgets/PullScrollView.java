/*
 * Adds a pull gesture on top of ScrollView. While the view is at scroll top, downward drags scale
 * the header; on release the header animates back and the turn callback may fire. The state of one
 * gesture lives in startY and pullDistance and is reset on each release or cancel. Until setHeader
 * is called, touch goes straight to ScrollView.
 */
package com.cyvozo.community.am.ui.homepage.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.cyvozo.community.am.ui.homepage.view.ScrollViewListener;

/**
 * 可下拉的 ScrollView：在顶部继续下拉时头部图片随之放大，松手后复原；
 * 下拉超过头部高度的三分之一时松手回调 OnTurnListener.onTurn。滚动位置变化回调 ScrollViewListener。
 */
public class PullScrollView extends ScrollView {

    /** 下拉距离的阻尼 */
    private static final float DAMPING = 0.5f;

    public interface OnTurnListener {
        void onTurn();
    }

    private View header;
    private OnTurnListener onTurnListener;
    private ScrollViewListener scrollViewListener;
    /**
     * -1 means no start point has been recorded in the current gesture.
     */
    private float startY = -1;
    /**
     * The damped pull in px, set only by moves that went below startY, and read when the gesture
     * ends.
     */
    private float pullDistance;

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeader(View header) {
        this.header = header;
    }

    public void setOnTurnListener(OnTurnListener onTurnListener) {
        this.onTurnListener = onTurnListener;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            // Every scroll change is forwarded with the same arguments, whether or not a header is
            // set.
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A drag pulls the header only when the content is at the very top; elsewhere the
                // start point is dropped, so a later return to the top starts a fresh measurement.
                if (getScrollY() == 0) {
                    if (startY < 0) {
                        // The start comes from the first move seen at the top, not from
                        // ACTION_DOWN, so a drag that scrolls back to the top measures from where
                        // it arrived.
                        startY = ev.getY();
                    }
                    // With DAMPING 0.5, a finger 300px below startY gives a distance of 150.
                    float distance = (ev.getY() - startY) * DAMPING;
                    if (distance > 0) {
                        pullDistance = distance;
                        // Example: a 600px header pulled 150 gives scale 1.25. The max with 1
                        // avoids dividing by zero before layout.
                        float scale = 1 + pullDistance / Math.max(header.getHeight(), 1);
                        // A pivot at the top edge keeps the header's top fixed, so it grows
                        // downward.
                        header.setPivotY(0);
                        header.setScaleX(scale);
                        header.setScaleY(scale);
                        // Returning true consumes the move, so ScrollView does not also scroll it.
                        return true;
                    }
                } else {
                    startY = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 600px header the pull must exceed 200, which is 400px of finger travel
                // after damping.
                boolean turn = pullDistance > header.getHeight() / 3f;
                // The scale animates back to 1 over 200 ms on every release, even when nothing was
                // pulled.
                header.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                startY = -1;
                pullDistance = 0;
                // The callback runs after the gesture state is reset, so it sees a clean state.
                if (turn && onTurnListener != null) {
                    onTurnListener.onTurn();
                }
                break;
            default:
                break;
        }
        // UP, CANCEL and moves not consumed above still reach ScrollView, so normal scrolling and
        // flinging keep working.
        return super.onTouchEvent(ev);
    }
}
