/*
 * Shows a paged list of the lessons already taken, and offers a button to book a new lesson. The
 * presenter is given this activity as its view. It calls back through showProgress, hideProgress,
 * showSubject and getSubjectFail. The pageNo and dataListSize fields decide whether the next
 * request starts over or appends. Tapping a row opens its course plan in a web view. Booking runs
 * through a dialog, and the dialog's result picks a success or failure dialog.
 */
package com.cyvozo.parents.am.learninginfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.bookfreecourse.model.BookBean;
import com.cyvozo.parents.am.bookfreecourse.view.BookFailedDialog;
import com.cyvozo.parents.am.bookfreecourse.view.BookFreeCourseDialog;
import com.cyvozo.parents.am.bookfreecourse.view.BookSuccessDialog;
import com.cyvozo.parents.am.commonview.loadview.LoadingConfig;
import com.cyvozo.parents.am.commonview.loadview.LoadingLayout;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.learninginfo.adapter.LearnedSubjectAdapter;
import com.cyvozo.parents.am.learninginfo.bean.LearnedSubjectBean;
import com.cyvozo.parents.am.learninginfo.presenter.SubjectPresenterImp;
import com.cyvozo.parents.am.learninginfo.view.SubjectView;
import com.cyvozo.parents.am.webview.WebViewActivity;

import java.util.ArrayList;

