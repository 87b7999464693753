/*
 * Shows the Q&A message tab as a paged, pull-to-refresh list backed by QuestionAndAnswerAdapter
 * and QAndAnswerPresenter. lastId is the paging cursor: empty means the next result is page one,
 * and after each non-empty page it becomes the id of that page's last item. Requests go out
 * through loadData and results return through setData or showError. The adapter's load state gates
 * further loading: 1 is set before a scroll-triggered load, 2 after a page arrives, 3 when a later
 * page is empty, and 4 when a later page fails. Tapping an unread message first asks the presenter
 * to mark it read.
 */
package com.cyvozo.community.am.ui.messagecenter.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.adpater.BaseViewHolder;
import com.cyvozo.community.am.base.adpater.EndlessRecyclerOnScrollListener;
import com.cyvozo.community.am.base.adpater.LoadMoreAdapter;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.view.BaseMvpLceFragment;
import com.cyvozo.community.am.ui.answerdetail.AnswerDetailMvpLceActivity;
import com.cyvozo.community.am.ui.homepage.activity.FansActivity;
import com.cyvozo.community.am.ui.messagecenter.adapter.QuestionAndAnswerAdapter;
import com.cyvozo.community.am.ui.messagecenter.model.QAndAnswerModel;
import com.cyvozo.community.am.ui.messagecenter.presenter.QAndAnswerPresenter;
import com.cyvozo.community.am.ui.messagecenter.view.QAndAnswerView;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.ToastUtils;

import java.util.ArrayList;

