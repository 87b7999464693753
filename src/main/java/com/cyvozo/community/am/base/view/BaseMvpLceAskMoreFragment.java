/*
 * Adds paged "load more" behaviour to the LCE fragment base. initView wires a RecyclerView with a
 * linear layout, a divider, the adapter and a scroll listener, and sets pageNo to 1. When the list
 * comes to rest with its last row visible, the listener raises pageNo and calls the
 * OnAskMoreListener, and the resulting load drives showLoading, showContent or showError. Those
 * overrides read pageNo to choose between the full-screen Mosby states (first page) and only
 * isLoading plus the inline views (later pages).
 */
package com.cyvozo.community.am.base.view;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.adpater.BaseAskMoreAdapter;
import com.cyvozo.community.am.utils.ScreenUtils;

public abstract class BaseMvpLceAskMoreFragment<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>, AD extends BaseAskMoreAdapter>
        extends BaseMvpLceFragment<CV, M, V, P> {

    protected int perPageSize = 20;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager linearLayoutManager;
    protected View loadError, loadNoData;
    /**
     * Set by showLoading and cleared by showContent and showError; while it is true the scroll
     * listener requests no further page.
     */
    protected boolean isLoading = false;
    /**
     * Never set in this class; a subclass sets it to true to stop the scroll listener from
     * requesting pages.
     */
    protected boolean noMoreItem = false;
    protected AD recycleAdapter;
    protected int pageNo;
    /**
     * Adapter position of the last visible row; onScrolled refreshes it and onScrollStateChanged
     * compares it with the item count.
     */
    protected int lastVisibleItem;
    private OnAskMoreListener onAskMoreListener;
    private RecycleViewScrollListener recycleViewScrollListener;
    private float dividerWidth = 0.5f;
    private int dividerColor = Color.parseColor("#FFEEEEEE");

    /**
     * Stores the divider size and colour first, so the delegated initView builds the decoration
     * with them; the two-argument form keeps 0.5 and the default colour.
     */
    public void initView(AD recycleAdapter, float dividerWidth, int dividerColor, OnAskMoreListener onAskMoreListener) {
        this.dividerWidth = dividerWidth;
        this.dividerColor = dividerColor;
        initView(recycleAdapter, onAskMoreListener);

    }

    /**
     * Must run after onCreateView, because it searches getRootView() for the list and the two
     * inline views. Each call adds another divider and another scroll listener, so call it once
     * per view.
     */
    public void initView(AD recycleAdapter, OnAskMoreListener onAskMoreListener) {
        recyclerView = (RecyclerView) getRootView().findViewById(R.id.community_recyclerview);
        loadError = getRootView().findViewById(R.id.loadedError);
        loadNoData = getRootView().findViewById(R.id.loadedNoData);
        this.onAskMoreListener = onAskMoreListener;
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL,
                ScreenUtils.dip2px(getContext(), dividerWidth), dividerColor));
        this.recycleAdapter = recycleAdapter;
        recyclerView.setAdapter(recycleAdapter);
        loadError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
        recyclerView.addOnScrollListener(scrollListener);
        // Paging starts at 1, so the first load counts as the first page in the display overrides.
        pageNo = 1;
    }

    /**
     * 设置注册滑动事件，相当于替代RecyclLerview原生的监听事件，用于其他需要监听滑动的场景
     *
     * @param recycleViewScrollListener
     */
    public void setScrollListener(RecycleViewScrollListener recycleViewScrollListener) {
        // Only one listener is held; a later call replaces the earlier one, and null stops
        // forwarding.
        this.recycleViewScrollListener = recycleViewScrollListener;
    }


    public void onRefresh() {
        loadNoData.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        loadNoData.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        // Only the first page switches Mosby's content state; from page 2 on, the list is already
        // shown and only gains rows.
        if (pageNo <= 1)
            super.showContent();
        isLoading = false;
        loadingView.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // Full-screen loading appears only for a first-page load that is not a pull-to-refresh;
        // for example, pageNo 3 or pullToRefresh true skips it.
        if (pageNo <= 1 && !pullToRefresh)
            super.showLoading(pullToRefresh);
        loadNoData.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        isLoading = true;
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        isLoading = false;

        // Errors on later pages leave the list visible, but the inline loadError view is shown in
        // every case, so tapping it reloads.
        if (pageNo <= 1)
            super.showError(e, pullToRefresh);

        isLoading = false;
        errorView.setVisibility(View.GONE);
        loadError.setVisibility(View.VISIBLE);
    }


    public int getPageNo() {
        return pageNo;
    }

    /**
     * Undoes one increment: at pageNo 1 it yields 0, and at 0 or below it does nothing.
     */
    public void decreasePageNo() {
        if (pageNo >= 1) {
            pageNo--;
        }
    }

    public void resetPageNo() {
        pageNo = 1;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Casts contentView, so CV must be a SwipeRefreshLayout; no page is requested while a
            // pull-to-refresh is running.
            if (contentView != null && !((SwipeRefreshLayout) contentView).isRefreshing()) {
                // isLoading防止滑动事件的重复加载
                if (!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == recycleAdapter.getItemCount()
                        && !noMoreItem) {
                    // All four checks must hold: the list is idle, nothing is loading, the last
                    // row is visible (with 20 items, lastVisibleItem must be 19) and noMoreItem is
                    // false. With no listener set, pageNo stays unchanged.
                    if (onAskMoreListener != null) {
                        recycleAdapter.changeState(1);
                        // pageNo is raised before the callback, so the loader reads the new page
                        // from getPageNo() and the display overrides treat it as a later page.
                        pageNo = pageNo + 1;
                        onAskMoreListener.onAskMoreItem();
                    }
                }
            }
            // The external listener receives every state change, after the load-more check.
            if (recycleViewScrollListener != null)
                recycleViewScrollListener.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Updated on every scroll so that the idle check sees the latest position; it stays 0
            // until the first scroll.
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            if (recycleViewScrollListener != null)
                recycleViewScrollListener.onScrolled(recyclerView, dx, dy);
        }
    };


    /**
     * Offers RecyclerView.OnScrollListener's two callbacks as an interface, so that one object
     * receives both after this class has handled them.
     */
    public interface RecycleViewScrollListener{
        /**
         * Callback method to be invoked when RecyclerView's scroll state changes.
         *
         * @param recyclerView The RecyclerView whose scroll state has changed.
         * @param newState     The updated scroll state. One of {@link RecyclerView#SCROLL_STATE_IDLE},
         *                     {@link RecyclerView#SCROLL_STATE_DRAGGING} or {@link RecyclerView#SCROLL_STATE_SETTLING}.
         */
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        /**
         * Callback method to be invoked when the RecyclerView has been scrolled.
         *
         * @param recyclerView The RecyclerView which scrolled.
         * @param dx           The amount of horizontal scroll.
         * @param dy           The amount of vertical scroll.
         */
        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

}
