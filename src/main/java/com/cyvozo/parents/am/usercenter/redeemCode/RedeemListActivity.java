/*
 * Shows the user's redeem records in a RecyclerView inside a SwipeRefreshLayout, loading them
 * through RedeemListPresenter. The first load happens in initData with pullToRefresh false, and a
 * pull-down reloads with true. setData appends each result to mDataList, hands that list to the
 * adapter and switches between the list and the empty-state view. Once any record is shown,
 * pull-to-refresh is turned off. On error the base class reports it and the empty-state view is
 * hidden.
 */
package com.cyvozo.parents.am.usercenter.redeemCode;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.usercenter.redeemCode.adapter.RedeemListNormalAdapter;
import com.cyvozo.parents.am.usercenter.redeemCode.model.RedeemListModel;
import com.cyvozo.parents.am.usercenter.redeemCode.model.RedeemListRealData;
import com.cyvozo.parents.am.usercenter.redeemCode.presenter.RedeemListPresenter;
import com.cyvozo.parents.am.usercenter.redeemCode.view.RedeemListView;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 兑换记录页面
 */

public class RedeemListActivity extends BaseMvpLceActivity<SwipeRefreshLayout, RedeemListModel, RedeemListView,
        RedeemListPresenter> implements SwipeRefreshLayout.OnRefreshListener, RedeemListView {


    @BindView(R.id.toolbar_mid)
    TextView mToolbarMid;
    @BindView(R.id.toolbar_left)
    TextView mToolbarLeft;
    @BindView(R.id.model_division)
    View mModelDivision;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * The empty-state view, shown only when setData leaves mDataList empty.
     */
    @BindView(R.id.loadedNoData)
    View  mLoadedNoData;
    /**
     * The base LCE activity's content view type, bound to the contentView id.
     */
    @BindView(R.id.contentView)
    SwipeRefreshLayout swipeRefreshLayout;

    private RedeemListNormalAdapter mAdapter;

    /**
     * The same list instance is passed to the adapter on every setData, and each result is
     * appended to it.
     */
    private List<RedeemListRealData> mDataList = new ArrayList<>();


    @OnClick(R.id.toolbar_left)
    public void leftClick() {
        back2Pre();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_redeem_list;
    }

    @Override
    public void initView() {
        mToolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        mToolbarMid.setText(getString(R.string.redeem_list));

        // The division view is not used on this page.
        mModelDivision.setVisibility(View.GONE);

        //SwipeRefreshLayout背景颜色设置
        swipeRefreshLayout.setBackgroundColor(Color.parseColor("#F4F5F7"));

        mAdapter = new RedeemListNormalAdapter(this);

        // The activity is its own refresh listener, so a pull-down goes onRefresh then
        // loadData(true).
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The first load runs as a non-pull load.
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }


    @Override
    public void setData(RedeemListModel list) {

        // A null model leaves the list unchanged, but the adapter is still notified and the empty
        // view is decided from whatever the list already holds.
        if (list != null) {
            mDataList.addAll(list.getData());
        }

        mAdapter.setDataList(mDataList);
        mAdapter.notifyDataSetChanged();

        // For example, 3 records stop the spinner, disable pulling and hide the empty view; 0
        // records show the empty view and leave the spinner state as it was.
        if (mDataList != null && mDataList.size() > 0) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(false);  //关闭下拉刷新
            mLoadedNoData.setVisibility(View.GONE);
        } else {
            mLoadedNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().loadData(pullToRefresh);
    }

    @NonNull
    @Override
    public RedeemListPresenter createPresenter() {
        return new RedeemListPresenter();
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }


    /**
     * 请求失败时隐藏空数据页面
     */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // Runs after the base error display so that the empty-state view does not appear alongside
        // the error.
        super.showError(e, pullToRefresh);
        mLoadedNoData.setVisibility(View.GONE);
    }
}