public class QuestionAndAnswerMessageFragment extends
        BaseMvpLceFragment<SwipeRefreshLayout, ArrayList<QAndAnswerModel>, QAndAnswerView, QAndAnswerPresenter> implements
        SwipeRefreshLayout.OnRefreshListener,
        QAndAnswerView {

    /**
     * Number of messages requested per page.
     */
    private int pageSize = 20;
    private String lastId = "";
    private ArrayList<QAndAnswerModel> mDataList;
    private QuestionAndAnswerAdapter messageAdapter;
    /**
     * True only while a pull-to-refresh is in progress. showError uses it to keep the current list
     * and just stop the spinner; setData clears it.
     */
    private boolean isRefresh;
    private ProgressDialog mProgressDialog;
    RecyclerView contentRecyclerview;
    private QAndAnswerModel qAndAnswerModel;
    /**
     * Position of the tapped unread message, kept with qAndAnswerModel so onReadSuccess can update
     * and open it after the presenter answers.
     */
    private int readPosition;
    private ImageView ivErrorIcon;
    private TextView tvErrorInfo;

    @Override
    public QAndAnswerPresenter createPresenter() {
        return new QAndAnswerPresenter();
    }

    @Override
    public void setData(ArrayList<QAndAnswerModel> mData) {
        dismissDialog();
        isRefresh = false;
        if (mData != null && mData.size() > 0) {
            showContent();
            if ("".equals(lastId)) {  //第一页的话，清空数据，重新添加
                contentView.setRefreshing(false);
                messageAdapter.clearAddDatas(mData);
            } else {                  //不是第一页的话，追加数据
                messageAdapter.addDatas(mData);
            }
            // The cursor advances only on a non-empty page. An empty result leaves it unchanged,
            // so the same request can be repeated.
            lastId = mData.get(mData.size() - 1).getId();
            messageAdapter.setLoadState(2);
        } else {
            // An empty first page shows the no-data view with its own icon and text. An empty
            // later page only sets state 3, which stops onLoadMore from asking again.
            if ("".equals(lastId)) {
                showNoData();
                ivErrorIcon.setImageResource(R.drawable.news_pic_no);
                tvErrorInfo.setText("暂无问答消息");
            } else {
                messageAdapter.setLoadState(3);
            }
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The presenter receives the cursor as it stands at call time, so callers must reset
        // lastId before calling when they want page one.
        getPresenter().getMessageList(pageSize, lastId, pullToRefresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_and_answer;
    }


    @Override
    public void initView() {
        mDataList = new ArrayList<>();
        initRecyclerView();
    }

    private void initRecyclerView() {
        contentRecyclerview = (RecyclerView) findViewById(R.id.community_recyclerview);
        ivErrorIcon = (ImageView) findViewById(R.id.iv_error_icon);
        tvErrorInfo = (TextView) findViewById(R.id.tv_error_info);
        contentRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new QuestionAndAnswerAdapter(getActivity(), mDataList);
        contentRecyclerview.setAdapter(messageAdapter);

        messageAdapter.setOnRecyclerItemClickListener(new LoadMoreAdapter.OnRecyclerItemClickListener() {
            @Override
            public void setOnRecyclerItemClick(BaseViewHolder holder, LoadMoreAdapter adapter, int position) {
                readPosition = position;
                // The model is read from mDataList, the list handed to the adapter, at the clicked
                // position.
                qAndAnswerModel = mDataList.get(position);
                //未读
                if (StringUtils.isEmpty(qAndAnswerModel.getReadedAt())) {
                    // Unread messages are marked read first, and navigation waits for
                    // onReadSuccess; read messages open at once.
                    getPresenter().readMessage(qAndAnswerModel.getId());
                } else {
                    jumpToNext(qAndAnswerModel);
                }
            }
        });

        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.textColorLight);
        contentRecyclerview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Load-more is skipped once the end was reached (3), after a later-page failure
                // (4), or while a pull-to-refresh runs. State 1 is set before the request so
                // onRefresh can see that a page is in flight.
                if ((messageAdapter.getLoadState() != 3)
                        && messageAdapter.getLoadState() != 4
                            && !contentView.isRefreshing()) {
                    // 如果没有刷新才能加载更多
                    messageAdapter.setLoadState(1);
                    loadData(false);
                }
            }
        });
    }
    /**
     *  根据不同消息跳转到不同的页面
     *  qAndAnswerModel
     */
    private void jumpToNext(QAndAnswerModel qAndAnswerModel) {
        // Does nothing for a null model or an unknown skip type. For answer, it opens the answer
        // screen with the skip id as ANSWER_ID; for question, the question screen with it as
        // QUESTION_ID; for fans, the fans list for the current user's id.
        if (qAndAnswerModel != null) {
            Log.e("问题id === ", ""+qAndAnswerModel.getSkipId());
            if ("answer".equals(qAndAnswerModel.getSkipType())) {
                //跳转到答案详情页
                Intent intent = new Intent(getActivity(), AnswerDetailMvpLceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("ANSWER_ID", qAndAnswerModel.getSkipId());
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("question".equals(qAndAnswerModel.getSkipType())) {
                //跳转到问题详情页
                Intent intent = new Intent(getActivity(), CommunityQuestionDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("QUESTION_ID", Long.valueOf(qAndAnswerModel.getSkipId()));
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("fans".equals(qAndAnswerModel.getSkipType())) {
                //跳到粉丝列表页
                Intent intent = new Intent(getActivity(), FansActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("userId", CommunityStore.getInstance().getUserIdAsInt());
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }
    @Override
    public void initListener() {
        loadError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view restarts from page one as a pull-to-refresh load.
                lastId = "";
                loadData(true);
            }
        });
    }

    @Override
    public void initData() {
        // The first load requests page one with pullToRefresh true, since lastId is still empty.
        loadData(true);
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void showContent() {
        super.showContent();
        // Only a page-one load can have been started by a refresh, so the spinner is stopped only
        // then.
        if ("".equals(lastId)) {
            contentView.setRefreshing(false);
        }
        loadingView.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // A later page still loading would be read as page one once lastId is reset.
        if (messageAdapter.getLoadState() == 1) {
            contentView.setRefreshing(false);
            return;
        }
        // Marks the load as a refresh before resetting the cursor, so a failure keeps the existing
        // list instead of replacing it with the error view.
        isRefresh = true;
        lastId = "";
        loadData(false);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
    }

    private void dismissDialog() {
        // Nulling the field makes repeated calls a no-op.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        dismissDialog();
        // On page one, a refresh failure only stops the spinner and keeps the shown list, while a
        // first load falls back to the base error view.
        if ("".equals(lastId)) {   //网路出现异常
            if (isRefresh) {
                contentView.setRefreshing(false);
            } else {
                super.showError(e, pullToRefresh);
            }
        } else {       //网络出现异常且不是第一页数据的时候
            // State 4 stops onLoadMore from retrying automatically.
            messageAdapter.setLoadState(4);
        }
    }
    @Override
    public void onReadSuccess() {
        // Any non-empty readedAt makes the adapter draw the row as read, so the current time in
        // milliseconds as a string is enough to switch it to the grey style without a dot.
        mDataList.get(readPosition).setReadedAt((System.currentTimeMillis()) +"");
        messageAdapter.changeData(readPosition);
        jumpToNext(qAndAnswerModel);
    }
    @Override
    public void onReadFail() {
        ToastUtils.show("网络异常，稍后再试");
    }
}
