/*
 * Records the direction of the latest scroll step. When scrolling comes to rest, it checks whether
 * the last adapter item is fully visible, and calls onLoadMore only when both conditions hold.
 */
package com.cyvozo.community.am.base.adpater;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 上拉加载更多：向上滑动并停在最后一项时回调 onLoadMore。
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    // 是否正在向上滑动
    private boolean isSlidingUpward = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only a LinearLayoutManager, or a subclass of it, is handled; any other layout manager
        // never triggers loading.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
            int itemCount = manager.getItemCount();
            // Example: with 20 items, a last fully visible position of 19 equals 20 - 1, so
            // loading fires if the final step moved down the list. An empty list gives -1 on both
            // sides, which leaves only the direction flag to decide.
            if (lastItemPosition == itemCount - 1 && isSlidingUpward) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Each call overwrites the flag, so only the direction of the last scroll step counts; a
        // dy of zero clears it.
        isSlidingUpward = dy > 0;
    }

    /**
     * 加载更多
     */
    public abstract void onLoadMore();
}
