/*
 * Shows a paged list of a user's follows and lets the viewer follow or unfollow each entry, or
 * open that person's home page. The user id comes from the intent's "userId" extra, and pages of
 * 15 are requested through FollowsPresenter. The presenter calls back setData for the first page
 * and setMoreData for later pages. Paging relies on idx (the next page to request) together with
 * the current page and page count from the last response. currentPosition carries the tapped row
 * from a click to the follow success or failure callback.
 */
package com.cyvozo.community.am.ui.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.ui.homepage.activity.base.BaseMVPActivity;
import com.cyvozo.community.am.ui.homepage.adapter.FollowsAdapter;
import com.cyvozo.community.am.ui.homepage.model.FollowsModel;
import com.cyvozo.community.am.ui.homepage.presenter.FollowsPresenter;
import com.cyvozo.community.am.ui.homepage.view.FollowsView;
import com.cyvozo.community.am.ui.homepage.widgets.CommonEmptyView;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.ToastUtils;

public class FollowsActivity extends BaseMVPActivity<SwipeRefreshLayout, FollowsModel, FollowsView, FollowsPresenter> implements FollowsView {

    /**
     * Starts with no items; initView creates it before any data arrives, and every later page is
     * appended to it.
     */
    private FollowsAdapter                                                       mFollowsAdapter;
    /**
     * Page number sent with the next request. loadData resets it to 1, and each delivered page
     * adds one, so it stays one ahead of the page last shown.
     */
    private int                                                                  idx      = 1;
    /**
     * Page count reported by the last response; load-more stops once the current page reaches it.
     */
    private int                                                                  mTotalPage = 0;
    /**
     * Page index echoed back by the last response, not the one requested; it is compared with
     * mTotalPage.
     */
    private int mCurrentPage=0;

    @BindView(R.id.back)
    ImageView                                                                          mImgBack;
    @BindView(com.cyvozo.parents.am.R.id.common_recycler)
    RecyclerView mRecyclerView;

