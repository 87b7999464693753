/*
 * Auto-advances a ViewPager every 3 seconds with a self-reposting Runnable on a main-thread
 * Handler. Attaching to a window starts the cycle, and detaching or clearHandler stops it. With
 * fewer than two pages, or no adapter, the Runnable keeps rescheduling itself but does not move.
 */
package com.cyvozo.parents.am.commonview.viewpage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的 ViewPager：显示在窗口上且页数多于 1 时每 3 秒翻到下一页，末页之后回到第一页。
 * clearHandler 停止轮播。
 */
public class LoopViewPager extends ViewPager {
    private static final long LOOP_INTERVAL = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Wraps with modulo: with 4 pages, item 3 goes back to 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            handler.postDelayed(this, LOOP_INTERVAL);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing any pending run first means repeated attaches never leave two loops running.
        handler.removeCallbacks(loopRunnable);
        handler.postDelayed(loopRunnable, LOOP_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        clearHandler();
        super.onDetachedFromWindow();
    }

    public void clearHandler() {
        handler.removeCallbacks(loopRunnable);
    }
}
