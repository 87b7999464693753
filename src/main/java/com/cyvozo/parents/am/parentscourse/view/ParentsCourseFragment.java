/*
 * Shows a paged list of parent courses with pull-to-refresh, load-more on scroll and a
 * loading/error layout, and sends each page request through the presenter. Every request path
 * writes into one shared parameter map, and the presenter answers through showContent or showFail.
 * The haveLoadedData flag lets only one request be outstanding at a time: each request path clears
 * it, and only those two callbacks set it again. showContent reads the requested page back from
 * the map to decide whether to replace the list or append to it. Tapping a course and tapping the
 * "my course" button both check for a stored user first and lead to login when there is none.
 */
package com.cyvozo.parents.am.parentscourse.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.loadview.LoadingConfig;
import com.cyvozo.parents.am.commonview.loadview.LoadingLayout;
import com.cyvozo.parents.am.commonview.viewpage.LoopViewPager;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.framework.BaseButterKnifeFragment;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.parentscourse.CourseDetailActivity;
import com.cyvozo.parents.am.parentscourse.MyCourseActivity;
import com.cyvozo.parents.am.parentscourse.adapter.ParentsCourseAdapter;
import com.cyvozo.parents.am.parentscourse.bean.ParentsCourseBean;
import com.cyvozo.parents.am.parentscourse.listener.OnBannerClickListener;
import com.cyvozo.parents.am.parentscourse.presenter.ParentsCoursePresenter;
import com.cyvozo.parents.am.parentscourse.presenter.ParentsCoursePresenterImp;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;
import com.zenvevio.lib.common.basecomponents.OnRecyclerItemClickListener;
import com.zenvevio.lib.common.dialog.CommonDialogStyle;
import com.zenvevio.lib.common.dialog.WithoutFoxDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class ParentsCourseFragment extends BaseButterKnifeFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, LoadingLayout.onReloadListener, ParentsCourseView {


    @BindView(R.id.superrecycler_view)
    SuperRecyclerView recyclerView;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.ll_parentsCourse)
    View llParentsCourse;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;

    /**
     * loadData only sends a request while this is false.
     */
    private boolean bLazy = false;


    /**
     * Last page actually shown. It changes only when showContent copies it back from the map.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Total pages from the latest response. It stays 0 until the first page arrives, so
     * onMoreAsked requests nothing before then, since 2 > 0.
     */
    private int pageCount;
    private SwipeRefreshLayout swipeToRefresh;
    private LoopViewPager pagerBanner;
    private ParentsCoursePresenter presenter;
    /**
     * Request parameters shared by all load paths. Its pageNo is the page last requested and can
     * be one ahead of the pageNo field while a load-more is in flight.
     */
    private HashMap<String, Object> map;
    private LinearLayoutManager linearLayoutManager;
    private ParentsCourseAdapter adapter;

    /**
     * True when no request is outstanding. It starts true so the first loadData call goes through.
     */
    private boolean haveLoadedData = true;
    private UserTable user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onActivityCreated, which runs later, already writes into it.
        map = new HashMap<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_container;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (loadLayout != null) {
            loadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
            loadLayout.setOnReloadListener(this);
        }
        // Puts the back icon on the left edge of the toolbar.
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        toolbarMid.setText(R.string.parents_open_course);
        //加载“我的课程”按钮
        toolbarRight.setText(R.string.my_course);

        //1,初始化数据源，适配器
        recyclerView.setLayoutManager(linearLayoutManager = new LinearLayoutManager(getContext()));
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.textColorLight);
        swipeToRefresh = recyclerView.getSwipeToRefresh();
        recyclerView.setRefreshListener(this);
        recyclerView.setupMoreListener(this, 1);
        // The adapter starts empty and is filled only by showContent.
        recyclerView.setAdapter(adapter = new ParentsCourseAdapter(getContext(), pageSize, new ArrayList<ParentsCourseBean.CommoditiespageBean.DataBean>()));
        adapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void setOnRecyclerItemClick(BaseViewHolder baseViewHolder, BaseRecyclerAdapter baseRecyclerAdapter, int position) {

                // Only course rows open a detail screen; taps on other holder types in this
                // adapter do nothing.
                if (baseViewHolder instanceof ParentsCourseAdapter.ParentsCourseHolder) {
                    UserTable user = DbUtils.getUser();
                    if (user == null) {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // The position indexes straight into the adapter's data list, which
                        // showContent keeps in page order.
                        ParentsCourseBean.CommoditiespageBean.DataBean data = (ParentsCourseBean.CommoditiespageBean.DataBean) baseRecyclerAdapter.getmDatas().get(position);
                        CourseDetailActivity.enter(getContext(), data.getId());
                    }
                }
            }
        });

        //2 请求网络
        presenter = new ParentsCoursePresenterImp(this);
        loadData();
    }


    private void loadData() {
        if (!bLazy) {
            // Returns early while an earlier request has not answered, so a second initial load
            // cannot overlap it.
            if (!haveLoadedData) {
                return;
            }
            map.put("pageNo", pageNo);
            map.put("pageSize", pageSize);
            presenter.loadParentsCourse(getContext(), map);
            if (loadLayout != null) {
                // The loading status is set after the request is sent, so a fast response could
                // overwrite it before this line runs.
                loadLayout.setStatus(LoadingLayout.STATUS_LOADING);
            }
            haveLoadedData = false;
        }
    }


    @OnClick({R.id.toolbar_right, R.id.toolbar_left})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.toolbar_right) {
            user = DbUtils.getUser();
            if (user == null) {
                showLoginDialog(getContext());
            } else {

                Intent intent = new Intent(getContext(), MyCourseActivity.class);
                startActivity(intent);
            }

        } else if (view.getId() == R.id.toolbar_left) {
            // The left toolbar button closes the hosting activity, not just this fragment.
            getActivity().finish();
        }
    }

    @Override
    public void onReload() {
        // Resends the map unchanged, so it retries whatever page was last asked for. For example,
        // if loading page 3 failed, reload asks for page 3 again and showContent appends it.
        if (!haveLoadedData) {
            return;
        }
        presenter.loadParentsCourse(getContext(), map);
        haveLoadedData = false;
    }

    @Override
    public void onRefresh() {

        if (!haveLoadedData) {
            return;
        }
        // Resetting to page 1 makes showContent replace the whole list instead of appending.
        pageNo = 1;
        map.put("pageNo", pageNo);
        presenter.loadParentsCourse(getContext(), map);
        haveLoadedData = false;
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Skips while pull-to-refresh is running or any request is pending, so a refresh and a
        // load-more never overlap.
        if (swipeToRefresh.isRefreshing() || !haveLoadedData) return;
        int nextPageNo = pageNo + 1;
        // Requests the next page only while it exists, e.g. with pageCount 3, after page 3 loads
        // the next call computes page 4 and sends nothing.
        if (nextPageNo <= pageCount) {
            // Only the map is advanced here; the pageNo field waits for showContent, so a failed
            // page leaves it where it was.
            map.put("pageNo", nextPageNo);
            // The adapter is put in state 1 while the next page is requested.
            adapter.changeState(1);
            presenter.loadParentsCourse(getContext(), map);
            haveLoadedData = false;
        } else {
            recyclerView.hideMoreProgress();
            // State 2 is set only when the list has been scrolled past index 5. For example, a
            // single page of 4 courses leaves the adapter state unchanged.
            if (maxLastVisiblePosition > 5) {
                adapter.changeState(2);
            }
        }
    }

    @Override
    public void showContent(ParentsCourseBean parentsCourseBean) {
        // Reopening the gate first lets the refresh or load-more triggered by this update go
        // through.
        haveLoadedData = true;
        if (loadLayout != null) {
            loadLayout.setStatus(LoadingLayout.STATUS_SUCCESS);
        }
        pageCount = parentsCourseBean.getCommoditiespage().getPageCount();
        // Reads back the page that was requested. For example, after a load-more sent 3, pageNo
        // becomes 3 and the data is appended. The cast holds because every write to the map boxes
        // an int.
        pageNo = (Integer) map.get("pageNo");
        if (pageNo == 1) {
            adapter.clearDatas();
            adapter.clearAddDatas(parentsCourseBean.getCommoditiespage().getData());
        } else {
            adapter.addDatas(parentsCourseBean.getCommoditiespage().getData());
        }
        // Stops whichever progress indicator started the request. Both checks are needed because
        // the same callback serves refresh and load-more.
        if (swipeToRefresh != null && swipeToRefresh.isRefreshing()) {
            swipeToRefresh.setRefreshing(false);
        }
        if (recyclerView != null && recyclerView.isLoadingMore()) {
            recyclerView.hideMoreProgress();
        }

    }

    @Override
    public void showFail(String message) {
        // The map keeps the failed page number and the pageNo field stays put, so onReload retries
        // that same page.
        haveLoadedData = true;
        if (loadLayout != null) {
            loadLayout.setStatus(LoadingLayout.STATUS_ERROR);
        }
        if (swipeToRefresh != null && swipeToRefresh.isRefreshing()) {
            swipeToRefresh.setRefreshing(false);
        }
        if (recyclerView != null && recyclerView.isLoadingMore()) {
            recyclerView.hideMoreProgress();
        }
    }

    private OnBannerClickListener bannerClickListener = new OnBannerClickListener() {
    };

    /**
     * Shown when "my course" is tapped with no stored user. The left button only closes the
     * dialog; the right one opens login.
     */
    public void showLoginDialog(Context context) {
        CommonDialogStyle style = new CommonDialogStyle("您还未登录，登录后才可以查看", "暂不登录", "去登录", true, 0, 0, 0, 3, "温馨提示", true, 0x00);
        WithoutFoxDialog dialog = new WithoutFoxDialog(context, style, new WithoutFoxDialog.dialogOnClickListener() {
            @Override
            public void leftBtnOnclick(Dialog dialog) {

                dialog.cancel();
            }

            @Override
            public void rightBtnOnclick(Dialog dialog) {
                // The button can be pressed after the fragment has detached, when startActivity on
                // the fragment would throw.
                if (getActivity() == null) return;
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
                dialog.cancel();
            }
        });
        dialog.show();
    }


    @Override
    public void onDestroy() {
        // Clears the banner pager's handler before the fragment is torn down.
        if (pagerBanner != null) {
            pagerBanner.clearHandler();
        }
        super.onDestroy();
    }
}
