/*
 * Shows a paged list of users who can be invited to answer a question, and sends invitations to
 * them. loadData reads the question id and tab from the hosting InviteAnswerActivity and asks the
 * presenter for either recommended users or friends. Results come back through setData, showError
 * and the invite callbacks. pageNo, isRefresh and the adapter's load state are shared by the
 * scroll listener, the refresh handler and these callbacks, so the page number must be set before
 * loadData runs. An invite click stores the row in invitePosition, shows a progress dialog and
 * marks that row invited on success.
 */
package com.cyvozo.community.am.ui.questiondetail.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.adpater.EndlessRecyclerOnScrollListener;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.view.BaseMvpLceFragment;
import com.cyvozo.community.am.ui.community.model.LoginBean;
import com.cyvozo.community.am.ui.homepage.activity.OtherHomePageActivity;
import com.cyvozo.community.am.ui.questiondetail.InvitePresenter;
import com.cyvozo.community.am.ui.questiondetail.adapter.InviteAnswerAdapter;
import com.cyvozo.community.am.ui.questiondetail.model.InviteModel;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 邀请回答
 */
public class InviteAnswerFragment extends BaseMvpLceFragment<SwipeRefreshLayout, ArrayList<InviteModel>, InviteView, InvitePresenter> implements SwipeRefreshLayout.OnRefreshListener, InviteView {

    private int mInviteType; // 0：推荐用户，1：自己的好友
    /**
     * Overwritten in loadData: 50 for the recommended tab, 20 for friends.
     */
    private int pageSize = 20;
    /**
     * One-based; setData, showContent and showError treat page 1 as a fresh list and any higher
     * page as an appended one.
     */
    private int pageNo = 1;
    private ArrayList<InviteModel> mDataList;
    private InviteAnswerAdapter inviteAdapter;
    RecyclerView contentRecyclerview;
    private long questionId;
    private ProgressDialog mProgressDialog;
    /**
     * True only between a swipe refresh and the next setData, so that showError can keep the
     * existing rows when a refresh fails.
     */
    private boolean isRefresh;
    /**
     * Row index of the latest invite click, read back in onInviteSuccess.
     */
    private int invitePosition;

    @Override
    public InvitePresenter createPresenter() {
        return new InvitePresenter();
    }

    public static InviteAnswerFragment getInstance(int inviteType) {
        InviteAnswerFragment inviteListFragment = new InviteAnswerFragment();
        // Only initData reads this value before loadData replaces it with the activity's tab
        // index.
        inviteListFragment.mInviteType = inviteType;
        return inviteListFragment;
    }