public class LearnedSubjectActivity extends BaseToolbarActivity
                                    implements SwipeRefreshLayout.OnRefreshListener,
                                    OnMoreListener,
                                    LoadingLayout.onReloadListener,
                                    SubjectView {

    @BindView(R.id.superrecycler_view)
    SuperRecyclerView mSuperRecyclerView;
    @BindView(R.id.load_layout)
    LoadingLayout mLoadLayout;
    @BindView(R.id.reservation_new_lesson_btn)
    Button reservationNewLessonBtn;
    @BindView(R.id.learned_subject_rl)
    RelativeLayout learnedSubjectRl;

    private LearnedSubjectAdapter mLearnedSubjectAdapter;
    private SwipeRefreshLayout swipeToRefresh;
    private ArrayList<LearnedSubjectBean> mDataList;
    /**
     * One-based page number for the next request. The list starts at 1 and asks for 20 rows per
     * page.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private LinearLayoutManager mLayoutManager;
    private SubjectPresenterImp mSubjectPresenter;
    /**
     * Size of the last page received. It decides whether another page is worth asking for.
     */
    private int dataListSize;
    private ProgressDialog mProgressDialog;

    /**
     * Bound to the main looper, so posted booking results always run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private BookFreeCourseDialog bookFreeCourseDialog;
    private BookBean bookBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learned_subject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString(getString(R.string.learned_subject));
        //设置工具栏左边图标
        setToolbarLeftDrawableId(R.mipmap.register_icon_return);
        //设置工具栏左边点击事件
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置loadingview
        mLoadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
        mLoadLayout.setOnReloadListener(this);
        mDataList = new ArrayList<>();
        initRecyclerView();
        mSubjectPresenter = new SubjectPresenterImp(this,this);
        // The first page is requested as soon as the screen is built.
        mSubjectPresenter.getSubject(pageNo,pageSize);

        reservationNewLessonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reservationNewLesson();
            }
        });

    }

    private void reservationNewLesson() {

        // A second tap while the booking dialog is open does nothing, so only one dialog exists at
        // a time.
        if (bookFreeCourseDialog != null && bookFreeCourseDialog.isShowing()) {
            return;
        }

        bookFreeCourseDialog = new BookFreeCourseDialog(this,new BookFreeCourseDialog.BookCourseDialogListener() {
            @Override
            public void onBookStatus(BookBean bookCourseMsg, final String strMsg) {

                // For this one fixed message the dialog is only dismissed, and no result dialog is
                // shown.
                if( strMsg.equals("获取年级失败") ) {
                    bookFreeCourseDialog.dismiss();
                }else {
                    bookBean = bookCourseMsg;
                    // Posting with zero delay runs the result dialog and the dismissal on the main
                    // thread, after the current callback has returned.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bookComplete(strMsg);
                            bookFreeCourseDialog.dismiss();
                            bookFreeCourseDialog = null;
                        }
                    }, 0);
                }
            }
        });
        bookFreeCourseDialog.show();

    }

    private void bookComplete(String strMsg) {

        // A non-null booking counts as success. Otherwise the failure dialog shows the message it
        // was given.
        if( bookBean != null ) {
            new BookSuccessDialog(this, bookBean).show();
        }else {
            //提示
            new BookFailedDialog(this, bookBean, strMsg).show();
        }
    }

    private void initRecyclerView() {

        mLayoutManager = new LinearLayoutManager(this);
        mSuperRecyclerView.setLayoutManager(mLayoutManager);
        mSuperRecyclerView.setRefreshListener(this);
        mSuperRecyclerView.setupMoreListener(this,1);
        mSuperRecyclerView.setRefreshingColorResources(R.color.colorPrimary,R.color.colorPrimaryDark,R.color.colorAccent,R.color.textColorLight);
        swipeToRefresh = mSuperRecyclerView.getSwipeToRefresh();
        mLearnedSubjectAdapter = new LearnedSubjectAdapter(this,mDataList);
        mSuperRecyclerView.setAdapter(mLearnedSubjectAdapter);

        mLearnedSubjectAdapter.setOnItemListener(new LearnedSubjectAdapter.OnItemListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent();
                intent.setClass(LearnedSubjectActivity.this,WebViewActivity.class);
                // The tapped position is looked up in mDataList, the list passed to the adapter's
                // constructor.
                intent.putExtra("webUrl",mDataList.get(position).getCoursePlanUrl());
                startActivity(intent);

            }
        });
    }

    @Override
    public void onRefresh() {

        // Refresh and reload both restart at page 1, so showSubject will replace the rows instead
        // of appending.
        pageNo = 1;
        mSubjectPresenter.getSubject(pageNo,pageSize);


    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The page number goes up before the check. A request is only made if the last page was
        // full. For example, 20 rows ask for the next page, while 12 rows just hide the progress
        // footer.
        pageNo = pageNo + 1;
        if(dataListSize < pageSize){
            mSuperRecyclerView.hideMoreProgress();
            return;
        }
        mSubjectPresenter.getSubject(pageNo,pageSize);

    }

    @Override
    public void onReload() {
        pageNo = 1;
        mSubjectPresenter.getSubject(pageNo,pageSize);
    }

    @Override
    public void hideProgress() {
        learnedSubjectRl.setVisibility(View.VISIBLE);
        // The dialog is dismissed only if it exists and is showing. The content layout becomes
        // visible again either way.
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            dismissDialog(mProgressDialog);
        }
    }

    @Override
    public void showProgress(String msg) {
        learnedSubjectRl.setVisibility(View.GONE);
        // The progress dialog is created once and reused. Later calls show it again and keep the
        // first message.
        if(mProgressDialog == null){
            mProgressDialog = showProgressDialog(this,msg);
        }
        mProgressDialog.show();
    }

    @Override
    public void showSubject(ArrayList<LearnedSubjectBean> learnedSubjectBean) {

        // The status is set to 2 before the rows are looked at. A null list changes nothing else.
        mLoadLayout.setStatus(2);

        if(learnedSubjectBean !=null){
            dataListSize = learnedSubjectBean.size();
            // On page 1, an empty result sets status 1 and a non-empty one replaces all rows.
            // Later pages are appended. For example, 5 rows on page 1 replace the list, and 5 rows
            // on page 3 are added at the end.
            if(pageNo == 1){
                if(dataListSize == 0){
                    //无上课记录
                    mLoadLayout.setStatus(1);
                }else if(dataListSize > 0){
                    mLearnedSubjectAdapter.clearAddDatas(learnedSubjectBean);
                }
                swipeToRefresh.setRefreshing(false);
            }else{
                mLearnedSubjectAdapter.addDatas(learnedSubjectBean);
                mSuperRecyclerView.hideMoreProgress();
            }
        }
    }

    @Override
    public void getSubjectFail() {
        mLoadLayout.setStatus(-1);
    }
}
