/*
 * Base activity that adds paged load-more to an LCE screen with a RecyclerView. initView attaches
 * the adapter, layout manager, optional divider and button and scroll listeners, and sets pageNo
 * to 1. When scrolling stops on the last row, and nothing is refreshing, loading or exhausted, the
 * scroll listener increments pageNo and asks OnAskMoreListener for more. The show* overrides let
 * the base class swap full-screen views only on page 1; later pages keep the list and use the
 * inline no-data and error views. isLoading, set by showLoading and cleared by showContent and
 * showError, blocks duplicate requests.
 */
package com.cyvozo.parents.am.framework;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.RecycleViewDivider;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;

/**
 * @desc: 提供mvplce recycleview加载更多功能，自定义显示空白或者错误视图的的加载
 */

@SuppressWarnings("all")
public abstract class BaseMvpLceAskMoreActivity<CV extends View, M, V extends MvpLceView<M>,
        P extends MvpPresenter<V>, AD extends RecyclerView.Adapter<RecyclerView.ViewHolder>>
        extends BaseMvpLceActivity<CV, M, V, P> {
    @BindView(R.id.btnRefresh)
    protected Button btnRefresh;
    @BindView(R.id.btnNoData)
    protected Button btnNoData;
    @BindView(R.id.loadedNoData)
    protected View loadNoData;
    @BindView(R.id.loadedError)
    protected View loadError;

    @BindView(R.id.recyclerview)
    protected RecyclerView recyclerView;
    protected LinearLayoutManager linearLayoutManager;
    protected int lastVisibleItem;
    protected int perPageSize = 15;
    protected int pageNo;//当前页面
    protected boolean isLoading = false;
    /**
     * Set this to true to stop the scroll listener from requesting further pages.
     */
    protected boolean noMoreItem = false;//没有更多新数据了
    protected AD recycleAdapter;

    private OnAskMoreListener onAskMoreListener;

    public void initView(AD adapter, OnAskMoreListener onAskMoreListener) {
        init(adapter, onAskMoreListener, true);
    }

    /**
     * The bound views must already be non-null here, or the listener and adapter setup fails.
     */
    private void init(AD adapter, OnAskMoreListener onAskMoreListener, boolean isAddItemDecoration) {
        this.onAskMoreListener = onAskMoreListener;
        recycleAdapter = adapter;
        recyclerView.setAdapter(adapter);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (isAddItemDecoration) {
            recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        }
        btnRefresh.setOnClickListener(clickListener);
        btnNoData.setOnClickListener(clickListener);
        recyclerView.addOnScrollListener(scrollListener);
        // Starting at 1 makes the show* overrides treat the first load as a full-screen one.
        pageNo = 1;
    }

    public void initView(AD adapter, OnAskMoreListener onAskMoreListener, boolean isAddItemDecoration) {
        init(adapter, onAskMoreListener, isAddItemDecoration);
    }

    public int getPageNo() {
        return pageNo;
    }

    public void decreasePageNo() {
        // Reverses the scroll listener's increment but never goes below 0 (1 becomes 0; 0 stays
        // 0).
        if (pageNo >= 1) {
            pageNo--;
        }
    }

    public void resetPageNo() {
        this.pageNo = 1;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnRefresh:
                    // Both buttons reload with pullToRefresh true, so showLoading skips the
                    // full-screen loading view.
                    loadData(true);
                    break;
                case R.id.btnNoData:
                    loadData(true);
                    break;
            }
        }
    };

    public void showNoData() {
        // The base-class container may be null, hence the check before hiding it.
        if (loaingContainerView != null) {
            loaingContainerView.setVisibility(View.GONE);
        }
        loadNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        // Only the first page swaps the whole screen to content; later pages just append to the
        // visible list.
        if (pageNo <= 1) {
            super.showContent();
        }
        isLoading = false;
        loadingView.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // For example, at pageNo 3 no full-screen spinner appears and the list stays visible while
        // the next page loads.
        if (pageNo <= 1 && pullToRefresh == false) {
            super.showLoading(pullToRefresh);
        }
        loadNoData.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        isLoading = true;
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        isLoading = false;
        if (pageNo <= 1) {
            super.showError(e, pullToRefresh);
        }
        isLoading = false;
        // The base error view is hidden even on page 1, after super showed it, so only the inline
        // loadError is visible.
        errorView.setVisibility(View.GONE);
        loadError.setVisibility(View.VISIBLE);

    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //当SwipeRefreshLayout不在刷新时，RecyclerView正在滑动以及在滑动静止时
            if (!((SwipeRefreshLayout) contentView).isRefreshing() && isLoading == false && newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == recycleAdapter.getItemCount()
                    && !noMoreItem
                    && onAskMoreListener != null) {
                // pageNo is incremented before the callback, so the listener sees the new page
                // through getPageNo().
                pageNo++;//页面号码加一
                onAskMoreListener.onAskMoreItem();
            }
        }

        /**
         * 该方法会在RecyclerView滑动过程中一直被调用
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // This is refreshed on every scroll step, so the idle check compares against the
            // latest position.
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        }
    };

}
