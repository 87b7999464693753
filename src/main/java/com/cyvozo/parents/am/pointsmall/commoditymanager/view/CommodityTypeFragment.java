/*
 * Shows one category of points-mall commodities as a paged list with pull-to-refresh and
 * load-more, requesting pages through CommodityTypePresenter. The host sets the category and the
 * starting points with setCommodityInfo before initData() fires the first load. loadData() and
 * onRefresh() share the inherited isLoading flag, so only one request runs at a time, and
 * setData() and showError() clear it. Tapping an item checks the session and opens
 * CommodityDetailsActivity with the commodity id, its type and the latest points total.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.framework.BaseMvpLceAskMoreFragment;
import com.cyvozo.parents.am.framework.OnAskMoreListener;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.pointsmall.commoditymanager.CommodityDetailsActivity;
import com.cyvozo.parents.am.pointsmall.commoditymanager.adapter.CommodityTypeAdapter;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.CommodityExchangeTypeModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.CommodityList;
import com.cyvozo.parents.am.pointsmall.commoditymanager.presenter.CommodityTypePresenter;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分商城商品分类列表
 */
public class CommodityTypeFragment extends BaseMvpLceAskMoreFragment<SwipeRefreshLayout, CommodityExchangeTypeModel, CommodityTypeView, CommodityTypePresenter, CommodityTypeAdapter> implements
        SwipeRefreshLayout.OnRefreshListener, CommodityTypeView {

    /**
     * Sent as the giftGroup request parameter, and stays 0 if setCommodityInfo was never called.
     */
    private long giftGroup; //商品分类
    private CommodityTypeAdapter commodityTypeAdapter;
    private boolean isFirstLoadData;
    /**
     * Replaced by the totalPoints of each non-empty page and passed on to the adapter and the
     * details screen.
     */
    private long leftPoints;//剩余积分


    /**
     * @param leftPoints 在兑换商品详情中用到
     */
    public void setCommodityInfo(long giftGroup, long leftPoints) {
        this.giftGroup = giftGroup;
        this.leftPoints = leftPoints;
    }

    @Override
    public CommodityTypePresenter createPresenter() {
        return new CommodityTypePresenter();
    }


    @Override
    public void setData(CommodityExchangeTypeModel commodityInfos) {
        // A missing model or commodities object counts as no data on the first page. On a later
        // page it falls through and is handled like an empty list.
        if ((commodityInfos == null || commodityInfos.getCommodities() == null) && getPageNo() <= 1) {
            showNoData();
            isLoading = false;
        } else {
            List<CommodityList> commodityList = (commodityInfos == null || commodityInfos.getCommodities() == null)
                    ? null : commodityInfos.getCommodities().getData();
            if (commodityList == null || commodityList.size() == 0) {
                if (getPageNo() <= 1) {
                    showNoData();
                } else {
                    // An empty later page steps the page number back, switches the adapter to
                    // state 2 and sets noMoreItem, so the list stops at the last page that had
                    // items.
                    decreasePageNo();
                    commodityTypeAdapter.changeState(2);
                    noMoreItem = true;
                }
            } else {
                // A short page marks the end. With a perPageSize of 10, a page of 7 items sets
                // noMoreItem, while a full page of 10 leaves more to ask for.
                if (commodityList.size() < perPageSize) {
                    commodityTypeAdapter.changeState(2);
                    noMoreItem = true;
                }

                leftPoints = commodityInfos.getTotalPoints();
                commodityTypeAdapter.setCommodityData(commodityList, getPageNo(), leftPoints);
            }
            isLoading = false;
        }

    }

    public void setLoadedData(CommodityExchangeTypeModel commodityInfos) {
        setData(commodityInfos);
    }

    /**
     * Set to true by initData(), and nothing in this class sets it back to false.
     */
    public boolean getIsFristLoadData() {
        return isFirstLoadData;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Calls made while a request is in flight are dropped, including load-more triggers.
        // Values are sent as strings, so page 2 of category 3 gives pageNo "2" and giftGroup "3".
        if (!isLoading) {
            isLoading = true;
            Map<String, String> params = new HashMap<>();
            params.put("pageNo", getPageNo() + "");
            params.put("pageSize", perPageSize + "");
            params.put("giftGroup", giftGroup + "");
            getPresenter().getCommodityTypeData(params, pullToRefresh);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_commodity_type;
    }

    @Override
    public void initView() {
        commodityTypeAdapter = new CommodityTypeAdapter(getContext(), perPageSize);
        super.initView(commodityTypeAdapter, askMoreListener);
        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorAccent,
                R.color.textColorLight);
    }

    @Override
    public void initListener() {
        commodityTypeAdapter.setExchangeClickListener(iExchangeClickListener);
        commodityTypeAdapter.setItemClickListener(iItemClickListener);
    }

    @Override
    public void initData() {
        isFirstLoadData = true;
        // The first load is not a pull-to-refresh, so pullToRefresh is false.
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }

    OnAskMoreListener askMoreListener = new OnAskMoreListener() {
        @Override
        public void onAskMoreItem() {
            loadData(false);
        }
    };

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh that comes during a running load is not queued, and the spinner is just
        // stopped. Otherwise paging starts over, noMoreItem clears and the adapter goes back to
        // state 1 before the reload.
        if (!isLoading) {
            resetPageNo();
            noMoreItem = false;
            commodityTypeAdapter.changeState(1);
            loadData(true);
        } else {
            contentView.setRefreshing(false);
        }
    }

    private CommodityTypeAdapter.IExchangeClickListener iExchangeClickListener = new CommodityTypeAdapter.IExchangeClickListener() {
    };

    /**
     * 查看详情
     */
    private CommodityTypeAdapter.IItemClickListener iItemClickListener = new CommodityTypeAdapter.IItemClickListener() {
        @Override
        public void onItemClick(CommodityList commodityList) {
            // Without a session this opens the login screen instead of the details.
            if (!checkIsLogin()) return;
            ActivityFlag flag = ActivityFlag.CAN_BACK;
            Bundle bundle = new Bundle();
            // The id travels as a string, and the expense type goes under the commodityType key.
            bundle.putString("commodityId", commodityList.getCommodityId() + "");
            bundle.putLong("leftPoints", leftPoints);
            bundle.putLong("commodityType", commodityList.getExpenseType());
            flag.setBundle(bundle);
            go2Next(CommodityDetailsActivity.class, flag);
        }

    };

    @Override
    public void showContent() {
        super.showContent();
        // The refresh spinner is stopped only for the first page.
        if (getPageNo() <= 1) {
            contentView.setRefreshing(false);
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Clearing isLoading lets a retry go out. The spinner stops after the error.
        isLoading = false;
        contentView.setRefreshing(false);
    }

    /**
     * 检查是否已经登录 如果未登录则跳转到登录页
     */
    private boolean checkIsLogin() {
        boolean isLogIn = true;
        String sessionId = ZMParentsAmApplication.getSessonId();
        if (StringUtils.isEmpty(sessionId)) {
            go2Next(LoginActivity.class, ActivityFlag.CAN_BACK);
            isLogIn = false;
        }
        return isLogIn;
    }

    @Override
    public void onNetWorkError(Throwable e, boolean bRefresh) {

    }
}
