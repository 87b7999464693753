/*
 * Adds paging with a footer row to a RecyclerView. Its scroll listener tracks the last visible
 * position, and when scrolling stops on the last item while more pages are expected, it sets the
 * footer to loading and calls loadData(false). The host passes each page to setData, which moves
 * the footer to the end of the list and ends paging on a short page. bindView draws the footer
 * row, and isLoading changes only through setLoading.
 */
package com.cyvozo.community.am.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

/**
 * description: 辅助RecyclerView列表的数据加载
 *
 */
public class RecyclerViewLoadMoreHelper {

    private RecyclerView.Adapter mAdapter;
    private RecyclerView mRecyclerView;
    private MvpLceView mMvpLceView;
    /**
     * Updated only for a LinearLayoutManager; with any other layout manager it stays 0.
     */
    private int lastVisibleItem;

    private final static int LOADMORE_HASMORE = 1;
    private final static int LOADMORE_NOMORE = 2;
    private int mFooterState = LOADMORE_HASMORE;    // 初始状态

    /**
     * A page with fewer items than this is taken as the last page.
     */
    private int perPageSize = 15;   // 每次加载的数量
    private int mPageNo;
    /**
     * True while the last entry of the host list is the footer object inserted by setData.
     */
    private boolean mInsertedFooterData;

    private boolean isLoading = false;
    private boolean noMoreItem = false;
    private boolean loadMoreEnabled = true;

    public RecyclerViewLoadMoreHelper(RecyclerView.Adapter adapter, RecyclerView recyclerView, MvpLceView MvpLceView) {
        mAdapter = adapter;
        mRecyclerView = recyclerView;
        mMvpLceView = MvpLceView;
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    public int getPerPageSize() {
        return perPageSize;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public void setLoading(boolean loading){
        this.isLoading = loading;
    }

    /**
     * 绑定视图
     *
     * @param loadMoreText   loadMoreText
     * @param progressBar    progressBar
     */
    public void bindView(TextView loadMoreText, ProgressBar progressBar) {
        switch (mFooterState) {
            case LOADMORE_HASMORE:
                progressBar.setVisibility(View.VISIBLE);
                loadMoreText.setText("正在加载...");
                break;
            case LOADMORE_NOMORE:
                progressBar.setVisibility(View.GONE);
                loadMoreText.setText("没有更多数据");
                break;
        }
    }

    /**
     * Refreshes the whole adapter so the footer is rebound through bindView with the new state.
     */
    public void changeState(int state) {
        mFooterState = state;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 滚动监听
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires only when the last visible position is the last item, which is the footer
            // whenever setData has added one.
            if (loadMoreEnabled && !isLoading && newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mAdapter.getItemCount() && !noMoreItem) {
                if (onAskMoreListener != null) {
                    changeState(LOADMORE_HASMORE);
                    onAskMoreListener.onAskMoreItem();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            android.support.v7.widget.RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        }
    };

    /**
     * 加载更多的接口，用户主要是对于loadData的处理
     */
    private OnAskMoreListener onAskMoreListener = new OnAskMoreListener() {
        @Override
        public void onAskMoreItem() {
            // The scroll listener also checks this, so either guard blocks a second request while
            // the host reports a load in progress.
            if (!isLoading) {
                mMvpLceView.loadData(false);
            }
        }
    };

    public boolean hasFooterData() {
        return mInsertedFooterData;
    }

    /**
     * dataList is the adapter's backing list and is changed in place. Only the size of realList is
     * read here before the parser converts it, and the adapter is not notified.
     */
    public void setData(List<Object> dataList, List realList, IItemDataParser iItemDataParser, Object FooterTypeObject) {
        if (dataList == null || iItemDataParser == null) {
            return;
        }
        int receivedDataSize = realList == null ? 0 : realList.size();
        if (receivedDataSize > 0) {
            mPageNo++;
            if (hasFooterData()) {
                // Removes the old footer first so the new items land before it.
                dataList.remove(dataList.size() - 1);
                mInsertedFooterData = false;
            }
            dataList.addAll(iItemDataParser.getWantedData(realList));
            // A first page of 15 gives 15 items plus the footer; a second page of 7 gives 22 plus
            // the footer and, being under 15, ends paging.
            if (dataList.size() >= perPageSize) {
                dataList.add(FooterTypeObject);
                mInsertedFooterData = true;
            }
            if (receivedDataSize < perPageSize) {
                mFooterState = LOADMORE_NOMORE;
                noMoreItem = true;
            }

        } else {
            // An empty or null page ends paging without touching the list or the page number.
            mFooterState = LOADMORE_NOMORE;
            noMoreItem = true;
        }
    }

    /**
     * 加载更多回调接口
     */
    public interface OnAskMoreListener {
        void onAskMoreItem();
    }

    public interface IItemDataParser {
        List<Object> getWantedData(Object received);
    }

}
