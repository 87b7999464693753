/*
 * Shows one user's questions in a vertical list with pull-to-refresh and paged loading, and hands
 * every fetch to the presenter. The presenter answers with setData for a first page, and with
 * setMoreData or loadMoreError for each later page. The user id is read from the launching intent
 * each time loadData runs. The first page is requested from lastId, and each later page from
 * currentLastId, the id of the last item delivered so far. Tapping an item opens its detail
 * screen, and returning to this screen reloads the first page.
 */
package com.cyvozo.community.am.ui.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.ui.homepage.activity.base.BaseMVPActivity;
import com.cyvozo.community.am.ui.homepage.adapter.QuestionAdapter;
import com.cyvozo.community.am.ui.homepage.model.QuestionsModel;
import com.cyvozo.community.am.ui.homepage.presenter.QuestionsPresenter;
import com.cyvozo.community.am.ui.homepage.view.QuestionsView;
import com.cyvozo.community.am.ui.homepage.widgets.CommonEmptyView;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.utils.StringUtils;

import java.util.List;

public class QuestionsActivity extends BaseMVPActivity<SwipeRefreshLayout, List<QuestionsModel>, QuestionsView,
        QuestionsPresenter> implements QuestionsView {

    @BindView(R.id.back)
    ImageView mBackImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(com.cyvozo.parents.am.R.id.common_recycler)
    RecyclerView mRecyclerView;

    private List<QuestionsModel> mData;
    private QuestionAdapter mQuestionAdapter;
    /**
     * Page size sent with both first-page and later-page requests.
     */
    private int pageSize = 15;
    /**
     * Cursor for the first page; the shown code never assigns it, so every refresh and reload
     * starts from 0.
     */
    private int lastId = 0;
    /**
     * Cursor for the next page: if the latest page ends with a question whose id is 812, the next
     * load-more request passes 812.
     */
    private int currentLastId = 0;
    private int currentPosition;
    private int userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_questions;
    }

    @NonNull
    @Override
    public QuestionsPresenter createPresenter() {
        return new QuestionsPresenter();
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts empty; rows arrive through setNewData and addData.
        mQuestionAdapter = new QuestionAdapter(null);
        mRecyclerView.setAdapter(mQuestionAdapter);

        CommonEmptyView emptyView = new CommonEmptyView(this);
        emptyView.setEmptyViewImage(R.mipmap.register_bg_no_data);
        // The adapter shows this view whenever it holds no rows.
        mQuestionAdapter.setEmptyView(emptyView);
    }

    @Override
    public void initListener() {
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //下拉刷新
        contentView.setColorSchemeColors(getResources().getColor(R.color.tab_selected_color));
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        //上拉加载更多
        mQuestionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Swipe refresh is disabled while a page loads, so a refresh cannot start
                // mid-page; setMoreData or loadMoreError turns it back on, or the empty branch
                // below does so at once.
                contentView.setEnabled(false);
                // An empty latest page means nothing more to fetch, so loadMoreEnd tells the
                // adapter to stop asking.
                if (mData.size() == 0) {
                    contentView.setEnabled(true);
                    mQuestionAdapter.loadMoreEnd();
                } else {
                    getPresenter().getMoreQuestionsList(userId, pageSize, currentLastId);
                }
            }
        }, mRecyclerView);

        //点击查看问题详情
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tapped row's question id is sent as a long extra under "QUESTION_ID".
                currentPosition = i;
                Intent intent = new Intent(QuestionsActivity.this, CommunityQuestionDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("QUESTION_ID", mQuestionAdapter.getItem(currentPosition).getId());
                intent.putExtras(bundle);
                startActivity(intent);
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
    public void setData(List<QuestionsModel> data) {
        mQuestionAdapter.setNewData(data);
        // mData holds only the latest page; its size decides whether load-more keeps requesting.
        mData = data;
        // An empty page leaves currentLastId at its previous value.
        if (!data.isEmpty()) {
            currentLastId = data.get(data.size() - 1).getId();
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // userId is re-read on every load; with no extras it keeps its previous value, which
        // starts at 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getInt("userId");
        }
        // The layout's title stays unless the listed user differs from the signed-in user.
        if (userId != CommunityStore.getInstance().getUserIdAsInt()) {
            mTitle.setText("他的提问");
        }
        getPresenter().getQuestionsList(userId, pageSize, lastId, pullToRefresh);
    }

    @Override
    public void setMoreData(List<QuestionsModel> data) {
        contentView.setEnabled(true);
        // Ends the adapter's loading state before appending, so the next scroll to the bottom can
        // request again.
        mQuestionAdapter.loadMoreComplete();
        mQuestionAdapter.addData(data);
        mData = data;
        if (!data.isEmpty()) {
            currentLastId = data.get(data.size() - 1).getId();
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // Clears the swipe spinner even for pull-to-refresh, leaving loading display to the base
        // class.
        contentView.setRefreshing(false);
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

    @Override
    public void loadMoreError() {
        contentView.setEnabled(true);
        // Marks the page load as failed in the adapter; currentLastId is unchanged, so a retry
        // asks for the same page.
        mQuestionAdapter.loadMoreFail();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example from a question's detail, fetches the first page
        // again as a non-pull load.
        loadData(false);
    }
}
