/*
 * Adds paged loading to an LCE list Activity whose content is a RecyclerView inside a
 * SwipeRefreshLayout. initView wires the adapter, divider, retry click and scroll listener, and
 * starts at page 1. When scrolling stops on the last item and no load or refresh is running,
 * pageNo is raised and the listener is asked for the next page. The show overrides let the parent
 * switch whole-screen states only for page 1, keeping the list visible for later pages. They also
 * toggle isLoading, which blocks overlapping requests.
 */
package com.cyvozo.community.am.base.view;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.base.adpater.BaseAskMoreAdapter;
import com.cyvozo.community.am.utils.ScreenUtils;
import com.cyvozo.parents.am.R;

/**
 * 使用mvplce进行recycleview的渐进式加载的使用
 * <p>
 * CV是contentView
 * M 是Model或者说请求数据的数据传输结果
 * V是view 所显示的内容
 * P是presener
 * AD是recycleViewAdapter
 */

public abstract class BaseMvpLceAskMoreActivity<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>,
        AD extends BaseAskMoreAdapter>
        extends BaseMvpLceActivity<CV, M, V, P> {
    @BindView(R.id.community_recyclerview)
    protected RecyclerView recyclerView;
    protected AD recycleAdapter;
    protected LinearLayoutManager linearLayoutManager;
    @BindView(R.id.loadedError)
    protected View loadError;
    @BindView(R.id.loadedNoData)
    protected View loadNoData;
    protected int pageNo;   //加载第几页
    protected int perPageSize = 20; //每一页的size
    protected boolean isLoading = false; //是否正在加载
    protected boolean noMoreItem = false; //是否没有更多数据
    protected int lastVisibleItem; //最后可见item

    private float dividerWidth = 0.5f;
    private int dividerColor = Color.parseColor("#FFEEEEEE");
    private OnAskMoreListener onAskMoreListener;
    private RecycleViewScrollListener recycleViewScrollListener;


    /**
     * Divider width and color are stored before delegating, because the other overload builds the
     * divider from these fields. The width is taken in dp and converted with ScreenUtils.dip2px.
     */
    public void initView(AD adapter, float width, int color, OnAskMoreListener askMoreListener) {
        dividerWidth = width;
        dividerColor = color;
        initView(adapter, askMoreListener);
    }

    public void initView(AD adapter, OnAskMoreListener askMoreListener) {
        onAskMoreListener = askMoreListener;
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 添加分割线
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                ScreenUtils.dip2px(this, dividerWidth),
                    dividerColor);
        recyclerView.addItemDecoration(divider);
        recycleAdapter = adapter;
        recyclerView.setAdapter(adapter);
        loadError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads with pullToRefresh true, so showLoading leaves the full-screen
                // loading state alone.
                loadData(true);
            }
        });

        //初始化recyclerview滑动事件
        recyclerView.addOnScrollListener(scrollListener);

        // Paging starts at 1 on each initView, so the first load-more request asks for page 2.
        pageNo = 1;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void decreasePageNo() {
        // pageNo drops by one only when it is at least 1, so 1 becomes 0 but 0 stays 0.
        if (pageNo >= 1) {
            pageNo--;
        }
    }

    public void resetPageNo(){
        pageNo = 1;
    }


    /**
     * 设置滚动监听
     *
     */
    public void setScrollListener(RecycleViewScrollListener recycleViewScrollListener ){
        this.recycleViewScrollListener = recycleViewScrollListener;
    }


    /**
     * 显示页面内容
     */
    @Override
    public void showContent() {
        //加载第二页也不会刷新 第一页的数据。
        if (pageNo <= 1) {
            super.showContent();
        }
        // Clearing isLoading here re-enables load-more. The loading and error views are hidden for
        // every page.
        isLoading = false;
        loadingView.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
    }

    /**
     * 显示加载
     */
    @Override
    public void showLoading(boolean pullToRefresh) {
        // The full-screen loading state appears only for a first-page, non-refresh load. isLoading
        // is set for every load, so scrolling cannot start another request meanwhile.
        if (pageNo <= 1 && !pullToRefresh) {
            super.showLoading(pullToRefresh);
        }
        //防止loadNoData 没有被收起
        loadNoData.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        isLoading = true;
    }


    /**
     * 显示错误
     */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        isLoading = false;
        if (pageNo <= 1 && !pullToRefresh) {
            super.showError(e, pullToRefresh);
        }
        // For every page the parent's errorView is hidden and this class's loadError view is shown
        // instead; clicking it retries.
        errorView.setVisibility(View.GONE);
        isLoading = false;
        loadError.setVisibility(View.VISIBLE);
    }

    /**
     * 没有一条数据
     */
    public void showNoData() {
        // Swaps the content area for the no-data view; showLoading hides that view again on the
        // next load.
        loadNoData.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    /**
     * 重写RecyclerView的滚动监听事件
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The last visible position is saved on every scroll so that onScrollStateChanged can
            // test it once scrolling stops.
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

            if (recycleViewScrollListener != null){
                recycleViewScrollListener.onScrolled(recyclerView, dx, dy);
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            /*contentView不为空
             * 当前不处于刷新状态
             * 没有在加载
             * 滑动状态为静止
             * recyclerview滑动到最后才加载
             * 还有更多数据
             * 加载更多监听不为空
             * */
            if (null != contentView && !(((SwipeRefreshLayout) contentView).isRefreshing())
                    && (!isLoading) && newState == RecyclerView.SCROLL_STATE_IDLE &&
                    lastVisibleItem + 1 == recycleAdapter.getItemCount() && !noMoreItem
                    && onAskMoreListener != null) {
                //加载更多
                recycleAdapter.changeState(1);
                // With 20 items, stopping with position 19 visible satisfies lastVisibleItem + 1
                // == 20. pageNo is raised before onAskMoreItem, so the listener reads the page to
                // fetch. contentView must be a SwipeRefreshLayout for the refresh check.
                pageNo++;
                onAskMoreListener.onAskMoreItem();

            }
            // The external listener is called on every state change, whether or not more items
            // were requested.
            if (recycleViewScrollListener != null){
                recycleViewScrollListener.onScrollStateChanged(recyclerView, newState);
            }

        }
    };

    // 提供给外界调用，当滚动过程中，需要做些事情，类似onscrollViewStateChanged ,与上拉加载无关
    public interface RecycleViewScrollListener{
        void onScrollStateChanged(RecyclerView recyclerView, int newState);
        void onScrolled(RecyclerView recyclerView, int dx, int dy);

    }
}
