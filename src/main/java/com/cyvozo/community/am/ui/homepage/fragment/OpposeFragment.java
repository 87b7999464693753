/*
 * Shows a paged list of items, each linking to a question and an answer, with swipe-to-refresh,
 * load-more and taps that open the detail screens. loadData asks the presenter for page 1, and the
 * presenter answers through setData. The adapter's load-more callback asks for pageNo, answered by
 * setMoreData or loadMoreError. pageNo, mCurrentPage and mTotalPage are shared by these callbacks:
 * each success advances pageNo, and the response's idx and pageCount decide when paging stops.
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
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.view.BaseMvpLceFragment;
import com.cyvozo.community.am.ui.answerdetail.AnswerDetailMvpLceActivity;
import com.cyvozo.community.am.ui.homepage.adapter.OpposeAdapter;
import com.cyvozo.community.am.ui.homepage.model.OpposeModel;
import com.cyvozo.community.am.ui.homepage.presenter.OpposePresenter;
import com.cyvozo.community.am.ui.homepage.view.OpposeView;
import com.cyvozo.community.am.ui.homepage.widgets.CommonEmptyView;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.parents.am.R;

public class OpposeFragment extends BaseMvpLceFragment<SwipeRefreshLayout, OpposeModel, OpposeView, OpposePresenter> implements OpposeView {

    private OpposeAdapter mOpposeAdapter;

    /**
     * mTotalPage and mCurrentPage mirror the last response's pageCount and idx, and pageNo is the
     * next page to request.
     */
    private int mTotalPage = 0;
    private int mCurrentPage = 0;
    private int pageNo = 1;
    private int currentPosition;
    private int userId;

    @BindView(R.id.oppose_recycler)
    RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return com.cyvozo.community.am.R.layout.fragment_oppose;
    }

    @Override
    public OpposePresenter createPresenter() {
        return new OpposePresenter();
    }

    @Override
    public void initView() {
        // The adapter starts with no data, so the empty view with its image shows until a response
        // fills the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mOpposeAdapter = new OpposeAdapter(null);
        mRecyclerView.setAdapter(mOpposeAdapter);
        CommonEmptyView emptyView = new CommonEmptyView(getContext());
        emptyView.setEmptyViewImage(com.cyvozo.community.am.R.mipmap.register_bg_no_data);
        mOpposeAdapter.setEmptyView(emptyView);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

        contentView.setColorSchemeColors(getResources().getColor(com.cyvozo.community.am.R.color.tab_selected_color));
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turning load-more off during a refresh keeps a request for a stale pageNo from
                // running while page 1 reloads.
                mOpposeAdapter.setEnableLoadMore(false);
                loadData(true);
            }
        });

        mOpposeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Swipe refresh is disabled while a load-more is pending. Every outcome (either
                // end branch, setMoreData or loadMoreError) turns it back on.
                if (null != contentView) {
                    contentView.setEnabled(false);
                }
                // A first page holding fewer than 15 items, the page size used by every request,
                // means there is nothing more to fetch. For example, 9 items ends paging without a
                // request.
                if (mOpposeAdapter.getData().size() < 15) {
                    mOpposeAdapter.loadMoreEnd();
                    contentView.setEnabled(true);
                } else {
                    // Otherwise paging stops once idx reaches pageCount. For example, idx 3 with
                    // pageCount 3 ends paging, while idx 1 requests pageNo, which is 2 at that
                    // point.
                    if (mCurrentPage >= mTotalPage) {
                        contentView.setEnabled(true);
                        mOpposeAdapter.loadMoreEnd();
                    } else {
                        // Uses the same userId that loadData took from the activity extras.
                        getPresenter().getMoreOpposeList(userId, pageNo, 15);
                    }
                }
            }
        }, mRecyclerView);

        mOpposeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A tap on the question child opens the question detail with the item's question
                // id, and a tap on the answer child opens the answer detail with its id, both as
                // long extras.
                if (view.getId() == com.cyvozo.community.am.R.id.question) {
                    currentPosition = position;
                    Intent intent = new Intent(getContext(), CommunityQuestionDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("QUESTION_ID", Long.valueOf(mOpposeAdapter.getItem(currentPosition).getQuestionId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                if (view.getId() == com.cyvozo.community.am.R.id.answer) {
                    currentPosition = position;
                    Intent intent = new Intent(getContext(), AnswerDetailMvpLceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("ANSWER_ID", Long.valueOf(mOpposeAdapter.getItem(currentPosition).getId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // Retrying from the error view passes true, so showLoading turns on the refresh spinner.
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
        // Reloads page 1 each time the fragment resumes, so returning from a detail screen
        // refreshes the list. Passing false leaves the refresh spinner off.
        loadData(false);
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void setData(OpposeModel data) {
        // After page 1, pageNo becomes 2, the page the next load-more asks for. The list is
        // replaced, not appended.
        pageNo++;
        mTotalPage = data.getPageCount();
        mCurrentPage = data.getIdx();
        mOpposeAdapter.setNewData(data.getData());
        mOpposeAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        pageNo = 1;
        // userId is read again from the host activity on every load. Without extras it keeps its
        // previous value, which is 0 at first.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getInt("userId");
        }
        getPresenter().getOpposeList(userId, pageNo, 15, pullToRefresh);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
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

    @Override
    public void setMoreData(OpposeModel opposeModel) {
        // pageNo advances only on success, so a failed load-more asks for the same page again.
        // mTotalPage keeps the value that setData set.
        pageNo++;
        contentView.setEnabled(true);
        mOpposeAdapter.loadMoreComplete();
        mOpposeAdapter.addData(opposeModel.getData());
        mCurrentPage = opposeModel.getIdx();
    }

    @Override
    public void loadMoreError() {
        toast("加载异常, 点击重试");
        contentView.setEnabled(true);
        // The footer goes into its failed state, and swipe refresh is usable again.
        mOpposeAdapter.loadMoreFail();
    }
}
