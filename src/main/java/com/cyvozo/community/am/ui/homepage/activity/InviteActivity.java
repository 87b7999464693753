/*
 * Lists the question invitations for the user given by the intent's "userId" extra and loads them
 * 15 at a time through InvitePresenter. Paging uses a cursor: each request sends the id of the
 * last item received, and the list stops growing once a batch comes back empty. Rows link to the
 * question's detail screen or to the inviter's home page. setData replaces the list and
 * setMoreData appends to it. Both update mData and currentLastId, which the load-more listener
 * reads.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.ui.homepage.activity.base.BaseMVPActivity;
import com.cyvozo.community.am.ui.homepage.adapter.InviteAdapter;
import com.cyvozo.community.am.ui.homepage.model.InvitedModel;
import com.cyvozo.community.am.ui.homepage.presenter.InvitePresenter;
import com.cyvozo.community.am.ui.homepage.view.InviteView;
import com.cyvozo.community.am.ui.homepage.widgets.CommonEmptyView;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.utils.ToastUtils;

import java.util.List;

public class InviteActivity extends BaseMVPActivity<SwipeRefreshLayout, List<InvitedModel>, InviteView, InvitePresenter>
        implements InviteView {

    /**
     * loadData resets this to 0 and sends it, so the first request always uses cursor 0.
     */
    private int                      lastId = 0;
    /**
     * Id of the last item in the most recent non-empty batch, sent as the cursor for the next
     * load-more. An empty batch leaves it unchanged.
     */
    private int                      currentLastId = 0;

    @BindView(R.id.back)
    ImageView                        mImgBack;
    @BindView(com.cyvozo.parents.am.R.id.common_recycler)
    RecyclerView                     mRecyclerView;
    private InviteAdapter            mInviteAdapter;
    /**
     * Holds only the most recent batch, not the full list, because setMoreData overwrites it. The
     * load-more listener checks its size.
     */
    private List<InvitedModel>       mData;

    private int                      userId;
    private int                      currentPosition;

    @Override
    public int getLayoutId(){
        return R.layout.activity_invite;
    }

    @Override
    public void initView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InviteActivity.this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with null data, so the empty view below shows until the first batch
        // arrives.
        mInviteAdapter = new InviteAdapter(null);
        mRecyclerView.setAdapter(mInviteAdapter);
        CommonEmptyView emptyView = new CommonEmptyView(this);
        emptyView.setEmptyViewImage(R.mipmap.register_bg_no_data);
        mInviteAdapter.setEmptyView(emptyView);
    }

    @Override
    public void initListener(){
        contentView.setColorSchemeColors(getResources().getColor(R.color.tab_selected_color));
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only clears the spinner again; it starts no reload.
                contentView.setRefreshing(false);
            }
        });
        mInviteAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is turned off while a batch loads. It is turned back on when
                // paging ends, succeeds (setMoreData) or fails (loadMoreError).
                contentView.setEnabled(false);
                // Example: a first batch ending at id 42 leads to a request after 42. If that
                // request returns no items, mData is empty, and the next load-more ends paging
                // without a request.
                if (mData.size() == 0) {
                    contentView.setEnabled(true);
                    mInviteAdapter.loadMoreEnd();
                } else {
                    getPresenter().getMoreInvitedList(userId,
                                                      15,
                                                      currentLastId);
                }
            }
        }, mRecyclerView);
        mInviteAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition=position;
                // The visit button opens the question's detail screen, passing the question id
                // under "QUESTION_ID" as a long converted with Long.valueOf.
                if (view.getId() == R.id.rl_visit) {
                    Intent intent = new Intent(InviteActivity.this, CommunityQuestionDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("QUESTION_ID", Long.valueOf(mInviteAdapter.getItem(currentPosition)
                                                                             .getQuestionId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (view.getId() == R.id.head_image) {
                    // The avatar opens HomePageActivity when the row's inviter is the logged-in
                    // user, and OtherHomePageActivity for the inviter otherwise.
                    if (mInviteAdapter.getItem(currentPosition)
                                      .getInvitedBy() == Integer.valueOf(CommunityStore.getInstance()
                                                                                       .getUserId())) {
                        Intent intent = new Intent(InviteActivity.this, HomePageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", mInviteAdapter.getItem(currentPosition)
                                                              .getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(InviteActivity.this, OtherHomePageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", mInviteAdapter.getItem(currentPosition)
                                                              .getInvitedBy());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void initData(){
        loadData(false);
    }

    @Override
    public void setData(List<InvitedModel> invitedModels){
        // Replaces any earlier rows, so the reloads in onRestart and initData do not duplicate
        // items.
        mInviteAdapter.setNewData(invitedModels);
        mData = invitedModels;
        // an empty page has no last id; load-more then ends on the empty list
        if (mData.size() > 0) {
            currentLastId = mData.get(mData.size() - 1)
                                 .getId();
        }
    }

    @Override
    public void loadData(boolean pullToRefresh){
        lastId=0;
        Bundle bundle = this.getIntent()
                            .getExtras();
        if (bundle != null) {
            // The user id is read again on each load. Without extras, userId keeps its earlier
            // value, which starts at 0.
            userId = bundle.getInt("userId");
        }
        getPresenter().getInviteList(userId,
                                     lastId,
                                     15,
                                     pullToRefresh);
    }

    @Override
    public void setMoreData(List<InvitedModel> invitedModels){
        // Runs after a successful batch. It turns pull-to-refresh back on and clears the footer's
        // loading state before the new rows are appended.
        contentView.setEnabled(true);
        mInviteAdapter.loadMoreComplete();
        mInviteAdapter.addData(invitedModels);
        // From here on mData is only this batch, so an empty batch makes the next load-more call
        // loadMoreEnd.
        mData = invitedModels;
        if (mData.size() > 0) {
            currentLastId = mData.get(mData.size() - 1)
                                 .getId();
        }
    }

    @Override
    public void loadMoreError() {
        // The footer is marked failed and the cursor is left as it was, so tapping retry asks for
        // the same batch.
        ToastUtils.show("加载异常, 点击重试");
        contentView.setEnabled(true);
        mInviteAdapter.loadMoreFail();
    }

    @Override
    public void processClick(View view){

    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            this.finish();
        }
    }

    @NonNull
    @Override
    public InvitePresenter createPresenter() {
        return new InvitePresenter();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The swipe spinner only shows for a pull-to-refresh. A first load leaves it hidden.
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
    protected void onRestart() {
        super.onRestart();
        // Coming back from a stopped state reloads from cursor 0 and replaces the list.
        loadData(false);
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
