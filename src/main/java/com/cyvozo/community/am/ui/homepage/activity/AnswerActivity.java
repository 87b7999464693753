/*
 * Lists a user's answers page by page with pull-to-refresh and load-more; for the signed-in user
 * it also shows a draft count that opens the draft box. loadData restarts at page 1 and asks the
 * presenter for 15 answers, and setData takes that first page. Load-more requests pageNo, and
 * setMoreData or loadMoreError handle the outcome. pageNo is the next page to request, while
 * mCurrentPage and mTotalPage come from the response's paging fields and decide when loading ends.
 * The draft count is read again on every restart, so it reflects drafts added or deleted in the
 * draft box.
 */
package com.cyvozo.community.am.ui.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.ninegrid.R;
import com.cyvozo.community.am.base.Router;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.model.domain.DraftboxUsecase;
import com.cyvozo.community.am.ui.answerdetail.AnswerDetailMvpLceActivity;
import com.cyvozo.community.am.ui.draftbox.view.CommunityDraftboxActivity;
import com.cyvozo.community.am.ui.homepage.activity.base.BaseMVPActivity;
import com.cyvozo.community.am.ui.homepage.adapter.AnswerMoreAdapter;
import com.cyvozo.community.am.ui.homepage.model.AnswersModel;
import com.cyvozo.community.am.ui.homepage.presenter.AnswersPresenter;
import com.cyvozo.community.am.ui.homepage.view.AnswersView;
import com.cyvozo.community.am.ui.homepage.widgets.CommonEmptyView;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.ToastUtils;

