/*
 * Shows a paged, pull-to-refresh list of points earned. loadData asks PointsIncrementPresenter for
 * the current page, and setData passes each delivered page to PointsIncrementsAdapter along with
 * its page number. setData also sets the inherited noMoreItem flag once the end is reached.
 * Scrolling for more goes through askMoreListener. A swipe refresh starts over from the first page
 * only when isLoading is false.
 */
package com.cyvozo.parents.am.usercenter.mypoints.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapter;
import com.cyvozo.parents.am.framework.BaseMvpLceAskMoreFragment;
import com.cyvozo.parents.am.framework.OnAskMoreListener;
import com.cyvozo.parents.am.usercenter.mypoints.adapter.PointsIncrementsAdapter;
import com.cyvozo.parents.am.usercenter.mypoints.model.PointsIncrementModel;
import com.cyvozo.parents.am.usercenter.mypoints.presenter.PointsIncrementPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointsIncrementDetailFragment extends BaseMvpLceAskMoreFragment<SwipeRefreshLayout, List<PointsIncrementModel>, PointsIncrementView, PointsIncrementPresenter, BaseMvpLceAnnotatedAdapter> implements SwipeRefreshLayout.OnRefreshListener, PointsIncrementView {
    private PointsIncrementsAdapter pointsIncrementsAdapter;

    /**
     * Fired by the list when it needs further rows. It requests the page that getPageNo currently
     * reports, not as a pull-to-refresh.
     */
    OnAskMoreListener askMoreListener = new OnAskMoreListener() {
        @Override
        public void onAskMoreItem() {
            loadData(false);
        }
    };

    @Override
    public PointsIncrementPresenter createPresenter() {
        return new PointsIncrementPresenter();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }

    @Override
    public void setData(List<PointsIncrementModel> dataList) {
        // A null or empty result on the first page shows the no-data state. Any later page that
        // comes back empty calls decreasePageNo, switches the adapter to state 2 and raises
        // noMoreItem to stop more requests.
        if (dataList == null || dataList.size() == 0) {

            if (getPageNo() <= 1) {
                showNoData();
            } else {
                decreasePageNo();
                pointsIncrementsAdapter.changeState(2);
                noMoreItem = true;
            }

        } else {

            // Fewer rows than perPageSize mark the final page. With a page size of 10, a page of 4
            // rows ends paging at once. A full page of 10 keeps it going until an empty page
            // arrives.
            if (dataList.size() < perPageSize) {
                pointsIncrementsAdapter.changeState(2);
                noMoreItem = true;
            }
            pointsIncrementsAdapter.setPointsDetail(dataList, getPageNo());

        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        Map<String, Object> parmMap = new HashMap<>();
        parmMap.put("pageNo", getPageNo());
        parmMap.put("pageSize", perPageSize);
        // Only this type value separates the request from the one the consumption list sends.
        parmMap.put("type", 1);
        getPresenter().getIncrementPoints(parmMap, pullToRefresh);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_points_increment_detail;
    }

    @Override
    public void initView() {
        pointsIncrementsAdapter = new PointsIncrementsAdapter(getContext(), perPageSize);
        // The adapter must exist before it is handed to the base class along with the ask-more
        // listener.
        super.initView(pointsIncrementsAdapter, askMoreListener);
        contentView.setOnRefreshListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.textColorLight);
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
    public void showContent() {
        super.showContent();
        // Results for the first page end the refresh animation. Pages added by ask-more do not
        // touch it.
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

    @Override
    public void onRefresh() {
        super.onRefresh();

        // Ignored while a request is still running. Otherwise it resets the page number, clears
        // noMoreItem and puts the adapter in state 1, then reloads as a pull-to-refresh.
        if (!isLoading) {
            resetPageNo();
            noMoreItem = false;
            pointsIncrementsAdapter.changeState(1);
            loadData(true);
        }
    }
}
