/*
 * Shows a paged list of the fans of the user whose id arrives in the "userId" extra, and lets the
 * logged-in viewer follow or unfollow each one or open their home page. initData, onRestart and
 * pull-to-refresh all go through loadData. loadData resets idx to 1 and asks FansPresenter for the
 * first page of 15; the presenter answers through setData, which replaces the list. Scrolling to
 * the end asks for page idx, and setMoreData appends that page, unless mCurrentPage has reached
 * mTotalPage. Follow actions also go through the presenter. Their result callbacks find the
 * affected row through currentPosition.
 */
package com.cyvozo.community.am.ui.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.ui.homepage.activity.base.BaseMVPActivity;
import com.cyvozo.community.am.ui.homepage.adapter.FansAdapter;
import com.cyvozo.community.am.ui.homepage.model.FansModel;
import com.cyvozo.community.am.ui.homepage.presenter.FansPresenter;
import com.cyvozo.community.am.ui.homepage.view.FansView;
import com.cyvozo.community.am.ui.homepage.widgets.CommonEmptyView;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.ToastUtils;

/**
 * 粉丝列表
 */
public class FansActivity extends BaseMVPActivity<SwipeRefreshLayout, FansModel, FansView, FansPresenter>
        implements FansView {

    @BindView(R.id.back)
    ImageView mImgBack;
    @BindView(com.cyvozo.parents.am.R.id.common_recycler)
    RecyclerView mRecyclerView;

    private FansAdapter mFansAdapter;
    /**
     * Index of the row tapped last. onFollowUserSuccess and onFollUserError read it to know which
     * item to update or report on.
     */
    private int currentPosition;
    /**
     * Next page number to request. It is set to 1 by loadData and incremented after each page is
     * received, so after the first page it is 2.
     */
    private int idx = 1;
    private int userId;
    /**
     * Both values come from the server response. Before any page arrives both are 0, so 0 >= 0
     * makes a load-more attempt end at once.
     */
    private int mTotalPage = 0;
    private int mCurrentPage = 0;

    @NonNull
    @Override
    public FansPresenter createPresenter() {
        return new FansPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fans;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras, userId keeps its default of 0.
            userId = bundle.getInt("userId");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; setData later supplies the first page through
        // setNewData.
        mFansAdapter = new FansAdapter(null);
        mRecyclerView.setAdapter(mFansAdapter);
        CommonEmptyView emptyView = new CommonEmptyView(this);
        emptyView.setEmptyViewImage(R.mipmap.register_bg_no_data);
        mFansAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from a stopped state reloads page one, without the refresh spinner.
        loadData(false);
    }

    @Override
    public void initListener() {
        contentView.setColorSchemeColors(getResources().getColor(R.color.tab_selected_color));
        contentView.setOnRefreshListener(() -> {
            // Load-more is switched off while a refresh runs, so the two requests do not overlap.
            mFansAdapter.setEnableLoadMore(false);
            loadData(true);
        });
        mFansAdapter.setOnLoadMoreListener(() -> {
            // Pull-to-refresh is disabled during a load-more. It is turned back on when there are
            // no more pages, in setMoreData, or in loadMoreError.
            contentView.setEnabled(false);
            // Example: with pageCount 3 and page 1 loaded, 1 < 3, so page idx 2 is requested.
            // After page 3, 3 >= 3 ends loading.
            if (mCurrentPage >= mTotalPage) {
                contentView.setEnabled(true);
                mFansAdapter.loadMoreEnd();
            } else {
                getPresenter().getMoreFansList(CommunityStore.getInstance().getUserIdAsInt(), userId, idx, 15);
            }
        }, mRecyclerView);
        mFansAdapter.setOnItemClickListener((adapter, view, position) -> {
            currentPosition = position;
            int loginUserId = CommunityStore.getInstance().getUserIdAsInt();
            //假如跳转到当前登录用户的主页(也就是点击自已)
            if (mFansAdapter.getItem(currentPosition).getUserId() == loginUserId) {
                Intent intent = new Intent(FansActivity.this, HomePageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("userId", mFansAdapter.getItem(currentPosition).getUserId());
                intent.putExtras(bundle);
                startActivity(intent);
            } else {//跳转到点击粉丝的主页
                Intent intent = new Intent(FansActivity.this, OtherHomePageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("userId", mFansAdapter.getItem(currentPosition).getUserId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mFansAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            currentPosition = position;
            FansModel.DataBean dataBean = mFansAdapter.getItem(currentPosition);
            switch (view.getId()) {
                case R.id.rl_follow:
                    if (CommunityStore.getInstance().isLogIn()) {
                        // Status 0 sends a follow request. Any other status sends a cancel, and
                        // guests are sent to log in instead.
                        if (dataBean.getStatus() == 0) {
                            StatisticalUtils.onEvent(FansActivity.this, "geren_fensi_guanzhu");
                            // 关注
                            getPresenter().followUser(CommunityStore.getInstance().getUserIdAsInt(), dataBean.getUserId());
                        } else {
                            // 取消关注
                            getPresenter().followUserCancel(Integer.valueOf(CommunityStore.getInstance().getUserId()), dataBean.getUserId());
                        }
                    } else {
                        CommunityStore.getInstance().goToLoginActivity();
                    }
                    break;
            }
        });
    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void setData(FansModel data) {
        mTotalPage = data.getPageCount();
        mCurrentPage = data.getIdx();
        // The page replaces the whole list, so a refresh drops rows that earlier load-mores
        // appended.
        mFansAdapter.setNewData(data.getData());
        idx++;
        // Load-more is turned off when the loaded rows do not fill the RecyclerView.
        mFansAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        idx = 1;
        getPresenter().getFansList(CommunityStore.getInstance().getUserIdAsInt(), userId, idx, 15, pullToRefresh);
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The spinner shows only for pull-to-refresh loads.
        contentView.setRefreshing(pullToRefresh);
    }

    @Override
    public void showContent() {
        super.showContent();
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back:
                // 返回
                finish();
                break;
        }
    }

    @Override
    public void setMoreData(FansModel fansModels) {
        // idx advances only on success, so a retry after loadMoreError asks for the same page
        // again.
        idx++;
        contentView.setEnabled(true);
        mFansAdapter.loadMoreComplete();
        mFansAdapter.addData(fansModels.getData());
        mCurrentPage = fansModels.getIdx();
    }

    @Override
    public void loadMoreError() {
        ToastUtils.show("加载异常, 点击重试");
        contentView.setEnabled(true);
        // Marks the footer as failed, which offers a retry of the load.
        mFansAdapter.loadMoreFail();
    }

    @Override
    public void onFollowUserSuccess() {
        // Used for both follow and unfollow. The status flips between 0 and 1; any other value is
        // left as is, but the row is still redrawn.
        FansModel.DataBean dataBean = mFansAdapter.getItem(currentPosition);
        // 关注
        if (dataBean.getStatus() == 0) {
            dataBean.setStatus(1);
            ToastUtils.showToast(Gravity.CENTER, "已关注");
        } else if (dataBean.getStatus() == 1) { // 取消关注
            dataBean.setStatus(0);
            ToastUtils.showToast(Gravity.CENTER, "取消关注");
        }
        mFansAdapter.notifyItemChanged(currentPosition);
    }

    @Override
    public void onFollUserError(Throwable e, boolean isNetWorkError) {
        FansModel.DataBean dataBean = mFansAdapter.getItem(currentPosition);
        // The status is unchanged on failure, so 1 means an unfollow was attempted.
        String ToastMsg = dataBean.getStatus() == 1 ? "取消关注失败" : "关注失败";
        ToastUtils.show(isNetWorkError ? getString(R.string.net_exception) : ToastMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the presenter after super ends its pending work for this screen.
        if (presenter != null) {
            presenter.dispose();
        }
    }
}