public class AnswerActivity extends BaseMVPActivity<SwipeRefreshLayout, AnswersModel, AnswersView, AnswersPresenter>
        implements AnswersView {


    @BindView(R.id.drafts_container)
    LinearLayout draftbox;
    @BindView(com.cyvozo.community.am.R.id.drafts_num)
    TextView mDraftsNum;
    /**
     * Field instance used for the draft count in loadData; it is disposed in onDestroy.
     */
    private DraftboxUsecase draftboxUsecase;
    /**
     * Next page to request; starts at 1 and is incremented after each page that arrives.
     */
    private int pageNo = 1;
    private int userId;

    @BindView(com.cyvozo.parents.am.R.id.common_recycler)
    RecyclerView mRecyclerView;
    private AnswerMoreAdapter mAnswerMoreAdapter;
    /**
     * Page count and current index from the last response; both start at 0, so a load-more before
     * any data arrives ends at once.
     */
    private int mTotalPage = 0;
    private int mCurrentPage = 0;
    @BindView(com.cyvozo.community.am.R.id.back)
    ImageView mImgBack;
    @BindView(com.cyvozo.community.am.R.id.title)
    TextView mTitle;

    @Override
    public int getLayoutId() {
        return com.cyvozo.community.am.R.layout.activity_answer;
    }

    @Override
    public void initView() {
        draftboxUsecase = new DraftboxUsecase();
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(ms);
        mAnswerMoreAdapter = new AnswerMoreAdapter(null);
        mRecyclerView.setAdapter(mAnswerMoreAdapter);
        CommonEmptyView emptyView = new CommonEmptyView(this);
        emptyView.setEmptyViewImage(com.cyvozo.community.am.R.mipmap.register_bg_no_data);
        mAnswerMoreAdapter.setEmptyView(emptyView);

    }

    @Override
    public void initListener() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentView.setColorSchemeColors(getResources().getColor(com.cyvozo.community.am.R.color.tab_selected_color));
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            // Load-more is switched off while a refresh runs, so the two requests do not overlap.
            mAnswerMoreAdapter.setEnableLoadMore(false);
                loadData(true);
            }
        });

        mAnswerMoreAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Swipe refresh is disabled during load-more and re-enabled in setMoreData, in
                // loadMoreError, or when there is nothing more to load.
                contentView.setEnabled(false);
                // Example: if the responses report 3 pages with index 1, the first load leaves
                // pageNo at 2. Two load-mores fetch pages 2 and 3 and leave the index at 3, so the
                // next request hits 3 >= 3 and ends.
                if (mCurrentPage >= mTotalPage) {
                    contentView.setEnabled(true);
                    mAnswerMoreAdapter.loadMoreEnd();
                } else {
                    getPresenter().getMoreAnswersList(userId, pageNo, 15);
                }
            }
        }, mRecyclerView);
        mAnswerMoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the question opens its detail by question id; a tap on the answer opens
                // the answer detail by answer id.
                if (view.getId() == com.cyvozo.community.am.R.id.question) {
                    currentPosition = position;
                    Intent intent = new Intent(AnswerActivity.this, CommunityQuestionDetailActivity.class);
                    Bundle one = new Bundle();
                    one.putLong("QUESTION_ID", Long.valueOf(mAnswerMoreAdapter.getItem(currentPosition).getQuestionId()));
                    intent.putExtras(one);
                    startActivity(intent);
                }
                if (view.getId() == com.cyvozo.community.am.R.id.answer) {
                    currentPosition = position;
                    Intent intent = new Intent(AnswerActivity.this, AnswerDetailMvpLceActivity.class);
                    Bundle one = new Bundle();
                    one.putLong("ANSWER_ID", Long.valueOf(mAnswerMoreAdapter.getItem(currentPosition).getId()));
                    intent.putExtras(one);
                    startActivity(intent);
                }

            }
        });
        draftbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a statistics event before routing to the draft box; returning here triggers
                // onRestart, which refreshes the count.
                StatisticalUtils.onEvent(AnswerActivity.this, "geren_wodehuida_caogao");
                Router.instance().activity(AnswerActivity.this).to(CommunityDraftboxActivity.class);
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

    @NonNull
    @Override
    public AnswersPresenter createPresenter() {
        return new AnswersPresenter();
    }

    @Override
    public void setData(AnswersModel data) {
        // Replaces the list with the first page and moves pageNo to 2, ready for load-more.
        mTotalPage = data.getPageCount();
        mCurrentPage = data.getIdx();
        mAnswerMoreAdapter.setNewData(data.getData());
        pageNo++;
        mAnswerMoreAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Resetting pageNo makes every call, including pull-to-refresh, fetch page 1 again.
        pageNo = 1;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getInt("userId");
        }
        // For another user's answers the title changes and the draft entry is hidden; only the
        // signed-in user sees the draft count.
        if (userId != CommunityStore.getInstance().getUserIdAsInt()) {
            mTitle.setText("他的回答");
            draftbox.setVisibility(View.GONE);
        } else {
            mDraftsNum.setText(String.valueOf(draftboxUsecase.queryAnswerCounts()));
        }
        getPresenter().getAnswersList(userId, pageNo, 15, pullToRefresh);

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The spinner shows only for pull-to-refresh loads; showContent and showError turn it off.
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


    @Override
    public void setMoreData(AnswersModel data) {
        // Appends the page and takes the response's index as the current page.
        pageNo++;
        contentView.setEnabled(true);
        mAnswerMoreAdapter.loadMoreComplete();
        mAnswerMoreAdapter.addData(data.getData());
        mCurrentPage = data.getIdx();
    }

    @Override
    public void loadMoreError() {
        // A failure leaves pageNo unchanged, so the retry asks for the same page.
        ToastUtils.show("加载异常, 点击重试");
        contentView.setEnabled(true);
        mAnswerMoreAdapter.loadMoreFail();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadData(false);
        // A short-lived use case reads the count and is disposed straight away, separate from the
        // field instance.
        DraftboxUsecase draftboxUsecase = new DraftboxUsecase();
        mDraftsNum.setText(String.valueOf(draftboxUsecase.queryAnswerCounts()));
        draftboxUsecase.dispose();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        draftboxUsecase.dispose();
    }

    private int currentPosition;
}