    @Override
    public void setData(ArrayList<InviteModel> data) {
        isRefresh = false;
        if (data != null && data.size() > 0) {
            showContent();
            // Page 1 replaces the adapter's rows and later pages append; for example, pageNo 2
            // with 20 users adds them after the first 20.
            if (pageNo == 1) {
                contentView.setRefreshing(false);
                inviteAdapter.clearAddDatas(data);
            } else {
                inviteAdapter.addDatas(data);
            }
            inviteAdapter.setLoadState(2);
        } else {
            // An empty first page shows the no-data view, while an empty later page sets load
            // state 3, which makes onLoadMore stop asking for more.
            if (pageNo == 1) {
                showNoData();
            } else {
                inviteAdapter.setLoadState(3);
            }
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // A full reload, such as switching back to this tab, starts again from the first page.
        if (pullToRefresh) {
            pageNo = 1;
        }
        // The casts need the fragment to be attached to InviteAnswerActivity, or they throw
        // ClassCastException; tab index 0 selects recommended users.
        questionId = ((InviteAnswerActivity) getActivity()).getQuestionId();
        mInviteType = ((InviteAnswerActivity) getActivity()).getTabIndex();
        if (mInviteType == 0) {
            // Recommended users are fetched as one page of 50; on this tab onLoadMore never
            // requests a second page.
            pageSize = 50;
            getPresenter().getRecommendedUsers(pageSize, pageNo, questionId, pullToRefresh);
        } else {
            pageSize = 20;
            getPresenter().getMyFriends(pageSize, pageNo, questionId, pullToRefresh);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEventBus(LoginBean loginBean) {
        // A login event reloads the list from page 1; events whose isLogin is false are ignored.
        if (loginBean.isLogin()) {
            loadData(true);
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // With pullToRefresh the base loading view is used; otherwise a single reused progress
        // dialog is shown, the same one an invite click opens.
        if (pullToRefresh) {
            super.showLoading(pullToRefresh);
        } else {
            if (mProgressDialog == null) {
                mProgressDialog = showProgressDialog(getContext(), "正在邀请...");
            }
            mProgressDialog.show();
        }
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invite;
    }

    @Override
    public void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        mDataList = new ArrayList<>();
        contentRecyclerview = (RecyclerView) findViewById(R.id.community_recyclerview);
        contentRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        inviteAdapter = new InviteAnswerAdapter(getActivity(), mDataList);
        contentRecyclerview.setAdapter(inviteAdapter);

        inviteAdapter.setOnBtnListener(new InviteAnswerAdapter.OnBtnListener() {
            @Override
            public void onInviteBtnClick(View view, final int position) {
                StatisticalUtils.onEvent(getActivity(), "wenti_yaoqing_queren");

                // Stored before the request so the success callback knows which row to mark.
                invitePosition = position;
                // Without a session id the user is sent to login and no invite request is made.
                if (isLogIn()) {
                    showLoading(false);
                    getPresenter().inviteAnswer(mDataList.get(position).getId(), questionId);
                } else {
                    CommunityStore.getInstance().goToLoginActivity();
                }
            }

            @Override
            public void onHeadBtnClick(View view, final int position) {
                StatisticalUtils.onEvent(getActivity(), "wenti_yaoqing_geren");

                Intent intent = new Intent(getActivity(), OtherHomePageActivity.class);
                Bundle bundle = new Bundle();
                // The profile screen receives the row's user id under the key userId.
                bundle.putInt("userId", mDataList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.textColorLight);
        contentRecyclerview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The recommended tab holds a single page, so reaching the end only sets load
                // state 3.
                if (mInviteType == 0) {
                    inviteAdapter.setLoadState(3);
                } else {
                    // Skips loading when paging has ended (3), the last page failed (4) or a swipe
                    // refresh is running, so scrolling does not stack requests on top of these.
                    if (inviteAdapter.getLoadState() == 3 || inviteAdapter.getLoadState() == 4 || contentView.isRefreshing()) {
                        return;
                    }
                    // pageNo is advanced before loading, so setData and showError treat the reply
                    // as a later page.
                    pageNo++;
                    inviteAdapter.setLoadState(1);
                    loadData(false);
                }
            }
        });
    }

    private boolean isLogIn() {
        if (StringUtils.isEmpty(CommunityStore.getInstance().getSessionId())) {
            return false;
        }
        return true;
    }

    @Override
    public void initListener() {
        loadError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error view restarts at page 1 with the full loading view.
                pageNo = 1;
                loadData(true);
            }
        });
    }

    @Override
    public void initData() {
        // Only the recommended tab loads on creation; for other types nothing is requested here.
        if (mInviteType == 0) {
            loadData(true);
        }
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and marks the refresh so that a failure keeps the current rows;
        // loadData is called with false.
        isRefresh = true;
        pageNo = 1;
        loadData(false);
    }

    @Override
    public void showContent() {
        super.showContent();
        if (pageNo == 1) {
            contentView.setRefreshing(false);
        }
        loadingView.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // On page 1 a failed swipe refresh only stops the spinner, while a failed first load shows
        // the error view; a failed later page sets load state 4, which blocks further onLoadMore
        // requests.
        if (pageNo == 1) {
            if (isRefresh) {
                contentView.setRefreshing(false);
            } else {
                super.showError(e, pullToRefresh);
            }
        } else {
            inviteAdapter.setLoadState(4);
        }
    }

    @Override
    public void onInviteSuccess() {
        hideProgress();
        // Marks the stored row as invited (1) and redraws only that row.
        mDataList.get(invitePosition).setInvited(1);
        inviteAdapter.changeData(invitePosition);
    }

    @Override
    public void onInviteFail() {
        hideProgress();
        ToastUtils.show("邀请失败");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the progress dialog from staying on screen after the fragment pauses.
        hideProgress();
    }
}
