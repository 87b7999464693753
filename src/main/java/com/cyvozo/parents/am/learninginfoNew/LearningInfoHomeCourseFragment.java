/*
 * Shows the current course details for one subject in a list, on a model-view-presenter
 * load/content/error base fragment. The first load is gated by a flag: initData sets mCanRequire,
 * and setUserVisibleHint polls it every 400 ms before calling loadData. When a preset firstSubject
 * is supplied, loadData shows it directly instead of asking the presenter. checkStatus re-fetches
 * the subject from the API behind a progress dialog, refreshes the list if the lesson reminder
 * status changed, and passes a possibly remapped click tag to a listener. onDestroy cancels both
 * the poller and any running check.
 */
package com.cyvozo.parents.am.learninginfoNew;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.learninginfoNew.LearningInfoNewMvpLceFragment.IOnClickListener;
import com.cyvozo.parents.am.learninginfoNew.adapter.LearningInfoHomeCourseAdapter;
import com.cyvozo.parents.am.learninginfoNew.model.Subject;
import com.cyvozo.parents.am.learninginfoNew.presenter.LearningInfoHomeCoursePresenter;
import com.cyvozo.parents.am.learninginfoNew.view.LearningInfoHomeCourseView;
import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LearningInfoHomeCourseFragment extends BaseMvpLceFragment<SwipeRefreshLayout, Subject, LearningInfoHomeCourseView, LearningInfoHomeCoursePresenter>
        implements SwipeRefreshLayout.OnRefreshListener, LearningInfoHomeCourseView {

    @BindView(R.id.contentView)
    RecyclerView mRecyclerView;

    /**
     * Bound by this class's own binding; animateContentViewIn hides it.
     */
    @BindView(R.id.errorView)
    View errorView;

    /**
     * Not bound; found in initView by findViewById, so it can be null and every use is
     * null-checked.
     */
    View mLoadedNoData;

    private LearningInfoHomeCourseAdapter mAdapter;
    private ProgressDialog mProgressDialog;
    private Context mContext;

    private Subscription rxSubscription;
    /**
     * Running status request from checkStatus; cancelled in onDestroy.
     */
    private Subscription mCheckStatusSubscription;
    private boolean mCanRequire;
    private boolean mDidFirstRequired;
    /**
     * Given to the adapter only in initView, so it must be set before the view is created; the
     * same holds for seeHistoryClickListener.
     */
    private IOnClickListener mAllItemClickListener;
    private boolean mReuseFragment;
    /**
     * Subject the presenter loads when no firstSubject is set.
     */
    private Subject mSubject;
    /**
     * When non-null, loadData displays it without a request and checkStatus queries with it
     * instead of mSubject.
     */
    private Subject firstSubject;
    private View.OnClickListener seeHistoryClickListener;
    /**
     * True while a status check runs; further checkStatus calls return at once until onFailed,
     * onCompleted or onDestroy resets it.
     */
    boolean isCheckingStatus;
    private boolean mFirstData = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learninginfo_new_learning_info_home_course;
    }

    public void setSeeHistoryClickListener(View.OnClickListener onClickListener) {
        this.seeHistoryClickListener = onClickListener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = null;
        // Reuses the base class's cached root view; mReuseFragment then makes initView and
        // initData skip setup.
        if (this.mRootView != null) {
            mReuseFragment = true;
            mRootView = this.mRootView;
        } else {
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        if (!mReuseFragment) {
            mContext = getContext();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            // Lets the list size itself to its items, e.g. when it sits inside a scrolling parent.
            linearLayoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mAdapter = new LearningInfoHomeCourseAdapter(mContext, mRecyclerView, this);
            mAdapter.setSeeHistoryClickListener(seeHistoryClickListener);
            mAdapter.setOnItemClickListener(mAllItemClickListener);
            mRecyclerView.setAdapter(mAdapter);
            mLoadedNoData = findViewById(R.id.loadedNoData);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Ticks every 400 ms and stops at the first tick that sees mCanRequire or at the fifth
        // tick (count 5 > 4); the tick that ends the stream is still delivered to the subscriber.
        if (isVisibleToUser && !mDidFirstRequired) {
            rxSubscription = Observable.interval(0, 400, TimeUnit.MILLISECONDS)
                    .takeUntil(new Func1<Long, Boolean>() {

                        int MAX_TRYED_TIME = 4;

                        int mTryedTime = 0;

                        @Override
                        public Boolean call(Long aLong) {
                            mTryedTime++;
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

                        @Override
                        public void call(Long aLong) {
                            // The flag is cleared before loading so further ticks cannot start a
                            // second load.
                            if (mCanRequire) {
                                mCanRequire = false;
                                loadData(false);
                                mDidFirstRequired = true;
                            }
                        }
                    });

        }

    }

    @Override
    protected void animateContentViewIn() {
        // The null checks cover calls made before the views are bound or after unbind has cleared
        // them.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }


    @Override
    public void initData() {
        if (!mReuseFragment) {
            // Arms the poller; nothing is requested until the fragment is visible.
            mCanRequire = true;
            if (getPresenter().isViewAttached()) {
                showLoading(false);
            }
        }
    }

    @Override
    public void setData(Subject model) {
        // Each new model first scrolls the list smoothly back to its first row.
        returnToTop();
        mAdapter.setData(model);
        mAdapter.notifyDataSetChanged();
        if (mAdapter.hasData()) {
            if (mLoadedNoData != null) {
                mLoadedNoData.setVisibility(View.GONE);
            }
        } else {
            if (mLoadedNoData != null) {
                mLoadedNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // A preset firstSubject short-circuits the request: content is shown and the subject
        // rendered directly, and pullToRefresh is ignored.
        if (firstSubject != null) {
            showContent();
            setData(firstSubject);
        } else {
            if (!mAdapter.hasData() && getPresenter().isViewAttached()) {
                // Here the pullToRefresh flag is passed on to showLoading.
                showLoading(pullToRefresh);
            }
            mAdapter.getPageNo();
            mAdapter.getPerPageSize();
            mAdapter.setLoading(true);
            // The presenter receives the whole mSubject, which is null if setSubject was never
            // called.
            getPresenter().loadData(pullToRefresh, mSubject);

        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }


    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // Adapter state is updated, then the base error handling always runs whatever the adapter
        // holds; the no-data view is hidden so the two do not overlap.
        mAdapter.changeState();
        super.showError(e, pullToRefresh);
        if (mLoadedNoData != null) {
            mLoadedNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public LearningInfoHomeCoursePresenter createPresenter() {
        return new LearningInfoHomeCoursePresenter();
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeProgressDialog();
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        // Cancelling a running check also resets isCheckingStatus, because onFailed and
        // onCompleted no longer run after unsubscribe.
        if (mCheckStatusSubscription != null && !mCheckStatusSubscription.isUnsubscribed()) {
            mCheckStatusSubscription.unsubscribe();
            isCheckingStatus = false;
        }
    }

    /**
     * Creates, shows and returns a dialog that an outside tap cannot dismiss; the caller keeps the
     * reference so closeProgressDialog can dismiss it.
     */
    public ProgressDialog showProgressDialog(Context context, String msg) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_drawa));
        // An empty message falls back to the loading string resource.
        if (StringUtils.isEmpty(msg)) {
            progressDialog.setMessage(getString(R.string.loading));
        } else {
            progressDialog.setMessage(msg);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }


    public void setSubject(Subject subject) {
        this.mSubject = subject;


    }

    private void closeProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void requestCompleted() {
        // mAdapter exists only after initView; the check covers earlier calls.
        if (mAdapter != null) {
            mAdapter.setLoading(false);
        }
        closeProgressDialog();
    }


    public void setOnItemClickListener(IOnClickListener mAllItemClickListener) {
        this.mAllItemClickListener = mAllItemClickListener;
    }

    public void setFirstSubject(Subject mFirstSubject) {
        this.firstSubject = mFirstSubject;
    }

    /**
     * Null-guarded because it is public and may be called before the list is bound.
     */
    public void returnToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Re-fetches the subject to see whether its lesson reminder status has moved on from
     * beforeStatusCode, then reports to listener with a tag matching the fresh status. Only one
     * check runs at a time.
     */
    public void checkStatus(final long beforeStatusCode, final IOnClickListener listener, final int clickTag, Object clickObject) {
        if (isCheckingStatus) {
            return;
        }
        isCheckingStatus = true;
        // The dialog is stored so the failure, completion and onDestroy paths can close it.
        mProgressDialog = showProgressDialog(mContext, "正在加载");
        // Queries with firstSubject when one is preset, otherwise with mSubject.
        Subject subject = (firstSubject == null ? mSubject : firstSubject);
        // The request runs on the io scheduler; the callbacks below run on the main thread, where
        // setData may touch views.
        mCheckStatusSubscription = RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getLearningInfoSubject(subject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ZMParentsSubscriber<Subject>() {
                    @Override
                    protected void onSuccess(Subject data) throws Exception {
                        // Nothing is reported to the listener when the response or its lesson
                        // reminder is null.
                        if (data != null && data.getLessonReminder() != null) {
                            long status = data.getLessonReminder().getStatusCode();
                            int rightTag = clickTag;
                            // A changed status refreshes the list and remaps the tag: e.g.
                            // beforeStatusCode 4, status 5 and clickTag 3 give rightTag 17; status
                            // 6 gives 19; any other new status keeps clickTag. An unchanged status
                            // passes clickTag through untouched.
                            if (beforeStatusCode != status) {
                                setData(data);
                                switch ((int) status) {
                                    case 5:
                                        rightTag = 17;
                                        break;
                                    case 6:
                                        rightTag = 19;
                                        break;
                                }

                            }
                            Log.d("statusCode" + beforeStatusCode + "status" + status);
                            if (listener != null) {
                                listener.onViewClick(rightTag, data);
                            }

                        }
                    }

                    @Override
                    protected void onResponseCode(int ResultCode) {

                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        // Failure and completion both release the single-check lock and close the
                        // dialog so a later checkStatus can run.
                        isCheckingStatus = false;
                        closeProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        isCheckingStatus = false;
                        closeProgressDialog();
                    }

                });
    }
}