    private int                                                                        userId;
    /**
     * Row of the last tap, set by both click listeners. onFollowUserSuccess and onFollUserError
     * read it back to find the item whose follow request finished.
     */
    private int                                                                        currentPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follows;
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FollowsActivity.this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with null data, so the empty view set below shows until the first
        // page is loaded.
        mFollowsAdapter = new FollowsAdapter(null);
        mRecyclerView.setAdapter(mFollowsAdapter);
        CommonEmptyView emptyView = new CommonEmptyView(this);
        emptyView.setEmptyViewImage(R.mipmap.register_bg_no_data);
        mFollowsAdapter.setEmptyView(emptyView);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from a stopped state reloads from page 1 and replaces the list, so follow
        // changes made in an opened profile are shown.
        loadData(false);
    }

    @Override
    public void initListener() {
        contentView.setColorSchemeColors(getResources().getColor(R.color.tab_selected_color));
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off during a pull-to-refresh so that a page request cannot
                // run alongside the reload.
                mFollowsAdapter.setEnableLoadMore(false);
                loadData(true);
            }
        });
        mFollowsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is turned off while a page is being fetched. It is turned back
                // on when paging ends, succeeds (setMoreData) or fails (loadMoreError).
                contentView.setEnabled(false);
                // Example: pageCount 3 and a page-3 response leave mCurrentPage 3, so 3 >= 3 ends
                // paging without a request. After a page-2 response, page idx is requested
                // instead, which is 3.
                if ( mCurrentPage>= mTotalPage) {
                    contentView.setEnabled(true);
                    mFollowsAdapter.loadMoreEnd();
                } else {
                    // As in loadData, an empty stored user id is sent as 0.
                    getPresenter().getMoreFollowsList(CommunityStore.getInstance().getUserIdAsInt(),
                                                      userId,
                                                      idx,
                                                      15);
                }
            }
        }, mRecyclerView);
        mFollowsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition=position;
                // The emptiness check comes first, so Integer.valueOf only runs on a stored id. A
                // row whose userId equals the logged-in user opens that user's own
                // HomePageActivity; any other row opens OtherHomePageActivity.
                if (!StringUtils.isEmpty(CommunityStore.getInstance().getUserId()) &&
                    mFollowsAdapter.getItem(currentPosition)
                                   .getUserId() ==
                    Integer.valueOf(CommunityStore.getInstance()
                                                  .getUserId())) {
                    Intent intent = new Intent(FollowsActivity.this, HomePageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", mFollowsAdapter.getItem(currentPosition)
                                                           .getUserId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(FollowsActivity.this, OtherHomePageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", mFollowsAdapter.getItem(currentPosition)
                                                           .getUserId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }


            }
        });
        mFollowsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition=position;
                FollowsModel.DataBean followerInfo = mFollowsAdapter.getItem(position);
                // Only the follow button is handled here. Status 1 sends an unfollow and status 0
                // sends a follow; any other status sends nothing.
                if (view.getId() == R.id.rl_follow){
                    if (CommunityStore.getInstance().isLogIn()) {
                        if (followerInfo.getStatus()==1) {
                            StatisticalUtils.onEvent(FollowsActivity.this,"geren_guanzhu_quxiao");
                            getPresenter().followUserCancel(Integer.valueOf(CommunityStore.getInstance().getUserId()),
                                                            followerInfo.getUserId());
                        } else if (followerInfo.getStatus() == 0) {
                            getPresenter().followUser(Integer.valueOf(CommunityStore.getInstance()
                                                                                    .getUserId()),
                                                      followerInfo.getUserId());
                        }
                    } else {
                        // A visitor who is not logged in is sent to the login screen and no
                        // request is made.
                        CommunityStore.getInstance()
                                      .goToLoginActivity();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void setData(FollowsModel data) {

        // The page count and current page are taken from the response itself, so the first
        // load-more decision uses the server's figures.
        mTotalPage = data.getPageCount();
        mCurrentPage=data.getIdx();
        // Replaces any earlier list, so a refresh or an onRestart reload does not add duplicate
        // rows.
        mFollowsAdapter.setNewData(data.getData());
        // Example: loadData set idx to 1, so after the first page it becomes 2, which is the page
        // the next load-more requests.
        idx = idx + 1;
        // If the first page does not fill the screen, load-more is switched off so it does not
        // fire at once on a short list.
        mFollowsAdapter.disableLoadMoreIfNotFullPage();

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Every full load starts from page 1, whether it was triggered at start, by a refresh or
        // by onRestart.
        idx = 1;
        Bundle bundle = this.getIntent()
                           .getExtras();
        if (bundle != null) {
            // The profile id is read again on each load. Without extras, userId keeps its earlier
            // value, which starts at 0.
            userId = bundle.getInt("userId");
        }
        getPresenter().getFollowsList(CommunityStore.getInstance().getUserIdAsInt(),
                                      userId,
                                      idx,
                                      15,
                                      pullToRefresh);
    }

    @Override
    public void setMoreData(FollowsModel followsModel) {
        // The cursor moves forward only when a page arrives. A failed load-more leaves idx
        // unchanged, so a retry asks for the same page.
        idx = idx + 1;
        contentView.setEnabled(true);
        mFollowsAdapter.loadMoreComplete();
        mFollowsAdapter.addData(followsModel.getData());
        // The current page is updated after the rows are appended, so the next onLoadMoreRequested
        // compares this page with mTotalPage.
        mCurrentPage=followsModel.getIdx();
    }

    @NonNull
    @Override
    public FollowsPresenter createPresenter() {
        return new FollowsPresenter();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The swipe spinner only shows for a pull-to-refresh. A first load (pullToRefresh false)
        // leaves it hidden.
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

    @OnClick({R.id.back})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            this.finish();
        }
    }

    @Override
    public void loadMoreError() {
        ToastUtils.show("加载异常, 点击重试");
        contentView.setEnabled(true);
        // Marks the load-more footer as failed so that a tap on it requests the same page again.
        mFollowsAdapter.loadMoreFail();
    }

    @Override
    public void onFollowUserSuccess() {
        // A success flips the stored status of the tapped row locally, 0 to 1 or 1 to 0, and
        // redraws only that row instead of reloading the list.
        FollowsModel.DataBean followerInfo = mFollowsAdapter.getItem(currentPosition);
        if (followerInfo.getStatus()==0) {
            followerInfo.setStatus(1);
            ToastUtils.showToast(Gravity.CENTER, "已关注");
        } else if (followerInfo.getStatus()==1) {
            followerInfo.setStatus(0);
            ToastUtils.showToast(Gravity.CENTER, "取消关注");
        }
        mFollowsAdapter.notifyItemChanged(currentPosition);
    }

    @Override
    public void onFollUserError(Throwable e, boolean isNetWorkError) {
        FollowsModel.DataBean followerInfo = mFollowsAdapter.getItem(currentPosition);
        // The message uses the row's status as it was before the request, because failures leave
        // the status unchanged.
        String text = (followerInfo.getStatus() == 1 ? "取消关注失败" : "关注失败");
        ToastUtils.show(isNetWorkError ? getString(R.string.net_exception) : text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Disposes the presenter so that its pending requests are dropped once the activity is
            // gone.
            presenter.dispose();
        }
    }
}
