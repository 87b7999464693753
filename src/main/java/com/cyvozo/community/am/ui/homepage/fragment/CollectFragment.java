/*
 * Shows a paged, pull-to-refreshable list of items fetched through the presenter's getCollectList
 * for the user id in the hosting activity's intent extras. Pages hold 15 rows. setData handles
 * page 1 and setMoreData appends later pages, and both advance pageNo. Load-more stops when the
 * first response already held fewer than 15 rows or when idx reaches pageCount. Swipe refresh is
 * disabled while a page is fetched, and load-more is disabled while a refresh runs. A tap on a
 * row's registered child view opens the question detail screen for that item.
 */
package com.cyvozo.community.am.ui.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.view.BaseMvpLceFragment;
import com.cyvozo.community.am.ui.homepage.adapter.CollectAdapter;
import com.cyvozo.community.am.ui.homepage.model.CollectModel;
import com.cyvozo.community.am.ui.homepage.presenter.CollectPresenter;
import com.cyvozo.community.am.ui.homepage.view.CollectView;
import com.cyvozo.community.am.ui.homepage.widgets.CommonEmptyView;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.ToastUtils;
import com.cyvozo.parents.am.R;

public class CollectFragment extends BaseMvpLceFragment<SwipeRefreshLayout, CollectModel, CollectView, CollectPresenter> implements CollectView {

    @BindView(R.id.collect_recycler)
    RecyclerView mRecyclerView;

    private CollectAdapter mCollectAdapter;
    /**
     * mTotalPage and mCurrentPage mirror the response's pageCount and idx, and pageNo is the next
     * page to request.
     */
    private int mTotalPage = 0;
    private int mCurrentPage = 0;
    private int pageNo = 1;

    private int currentPosition;
    private int userId;

    @Override
    public int getLayoutId() {
        return com.cyvozo.community.am.R.layout.fragment_collect;
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mCollectAdapter = new CollectAdapter(null);
        mRecyclerView.setAdapter(mCollectAdapter);

        CommonEmptyView emptyView = new CommonEmptyView(getContext());
        emptyView.setEmptyViewImage(com.cyvozo.community.am.R.mipmap.register_bg_no_data);
        mCollectAdapter.setEmptyView(emptyView);
    }

    @Override
    public void initListener() {
        contentView.setColorSchemeColors(getResources().getColor(com.cyvozo.community.am.R.color.tab_selected_color));

        //下拉刷新
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is disabled during a refresh so that appending a page cannot overlap
                // the reload of page 1.
                mCollectAdapter.setEnableLoadMore(false);
                loadData(true);
            }
        });
        //上滑/点击到底部加载更多
        mCollectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (contentView != null) {
                    contentView.setEnabled(false);
                }


                int pageSize = 15;

                // Fewer rows than one page mean the data ended on its first page, so loading ends
                // without a request. Example: 9 rows end loading, while 15 rows with idx 1 and
                // pageCount 2 request pageNo 2.
                if(mCollectAdapter.getData().size()<pageSize){
                    mCollectAdapter.loadMoreEnd();
                    contentView.setEnabled(true);
                } else {
                    if (mCurrentPage >= mTotalPage) {
                        contentView.setEnabled(true);
                        mCollectAdapter.loadMoreEnd();
                    } else {
                        // Load-more sends the intent's userId used by loadData.
                        getPresenter().getMoreCollectList(userId, pageNo, pageSize);
                    }
                }
            }
        }, mRecyclerView);
        // This listener fires for any child view the adapter registered for clicks. It sends the
        // item's id under the QUESTION_ID key.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition = position;
                Intent intent = new Intent(getContext(), CommunityQuestionDetailActivity.class);
                Bundle bundle = new Bundle();
                //传递问题ID
                bundle.putLong("QUESTION_ID", Long.valueOf(mCollectAdapter.getItem(currentPosition).getId()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Tapping the error view retries from page 1 with the refresh spinner shown.
        loadError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 reloads on every resume without the pull spinner, which also makes this the first
        // load because initData is empty.
        loadData(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public CollectPresenter createPresenter() {
        return new CollectPresenter();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Every reload restarts at page 1. If there are no extras, userId keeps its previous
        // value, which is 0 at first.
        pageNo = 1;
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getInt("userId");
        }
        getPresenter().getCollectList(userId, pageNo, 15, pullToRefresh);
    }

    @Override
    public void setData(CollectModel data) {
        // pageNo goes from 1 to 2, so the next load-more requests page 2. The new rows replace the
        // list, and the footer is disabled if they do not fill the screen.
        pageNo++;
        mTotalPage = data.getPageCount();
        mCurrentPage = data.getIdx();
        mCollectAdapter.setNewData(data.getData());
        mCollectAdapter.disableLoadMoreIfNotFullPage();

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The swipe spinner shows only for pull-to-refresh loads, and showContent and showError
        // turn it off.
        contentView.setRefreshing(pullToRefresh);
    }

    @Override
    public void showContent() {
        super.showContent();
        contentView.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);

    }

    @Override
    public void setMoreData(CollectModel collectModel) {
        // Rows are appended and idx is recorded for the next check against mTotalPage, which only
        // setData updates.
        pageNo++;
        contentView.setEnabled(true);
        mCollectAdapter.loadMoreComplete();
        mCollectAdapter.addData(collectModel.getData());
        mCurrentPage = collectModel.getIdx();
    }

    @Override
    public void loadMoreError() {
        ToastUtils.show("加载异常, 点击重试");
        contentView.setEnabled(true);
        // The load-more footer is put into its failed state, and swipe refresh is re-enabled so
        // the user can pull to reload instead.
        mCollectAdapter.loadMoreFail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }
}
