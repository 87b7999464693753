/*
 * Shows a paged, pull-to-refreshable list of answers fetched through the presenter's getAgreeList
 * for the user id found in the hosting activity's intent extras. The presenter requests 15 rows
 * per page and calls back setData for page 1 or setMoreData for later pages, and both calls
 * advance pageNo. The idx and pageCount from each response decide whether load-more continues.
 * Swipe refresh and load-more are kept apart by disabling one while the other runs. Tapping a
 * row's question or answer opens the matching detail screen.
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
import com.cyvozo.community.am.base.view.BaseMvpLceFragment;
import com.cyvozo.community.am.ui.answerdetail.AnswerDetailMvpLceActivity;
import com.cyvozo.community.am.ui.homepage.adapter.AgreeAdapter;
import com.cyvozo.community.am.ui.homepage.model.AgreeModel;
import com.cyvozo.community.am.ui.homepage.presenter.AgreePresenter;
import com.cyvozo.community.am.ui.homepage.view.AgreeView;
import com.cyvozo.community.am.ui.homepage.widgets.CommonEmptyView;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.utils.ToastUtils;
import com.cyvozo.parents.am.R;

public class AgreeFragment extends BaseMvpLceFragment<SwipeRefreshLayout, AgreeModel, AgreeView, AgreePresenter> implements AgreeView {

    @BindView(R.id.agree_recycler)
    RecyclerView mRecyclerView;

    private AgreeAdapter mAgreeAdapter;

    /**
     * mTotalPage and mCurrentPage mirror the response's pageCount and idx. pageNo is the next page
     * number to request.
     */
    private int mTotalPage = 0;
    private int mCurrentPage = 0;
    private int pageNo = 1;

    private int currentPosition;
    private int userId;

    @Override
    public int getLayoutId() {
        return com.cyvozo.community.am.R.layout.fragment_agree;
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAgreeAdapter = new AgreeAdapter(null);
        mRecyclerView.setAdapter(mAgreeAdapter);

        CommonEmptyView emptyView = new CommonEmptyView(getContext());
        emptyView.setEmptyViewImage(com.cyvozo.community.am.R.mipmap.register_bg_no_data);
        mAgreeAdapter.setEmptyView(emptyView);
    }

    @Override
    public void initListener() {
        contentView.setColorSchemeColors(getResources().getColor(com.cyvozo.community.am.R.color.tab_selected_color));
        //下拉刷新
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off during a refresh so that appending a page cannot
                // overlap the reload of page 1.
                mAgreeAdapter.setEnableLoadMore(false);
                loadData(true);
            }
        });
        //上滑/点击到底部加载更多
        mAgreeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Swipe refresh stays disabled while a page is fetched and is re-enabled when
                // loading ends, succeeds (setMoreData) or fails (loadMoreError). Example: with
                // pageCount 3 and idx 1, pageNo 2 is requested; once idx is 3, the check 3 >= 3
                // ends loading.
                contentView.setEnabled(false);
                if (mCurrentPage >= mTotalPage) {
                    contentView.setEnabled(true);
                    mAgreeAdapter.loadMoreEnd();
                } else {
                    getPresenter().getMoreAgreeList(userId, pageNo, 15);
                }
            }
        }, mRecyclerView);
        //点击事件
        mAgreeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == com.cyvozo.community.am.R.id.question) {
                    // The position indexes the adapter's data list. The question id goes under the
                    // QUESTION_ID key, and the answer branch below sends the item's own id under
                    // ANSWER_ID.
                    currentPosition = position;
                    Intent intent = new Intent(getContext(), CommunityQuestionDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("QUESTION_ID", Long.valueOf(mAgreeAdapter.getItem(currentPosition).getQuestionId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                if (view.getId() == com.cyvozo.community.am.R.id.answer) {
                    currentPosition = position;
                    Intent intent = new Intent(getContext(), AnswerDetailMvpLceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("ANSWER_ID", Long.valueOf(mAgreeAdapter.getItem(currentPosition).getId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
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
    public void processClick(View view) {

    }

    @Override
    public AgreePresenter createPresenter() {
        return new AgreePresenter();
    }

    @Override
    public void setData(AgreeModel data) {
        // A first page replaces the whole list, and pageNo goes from 1 to 2 so the next load-more
        // requests page 2. The load-more footer is then disabled if the rows do not fill the
        // screen.
        mTotalPage = data.getPageCount();
        mCurrentPage = data.getIdx();
        mAgreeAdapter.setNewData(data.getData());
        pageNo++;
        mAgreeAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Every reload restarts from page 1. If the activity has no extras, userId keeps its
        // previous value, which is 0 at first.
        pageNo = 1;
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getInt("userId");
        }
        getPresenter().getAgreeList(userId, pageNo, 15, pullToRefresh);
    }

    @Override
    public void setMoreData(AgreeModel agreeModel) {
        // The page's rows are appended and its idx is recorded for the next check against
        // mTotalPage. mTotalPage itself changes only in setData.
        pageNo++;
        contentView.setEnabled(true);
        mAgreeAdapter.loadMoreComplete();
        mAgreeAdapter.addData(agreeModel.getData());
        mCurrentPage = agreeModel.getIdx();
    }

    @Override
    public void loadMoreError() {
        ToastUtils.show("加载异常, 点击重试");
        contentView.setEnabled(true);
        // The adapter's load-more footer is put into its failed state, and swipe refresh is
        // re-enabled so the user can pull to reload instead.
        mAgreeAdapter.loadMoreFail();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The swipe spinner shows only for pull-to-refresh loads, and showContent and showError
        // both turn it off.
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
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }
}
