/*
 * Shows a paged list of past lessons for one subject inside a swipe layout, built on a
 * model-view-presenter load/content/error base fragment. The first load waits until the fragment
 * is both visible and initialized: initData sets mCanRequire, and setUserVisibleHint polls that
 * flag every 400 ms and calls loadData once it is set. loadData builds a page request from the
 * adapter's paging state and hands it to the presenter. setData, showError and requestCompleted
 * are the view callbacks for the result. A reused root view skips all setup, and a pull on the
 * swipe layout never reloads: it either goes to a caller-supplied back listener or just ends the
 * refresh.
 */
package com.cyvozo.parents.am.learninginfoNew;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.learninginfoNew.LearningInfoNewMvpLceFragment.IOnClickListener;
import com.cyvozo.parents.am.learninginfoNew.adapter.LearningInfoHomeHistoryAdapter;
import com.cyvozo.parents.am.learninginfoNew.model.LessonCourseRequestBean;
import com.cyvozo.parents.am.learninginfoNew.model.LessonHistoryResponse;
import com.cyvozo.parents.am.learninginfoNew.presenter.LearningInfoHomeHistoryPresenter;
import com.cyvozo.parents.am.learninginfoNew.view.CustomSwipeToLoadLayout;
import com.cyvozo.parents.am.learninginfoNew.view.HistoryHeadRefreshLayout;
import com.cyvozo.parents.am.learninginfoNew.view.LearningInfoHistoryView;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.log.Log;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class LearningInfoHistoryMvpLceFragment extends BaseMvpLceFragment<SwipeToLoadLayout, LessonHistoryResponse, LearningInfoHistoryView, LearningInfoHomeHistoryPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, LearningInfoHistoryView {


    /**
     * Shown when setData leaves the adapter with no data; hidden when it has data and after any
     * error.
     */
    @BindView(R.id.loadedNoData)
    View mLoadedNoData;

    @BindView(R.id.contentView)
    RecyclerView mRecyclerView;

    @BindView(R.id.customSwipeToLoadLayout)
    CustomSwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * Its isOverScroll state decides whether a finished pull goes to the back listener.
     */
    @BindView(R.id.swipe_refresh_header)
    HistoryHeadRefreshLayout mSwipeRefreshHeader;
    @BindView(R.id.tv_error_info)
    TextView mTvErrorInfo;

    /**
     * Holds the loaded rows and the paging state (page number, page size, loading flag) that
     * loadData reads.
     */
    private LearningInfoHomeHistoryAdapter mAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Polling subscription started by setUserVisibleHint; cancelled in onDestroy.
     */
    private Subscription rxSubscription;
    /**
     * Set by initData and consumed by the poller, which clears it before loading so one set leads
     * to at most one load.
     */
    private boolean mCanRequire;
    /**
     * Becomes true after the first poller-triggered load and stops setUserVisibleHint from polling
     * again.
     */
    private boolean mDidFirstRequired;
    /**
     * Subject sent with every page request; null until setSubject is called.
     */
    private String mSubject;
    private Context mContext;
    /**
     * Invoked with a null view when the header is over-scrolled; may stay null.
     */
    private View.OnClickListener mOnRefreshBackListener;
    /**
     * True when onCreateView found a cached root view; initView and initData then skip setup so
     * the adapter, listeners and loading flag are not recreated.
     */
    private boolean mReuseFragment;
    /**
     * Passed to the adapter only inside initView, so it must be set before the view is first
     * created; later calls do not reach the adapter.
     */
    private IOnClickListener clickListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learninginfo_new_learning_info_history;
    }

    public void setOnRefreshBackListener(View.OnClickListener onRefreshBackListener) {
        this.mOnRefreshBackListener = onRefreshBackListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the base class's cached root when present, so a fragment whose view is requested
        // again keeps its existing views and adapter.
        View mRootView = null;
        if (this.mRootView != null) {
            mReuseFragment = true;
            mRootView = this.mRootView;
        } else {
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.d("onCreateView onActivityCreated" + this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        if (!mReuseFragment) {
            // Empty-state text for the error label, two lines, centered.
            mTvErrorInfo.setText("暂无数据\n请等待老师安排");
            mTvErrorInfo.setGravity(Gravity.CENTER);
            mContext = getContext();
            // Taps on the layout are forwarded to errorView's own click handling, but only while
            // the error view is showing.
            mSwipeToLoadLayout.onClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (errorView.getVisibility() == View.VISIBLE) {
                        errorView.performClick();
                    }
                }
            }); //点击错误按钮
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mAdapter = new LearningInfoHomeHistoryAdapter(mContext, mRecyclerView, this);
            mAdapter.setClickListener(clickListener);
            mRecyclerView.setAdapter(mAdapter);
            // A pull here never reloads data: it either routes to the back listener or just ends
            // the refresh indicator.
            mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // an over-scrolled pull is handed to the back listener after a short delay
                    if (mSwipeRefreshHeader != null && mSwipeRefreshHeader.isOverScroll()) {
                        mSwipeToLoadLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mOnRefreshBackListener != null) {
                                    mOnRefreshBackListener.onClick(null);
                                    mSwipeToLoadLayout.setRefreshing(false);
                                }

                            }
                        }, 100);
                    } else {
                        mSwipeToLoadLayout.setRefreshing(false);

                    }

                }
            });
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Polls every 400 ms until initData has set mCanRequire; mDidFirstRequired keeps this from
        // starting again after the first load.
        if (isVisibleToUser && !mDidFirstRequired) {
            rxSubscription = Observable.interval(0, 400, TimeUnit.MILLISECONDS)
                    .takeUntil(new Func1<Long, Boolean>() {
                        int MAX_TRYED_TIME = 4;

                        // The counter lives in this anonymous predicate, so each new subscription
                        // starts from zero.
                        int mTryedTime = 0;

                        @Override
                        public Boolean call(Long aLong) {
                            mTryedTime++;
                            // takeUntil emits the tick that satisfies the predicate and then
                            // completes. Trace: ticks at 0, 400, 800 and 1200 ms bring the count
                            // to 1 through 4; the tick at 1600 ms makes it 5 > 4, so at most five
                            // ticks arrive. If mCanRequire is still false when that last tick is
                            // handled, no load happens and the next visible hint starts a new
                            // poll.
                            if (mTryedTime > MAX_TRYED_TIME) {
                                Log.d("too much time");
                                return new Boolean(true);
                            }
                            return mCanRequire ? new Boolean(true)
                                    : new Boolean(false);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {

                        // Runs on the main thread; the ticks themselves come from RxJava's default
                        // interval scheduler.
                        @Override
                        public void call(Long aLong) {
                            // Clearing the flag first keeps later ticks from loading again, since
                            // the predicate may have seen it false and let more ticks through.
                            if (mCanRequire) {
                                mCanRequire = false;
                                loadData(false);
                                Log.d("call load" + mSwipeToLoadLayout);
                                mDidFirstRequired = true;
                            }
                        }
                    });

        }

    }

    @Override
    protected void animateContentViewIn() {
        // Switches to content by plain visibility changes: loading and error hidden, list shown.
        loadingView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }


    @Override
    public void initData() {
        if (!mReuseFragment) {
            // Arms the poller in setUserVisibleHint; the actual request waits until the fragment
            // is visible.
            mCanRequire = true;
            if (getPresenter().isViewAttached()) {
                // The loading screen appears at once, before the first request is sent.
                showLoading(false);
            }
        }
    }

    @Override
    public void setData(LessonHistoryResponse model) {
        // After the adapter takes the response, its hasData decides between the list and the
        // no-data view.
        mAdapter.setData(model);
        mAdapter.notifyDataSetChanged();
        if (mAdapter.hasData()) {
            mLoadedNoData.setVisibility(View.GONE);
        } else {
            mLoadedNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The full-screen loader only shows for an empty list; later pages load behind the
        // existing rows.
        if (!mAdapter.hasData() && getPresenter().isViewAttached()) {
            showLoading(false);
        }
        // Page number and size come from the adapter; e.g. if getPageNo gives 2 and getPerPageSize
        // 10, the request asks for page 2 with 10 items, widened to long for the bean.
        int pageNo = mAdapter.getPageNo();
        int perPageSize = mAdapter.getPerPageSize();
        // Marks the adapter busy until requestCompleted clears it.
        mAdapter.setLoading(true);
        LessonCourseRequestBean lessonCourseRequestBean = new LessonCourseRequestBean();
        lessonCourseRequestBean.setPageNo((long) pageNo);
        lessonCourseRequestBean.setPageSize((long) perPageSize);
        lessonCourseRequestBean.setSubject(mSubject);
        getPresenter().loadData(pullToRefresh, lessonCourseRequestBean);
    }

    @Override
    public void onRefresh() {
        Log.d("initData onRefresh" + this);
        // Passes pullToRefresh as true, unlike the poller's first load.
        loadData(true);
    }


    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // The adapter's state is updated first; the error screen replaces the list only when
        // nothing has been loaded, otherwise the existing rows stay visible.
        mAdapter.changeState();
        if (!mAdapter.hasData()) {
            super.showError(e, pullToRefresh);
        }
        // Hidden in both cases so the no-data view never shows alongside an error.
        mLoadedNoData.setVisibility(View.GONE);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public LearningInfoHomeHistoryPresenter createPresenter() {
        return new LearningInfoHomeHistoryPresenter();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        closeProgressDialog();
        // Stops the first-load poller so it cannot call loadData after the fragment is destroyed.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }

    /**
     * 关闭进度条对话框
     */
    private void closeProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void setSubject(String subject) {
        this.mSubject = subject;
    }

    @Override
    public void requestCompleted() {
        // mAdapter exists only after initView has run; the check covers calls before that.
        if (mAdapter != null) {
            mAdapter.setLoading(false);
        }
        closeProgressDialog();
    }

    public void setClickListener(IOnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
