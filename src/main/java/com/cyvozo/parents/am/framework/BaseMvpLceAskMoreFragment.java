/*
 * Fragment counterpart of the load-more base activity: the same paging, isLoading guard and
 * page-1-only full-screen view swaps. Here the adapter must be a BaseMvpLceAnnotatedAdapter, so
 * the scroll listener can reset the footer to its loading state before asking for the next page.
 * initView always adds a thin light-gray divider. The no-data button reloads with pullToRefresh
 * false, so on page 1 it shows the full-screen loading view.
 */
package com.cyvozo.parents.am.framework;

import android.graphics.Color;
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
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.utils.ScreenUtils;

/**
 * @desc: 提供mvplce recycleview加载更多功能，自定义显示空白或者错误视图的的加载
 */

public abstract class BaseMvpLceAskMoreFragment<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>,
        AD extends BaseMvpLceAnnotatedAdapter> extends BaseMvpLceFragment<CV, M, V, P> {
    @BindView(R.id.contentView)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    protected RecyclerView recyclerView;
    @BindView(R.id.loadedNoData)
    protected View loadNoData;
    @BindView(R.id.loadedError)
    protected View loadError;
    @BindView(R.id.btnRefresh)
    protected Button btnRefresh;
    @BindView(R.id.btnNoData)
    protected Button btnNoData;
    protected LinearLayoutManager linearLayoutManager;
    protected int lastVisibleItem;
    protected int perPageSize = 15;
    protected int pageNo;//当前页面
    protected boolean isLoading = false;
    protected boolean noMoreItem = false;//没有更多新数据了
    protected AD recycleAdapter;

    private OnAskMoreListener onAskMoreListener;

    public void initView(AD adapter, OnAskMoreListener onAskMoreListener) {
        this.onAskMoreListener = onAskMoreListener;

        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        int lineColor = Color.parseColor("#FFEEEEEE");
        // The divider is 0.5 dp converted to pixels for the current screen, drawn in an opaque
        // light gray.
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, ScreenUtils.dip2px(getContext(), 0.5f), lineColor));

        recycleAdapter = adapter;
        recyclerView.setAdapter(adapter);

        btnRefresh.setOnClickListener(clickListener);
        btnNoData.setOnClickListener(clickListener);
        recyclerView.addOnScrollListener(scrollListener);
        pageNo = 1;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnRefresh:
                    // A refresh retry reloads without the full-screen spinner, while the no-data
                    // retry below shows it on page 1.
                    loadData(true);
                    break;
                case R.id.btnNoData:
                    loadData(false);
                    break;
            }
        }
    };

    /**
     * Hides the inline no-data view so it does not stay over the list during a refresh.
     */
    public void onRefresh() {
        loadNoData.setVisibility(View.GONE);
    }

    /**
     * Unlike the activity version, this does not hide the base loading container.
     */
    public void showNoData() {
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

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //当SwipeRefreshLayout不在刷新时，RecyclerView正在滑动以及在滑动静止时
            if (contentView != null && !((SwipeRefreshLayout) contentView).isRefreshing()
                    && isLoading == false && newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == recycleAdapter.getItemCount()
                    && !noMoreItem
                    && onAskMoreListener != null) {
                // The footer goes back to the spinner state, undoing a no-more-data state 2,
                // before the next page is requested.
                recycleAdapter.changeState(1);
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
