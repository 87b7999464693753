/*
 * Lists the user's courses page by page, with pull-to-refresh and load-more. Every request passes
 * one shared map holding pageNo and pageSize to presenter.loadMyCourse. The reply comes back
 * through showContent or showFail, which use the current pageNo to decide whether to replace the
 * list (page 1) or append to it, and whether to step pageNo back after a failed later page.
 * onRefresh and each UpdateWatchHistroy event on the RxBus reload from page 1, while onReload
 * resends the current map. Tapping a course opens CourseDetailActivity with its id.
 */
package com.cyvozo.parents.am.parentscourse;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.loadview.LoadingConfig;
import com.cyvozo.parents.am.commonview.loadview.LoadingLayout;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.parentscourse.adapter.MyCourseAdapter;
import com.cyvozo.parents.am.parentscourse.adapter.ParentsCourseAdapter;
import com.cyvozo.parents.am.parentscourse.bean.ParentsCourseBean;
import com.cyvozo.parents.am.parentscourse.bean.UpdateWatchHistroy;
import com.cyvozo.parents.am.parentscourse.presenter.ParentsCoursePresenter;
import com.cyvozo.parents.am.parentscourse.presenter.ParentsCoursePresenterImp;
import com.cyvozo.parents.am.parentscourse.view.ParentsCourseView;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;
import com.zenvevio.lib.common.basecomponents.OnRecyclerItemClickListener;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.functions.Action1;

public class MyCourseActivity extends BaseToolbarActivity implements SwipeRefreshLayout.OnRefreshListener,
        OnMoreListener, LoadingLayout.onReloadListener, ParentsCourseView {
    /**
     * Page number, starting at 1, that is sent with the next request and checked when its reply
     * arrives.
     */
    private int pageNo = 1;
    /**
     * Items requested per page; the adapter also receives it.
     */
    private int pageSize = 15;
    private SwipeRefreshLayout swipeToRefresh;
    private LinearLayoutManager layoutManager;
    /**
     * Shared request parameters. The map holds a copy of the pageNo value rather than a link to
     * the field, so each change to pageNo must be put into the map again, or the old page would be
     * requested.
     */
    private HashMap<String, Object> map;
    private ParentsCoursePresenter presenter;
    private MyCourseAdapter adapter;
    /**
     * Total page count taken from the page-1 reply; it stays 0 until that reply arrives.
     */
    private int pageCount;
    /**
     * Kept so onDestroy can unsubscribe from the bus.
     */
    private Subscription subscribe;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.superrecycler_view)
    SuperRecyclerView recyclerView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString(getResources().getString(R.string.my_course));
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LoadingConfig loadingConfig = new LoadingConfig.Builder().builder();
        loadLayout.setLoadingConfig(loadingConfig);
        loadLayout.setOnReloadListener(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark,
                R.color.colorAccent, R.color.textColorLight);
        // Used to check whether a refresh is in progress, so that load-more does not run at the
        // same time.
        swipeToRefresh = recyclerView.getSwipeToRefresh();
        recyclerView.setRefreshListener(this);
        recyclerView.setupMoreListener(this, 1);
        adapter = new MyCourseAdapter(this, pageSize, new ArrayList<ParentsCourseBean.CommoditiespageBean.DataBean>());
        recyclerView.setAdapter(adapter);
        subscribe = RxBus.getInstance().toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Other event types on the bus are ignored; a watch-history update reloads
                        // the list from page 1.
                        if (o instanceof UpdateWatchHistroy) {
                            onRefresh();
                        }
                    }
                });
        map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        presenter = new ParentsCoursePresenterImp(this);
        presenter.loadMyCourse(this, map);
        // The loading state stays until showContent or showFail replaces it.
        loadLayout.setStatus(LoadingLayout.STATUS_LOADING);
        adapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void setOnRecyclerItemClick(BaseViewHolder baseViewHolder, BaseRecyclerAdapter baseRecyclerAdapter,
                                               int position) {
                // Only rows held by a ParentsCourseHolder open the detail screen; clicks on other
                // holder types do nothing.
                if (baseViewHolder instanceof ParentsCourseAdapter.ParentsCourseHolder) {
                    ParentsCourseBean.CommoditiespageBean.DataBean data = (ParentsCourseBean.CommoditiespageBean.DataBean)
                            baseRecyclerAdapter.getmDatas().get(position);
                    CourseDetailActivity.enter(MyCourseActivity.this, data.getId());
                }
            }
        });
    }

    @Override
    public void onReload() {
        // Resends the map unchanged; after a page-1 failure pageNo is still 1, so page 1 is
        // requested again.
        presenter.loadMyCourse(this, map);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes showContent replace the list and read pageCount again.
        pageNo = 1;
        map.put("pageNo", pageNo);
        presenter.loadMyCourse(this, map);

    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // While a pull-to-refresh is running, load-more requests are ignored.
        if (!swipeToRefresh.isRefreshing()) {
            // pageNo moves on only when the next page is requested. For example, with pageCount 3
            // and three pages loaded, the next call sends no request and pageNo stays 3; before
            // the first reply pageCount is 0, so nothing is requested.
            if (pageNo < pageCount) {
                pageNo++;
                map.put("pageNo", pageNo);
                presenter.loadMyCourse(this, map);
                adapter.changeState(1);
            } else {
                recyclerView.hideMoreProgress();
                // The footer state changes only once position 6 or later has been visible, so a
                // short list that ends early keeps its footer unchanged.
                if (maxLastVisiblePosition > 5) {
                    adapter.changeState(2);
                }
            }

        }
    }

    @Override
    public void showContent(ParentsCourseBean data) {
        if (loadLayout != null) {
            loadLayout.setStatus(LoadingLayout.STATUS_SUCCESS);
        }
        // A page-1 reply sets pageCount and replaces the list. If it holds no items, the list is
        // cleared and the layout switches from success to the empty state.
        if (pageNo == 1) {
            pageCount = data.getCommoditiespage().getPageCount();
            if (data.getCommoditiespage().getData().size() == 0) {
                adapter.clearDatas();
                if (loadLayout != null) {
                    loadLayout.setStatus(LoadingLayout.STATUS_EMPTY);
                }
            } else {
                adapter.clearAddDatas(data.getCommoditiespage().getData());
            }
        } else {
            // Replies for later pages are appended to the items already shown.
            adapter.addDatas(data.getCommoditiespage().getData());
        }
        if (swipeToRefresh != null && swipeToRefresh.isRefreshing()) {
            swipeToRefresh.setRefreshing(false);
        }
        if (recyclerView != null && recyclerView.isLoadingMore()) {
            recyclerView.hideMoreProgress();
        }
    }

    @Override
    public void showFail(String msg) {
        // A failed page 1 shows the error layout, whose reload calls onReload. A failed later page
        // undoes the increment: if page 3 fails, pageNo drops back to 2, and the next scroll
        // requests page 3 again.
        if (pageNo == 1) {
            loadLayout.setStatus(LoadingLayout.STATUS_ERROR);
        } else {
            pageNo--;
        }
        if (swipeToRefresh != null && swipeToRefresh.isRefreshing()) {
            swipeToRefresh.setRefreshing(false);
        }
        if (recyclerView != null && recyclerView.isLoadingMore()) {
            recyclerView.hideMoreProgress();
        }
        ToastDialog.showToast(this, msg);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from calling onRefresh on an activity that has already
        // been destroyed.
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }
    }
}
