/*
 * Shows a paged, pull-to-refresh list of points consumption records. initData and askMoreListener
 * both call loadData, which asks the presenter for the current page. The presenter hands each page
 * to setData, which passes it to PointsConsumeAdapter with its page number and decides whether
 * paging has ended. A refresh resets the page counter and the inherited noMoreItem flag unless
 * isLoading shows that a request is still running.
 */
package com.cyvozo.parents.am.usercenter.mypoints.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapter;
import com.cyvozo.parents.am.framework.BaseMvpLceAskMoreFragment;
import com.cyvozo.parents.am.framework.OnAskMoreListener;
import com.cyvozo.parents.am.usercenter.mypoints.adapter.PointsConsumeAdapter;
import com.cyvozo.parents.am.usercenter.mypoints.model.PointsConsumeModel;
import com.cyvozo.parents.am.usercenter.mypoints.presenter.PointsConsumePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointsConsumeDetailFragment extends BaseMvpLceAskMoreFragment<SwipeRefreshLayout, List<PointsConsumeModel>, PointsConsumeView, PointsConsumePresenter, BaseMvpLceAnnotatedAdapter> implements SwipeRefreshLayout.OnRefreshListener, PointsConsumeView {
    private PointsConsumeAdapter pointsConsumeAdapter;

    /**
     * Runs when the list wants more rows. It loads with pullToRefresh false, using whatever page
     * number getPageNo returns at that moment.
     */
    OnAskMoreListener askMoreListener = new OnAskMoreListener() {
        @Override
        public void onAskMoreItem() {
            loadData(false);
        }
    };


    @Override
    public PointsConsumePresenter createPresenter() {
        return new PointsConsumePresenter();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }


    @Override
    public void setData(List<PointsConsumeModel> dataList) {

        // A null or empty result on page 1 means there are no records at all. On a later page it
        // calls decreasePageNo, puts the adapter in state 2 and sets noMoreItem, so no further
        // pages are asked for.
        if (dataList == null || dataList.size() == 0) {

            if (getPageNo() == 1) {
                showNoData();
            } else {
                decreasePageNo();
                pointsConsumeAdapter.changeState(2);
                noMoreItem = true;
            }

        } else {
            // A short page is the last one. With a page size of 10, a page of 7 rows ends paging
            // here, but a page of exactly 10 leaves paging open, so the next request may come back
            // empty and take the branch above.
            if (dataList.size() < perPageSize) {
                pointsConsumeAdapter.changeState(2);
                noMoreItem = true;
            }
            pointsConsumeAdapter.setPointsDetail(dataList, getPageNo());
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        Map<String, Object> parmMap = new HashMap<>();
        parmMap.put("pageNo", getPageNo());
        parmMap.put("pageSize", perPageSize);
        // This request differs from the increment list's request only in this type value.
        parmMap.put("type", 2);
        getPresenter().getConsumePoints(parmMap, pullToRefresh);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_points_consume_detail;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        pointsConsumeAdapter = new PointsConsumeAdapter(getContext(), perPageSize);
        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.textColorLight);
        super.initView(pointsConsumeAdapter,askMoreListener);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }




    @Override
    public void onRefresh() {
        super.onRefresh();

        // Does nothing while a load is in flight. Otherwise it returns to the first page, clears
        // noMoreItem and puts the adapter back in state 1 before reloading as a pull-to-refresh.
        if (!isLoading) {
            resetPageNo();
            noMoreItem = false;
            pointsConsumeAdapter.changeState(1);
            loadData(true);
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        // Only first-page results stop the refresh spinner. Later pages leave it as it is.
        if (getPageNo() <= 1) {
            contentView.setRefreshing(false);
        }
    }


    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
    }


}
