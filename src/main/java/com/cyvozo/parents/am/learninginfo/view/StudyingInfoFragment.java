/*
 * Studying-info screen: a RecyclerView inside a SwipeRefreshLayout, driven by a
 * StudyingInfoPresenter through the Mosby load-content-error contract. loadData asks the presenter
 * for logged-in data, or for logged-out data when BaseApplication.isLogin() is false. The
 * isLoading flag lets only one request start until setData, showContent or showError clears it.
 * The adapter holds the shown data and a media player, so the lifecycle callbacks pause, stop,
 * resume or clear it.
 */
package com.cyvozo.parents.am.learninginfo.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.learninginfo.adapter.StudyingInfoAdapter;
import com.cyvozo.parents.am.learninginfo.model.StudyingInfoModel;
import com.cyvozo.parents.am.learninginfo.model.StudyingUnloginModel;
import com.cyvozo.parents.am.learninginfo.presenter.StudyingInfoPresenter;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;

import java.lang.ref.WeakReference;

@SuppressLint("ValidFragment")
public class StudyingInfoFragment
        extends BaseMvpLceFragment<SwipeRefreshLayout, StudyingInfoModel, StudyingInfoView, StudyingInfoPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, StudyingInfoView {


    private StudyingInfoAdapter studyingInfoAdapter;

    private StudyingInfoModel studyingInfoModel;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * True from the start of a request until a result or error arrives; while it is true, loadData
     * does nothing.
     */
    private boolean isLoading;

    private WeakReference<Activity> activityWeakReference;

    StudyingInfoAdapter.ISimpleClickListener simpleClickListener;


    @Override
    public StudyingInfoPresenter createPresenter() {
        return new StudyingInfoPresenter();
    }

    /**
     * Clears isLoading before handing the model to the adapter, so a later refresh can start a new
     * request.
     */
    @Override
    public void setData(StudyingInfoModel data) {
        isLoading = false;
        studyingInfoModel = data;
        studyingInfoAdapter.setData(studyingInfoModel);
    }


    @Override
    public void loadData(boolean pullToRefresh) {
        if(!isLoading){
            isLoading = true;
            // Example: a logged-out user pulling to refresh reaches getUnLogininfo(true). A second
            // pull before any result is ignored because isLoading is still true.
            if (BaseApplication.isLogin()) {
                getPresenter().getStudyingInfo(pullToRefresh);
            } else{
                getPresenter().getUnLogininfo(pullToRefresh);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_studying_info;
    }

    @Override
    public void initView() {
        studyingInfoAdapter = new StudyingInfoAdapter(getContext(), this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        studyingInfoAdapter.setSimpleClickListener(simpleClickListener);
        mRecyclerView.setAdapter(studyingInfoAdapter);
        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorAccent,
                R.color.textColorLight
        );
        // Tapping the error view retries through onRefresh, which does the same clear-and-reload
        // as a pull.
        CustomeErrView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        studyingInfoAdapter.setActivity(activityWeakReference);
        // Reset so the first loadData call is not blocked.
        isLoading = false;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
    }

    @Override
    public void showContent() {
        super.showContent();
        isLoading = false;
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        contentView.setRefreshing(false);
        isLoading = false;
        super.showError(e, pullToRefresh);
    }

    /**
     * The adapter is cleared before loading. If a request is already running, loadData skips and
     * the cleared list stays empty until that request's data arrives. The spinner is hidden at
     * once rather than when the result comes.
     */
    @Override
    public void onRefresh() {
        resetAdapter(true);
        loadData(true);
        contentView.setRefreshing(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(studyingInfoAdapter != null){
            studyingInfoAdapter.pausePlayer();
        }
    }

    /**
     * Stops the adapter's player when the fragment is hidden. This relies on initView having
     * created the adapter, since it is used here without a null check.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            studyingInfoAdapter.stopPlayer();
        }
    }

    /**
     * Re-attaches the player listener before resuming playback.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(studyingInfoAdapter != null){
            studyingInfoAdapter.setPlayerListener();
            studyingInfoAdapter.resumePlayer();
        }
    }

    /**
     * Clears the adapter with false, the non-refresh case, before the base class tears down.
     */
    @Override
    public void onDestroy() {
        resetAdapter(false);
        super.onDestroy();
    }

    private void resetAdapter(boolean bRefresh){
        if(studyingInfoAdapter != null){
            studyingInfoAdapter.clearData(bRefresh);
        }
    }

    /**
     * A null model is ignored and the adapter keeps what it had.
     */
    @Override
    public void setUnLoginData(StudyingUnloginModel studyingUnloginModel) {
        if(studyingUnloginModel != null){
            studyingInfoAdapter.setUnLoginData(studyingUnloginModel);
        }
    }

}
