// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout, JitPack only): pull-down-to-refresh. Its target
// (swipe_target in the layouts) is the first child that is not a SwipeTrigger; the header (swipe_refresh_header)
// is the child that is one, laid out just above the target and told how far the target is pulled.
package com.aspsine.swipetoloadlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A pull-down-to-refresh layout with a single header above a single target; touch moves past the
 * touch slop shift both children by half the finger's travel, and a release past the header's
 * height animates to that offset and calls the listener. It has no load-more footer and no swipe
 * styles, unlike the public SwipeToLoadLayout.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final float DRAG_RATE = 0.5f;

    private View header, target;
    private SwipeTrigger trigger;
    private OnRefreshListener listener;
    private final int touchSlop;
    private int offset;
    private boolean refreshing, dragging;
    private float downY, lastY;
    private ValueAnimator animator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** true pulls the header into view and starts a refresh; false ends it and lets the target go back. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            if (trigger != null) {
                trigger.onPrepare();
            }
            startRefresh();
        } else {
            if (trigger != null) {
                trigger.complete();
            }
            animateTo(0, true, null);
        }
    }

    /** Whether the target can still scroll up; a pull starts only when it cannot. */
    protected boolean canChildScrollUp() {
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public void onViewAdded(View child) {
        // The header and target are picked by child type and order here, whereas the public
        // library finds them by the ids swipe_refresh_header and swipe_target.
        super.onViewAdded(child);
        if (child instanceof SwipeTrigger && header == null) {
            header = child;
            trigger = (SwipeTrigger) child;
        } else if (!(child instanceof SwipeTrigger) && target == null) {
            target = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == header) {
            header = null;
            trigger = null;
        } else if (child == target) {
            target = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (header != null) {
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        if (target != null) {
            target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        }
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                if (dragging) {
                    setOffset(Math.max(0, offset + (int) ((ev.getY() - lastY) * DRAG_RATE)));
                    lastY = ev.getY();
                    if (trigger != null) {
                        trigger.onSwipe(offset, false);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return false;
    }

    private void startDragIfPulled(float y) {
        if (!dragging && !refreshing && y - downY > touchSlop && !canChildScrollUp()) {
            dragging = true;
            lastY = y;
            if (animator != null) {
                animator.cancel();
            }
            if (trigger != null) {
                trigger.onPrepare();
            }
        }
    }

    private void release() {
        if (trigger != null) {
            trigger.onRelease();
        }
        if (offset >= refreshOffset()) {
            refreshing = true;
            startRefresh();
        } else {
            animateTo(0, false, null);
        }
    }

    private void startRefresh() {
        animateTo(refreshOffset(), false, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    private int refreshOffset() {
        int height = header != null ? header.getMeasuredHeight() : 0;
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void setOffset(int newOffset) {
        int delta = newOffset - offset;
        offset = newOffset;
        if (target != null) {
            target.offsetTopAndBottom(delta);
        }
        if (header != null) {
            header.offsetTopAndBottom(delta);
        }
    }

    /** Moves the target to the offset; at rest (0) the header is reset, and then the end runs. */
    private void animateTo(final int to, final boolean complete, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
                if (trigger != null) {
                    trigger.onSwipe(offset, complete);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                if (to == 0 && trigger != null) {
                    trigger.onReset();
                }
                if (end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }
}
