/*
 * Adds paged load-more behaviour to a RecyclerView backed by a Mosby LCE view. The scroll listener
 * records the last visible position. When scrolling stops on the final item, no load is active and
 * more data remains, it sets the footer to loading and calls loadData(false). The caller passes
 * each page to setData, which advances the page number, moves a footer placeholder to the end of
 * the list and marks the end when a page comes back short or empty. The caller must toggle
 * setLoading around each request, because only setLoading changes isLoading.
 */
package com.cyvozo.parents.am.commonview.recyclerviewRelative;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.framework.OnAskMoreListener;

import java.util.List;

public class RecyclerViewLoadMoreHelper {

    private RecyclerView.Adapter mAdapter;
    private RecyclerView mRecyclerView;
    // 1: 正在加载, 2: 没有更多数据
    private int mFooterState = 1;
    private int mPageNo;
    private int perPageSize = 15;// 每页15条
    private boolean isLoading = false;
    /**
     * Updated only when the layout manager is a LinearLayoutManager (or a subclass); otherwise it
     * stays 0.
     */
    private int lastVisibleItem;
    /**
     * True while the last element of the caller's list is the footer placeholder, so setData can
     * remove it before appending.
     */
    private boolean mInsertedFooterData;
    private MvpLceView mMvpLceView;
    /**
     * Once true, scrolling no longer triggers loads; nothing in this class sets it back to false.
     */
    private boolean noMoreItem = false;

    private OnAskMoreListener onAskMoreListener = new OnAskMoreListener() {
        @Override
        public void onAskMoreItem() {
            if (!isLoading) {
                mMvpLceView.loadData(false);
            }
        }
    };

    private boolean loadMoreEnabled = true;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (loadMoreEnabled) {
                // Fires only when the footer row is visible. For example, with 20 items, last
                // visible index 19 gives 19 + 1 == 20.
                if (!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mAdapter.getItemCount() && !noMoreItem &&  onAskMoreListener != null) {
                    // Redraws the footer as loading before the request starts.
                    changeState(1);
                    onAskMoreListener.onAskMoreItem();
                }
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }

        }
    };


    public RecyclerViewLoadMoreHelper(RecyclerView.Adapter adapter, RecyclerView recyclerView, MvpLceView mvpLceView) {
        this.mAdapter = adapter;
        this.mRecyclerView = recyclerView;
        this.mMvpLceView = mvpLceView;
        // Registered once here; setLoadMoreEnabled(true) after disabling does not add it again.
        mRecyclerView.addOnScrollListener(scrollListener);
    }


    public int getPerPageSize() {
        return perPageSize;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public void setLoading(boolean loading) {
        this.isLoading = loading;
    }

    public void bindView(TextView info, ProgressBar progressBar) {
        switch (mFooterState) {
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                info.setText("正在加载...");
                break;
            case 2:
                progressBar.setVisibility(View.GONE);
                info.setText("没有更多数据");
                break;
            default:
                break;
        }
    }

    public void changeState(int footerState) {
        this.mFooterState = footerState;
        // A full notify, so every visible row is rebound, not just the footer.
        mAdapter.notifyDataSetChanged();
    }

    public interface IItemDataParser {
        List<Object> getWantedData(Object realData);
    }

    public void setData(List<Object> localData, List realData, IItemDataParser iItemDataParser, Object itemType) {
        if (localData != null && iItemDataParser != null) {
            int realItemCount = realData == null ? 0: realData.size();
            if (realItemCount > 0) {
                // Example with perPageSize 15: a 15-item page makes the list 15 long and adds a
                // footer; a following 7-item page drops the footer, grows the list to 22, re-adds
                // the footer and ends paging because 7 < 15.
                mPageNo += 1;
                if (hasFooterData()) {// 已经被添加了，需去掉再添加，否则有空列表项
                    localData.remove(localData.size() - 1);
                    mInsertedFooterData = false;
                }
                localData.addAll(iItemDataParser.getWantedData(realData));//需要传入解析器
                // Compares the whole list size, not the page size, so a first page under 15 items
                // gets no footer.
                if (localData.size() >= perPageSize ) {
                    localData.add(itemType);
                    mInsertedFooterData = true;
                }
                if (realItemCount < perPageSize) {
                    mFooterState = 2;
                    noMoreItem = true;
                }
            }
            else {
                // A null or empty page ends paging without changing the page number or the list.
                mFooterState = 2;
                noMoreItem = true;
            }

        }
    }

    public boolean hasFooterData() {
        return mInsertedFooterData;
    }

    public void setInitialPage(int initialPage) {
        this.mPageNo = initialPage;
    }

    public void setLoadMoreEnabled(boolean enable) {
        this.loadMoreEnabled = enable;
        if (!enable && mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(scrollListener);
        }

    }
}
