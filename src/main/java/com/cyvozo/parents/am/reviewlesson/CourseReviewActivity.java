/*
 * Shows a paged list of course review lessons and lets the user filter it by subject, by month and
 * by local download state, while tracking download progress and network changes. Paging and filter
 * actions all go through loadReviewLesson, which passes the current page, subject, year and month
 * to the presenter. The presenter answers through getCourseSuccess, which merges pages, builds the
 * subject menu once and filters by download state before handing rows and a footer state to the
 * adapter. Download progress arrives as DownFileBean events on RxBus and is written to
 * ReviewLessonTable, while a folder scan rebuilds ReviewDownTable to decide which lessons count as
 * downloaded. A receiver registered alongside a started NetworkStateService pauses all downloads
 * when the connection leaves Wi-Fi.
 */
package com.cyvozo.parents.am.reviewlesson;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.bigkoo.pickerview.TimePickerView;
import com.liulishuo.filedownloader.FileDownloader;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.orhanobut.logger.Logger;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.ReviewDownTable;
import com.cyvozo.parents.am.db.ReviewLessonTable;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.reviewlesson.bean.CourseReviewBean;
import com.cyvozo.parents.am.reviewlesson.bean.SubjectBean;
import com.cyvozo.parents.am.reviewlesson.bean.UnConnectBean;
import com.cyvozo.parents.am.reviewlesson.holder.CourseAdapter;
import com.cyvozo.parents.am.reviewlesson.popwindow.ReviewPopWindow;
import com.cyvozo.parents.am.reviewlesson.presenter.CourseReviewPresenter;
import com.cyvozo.parents.am.reviewlesson.view.CourseReviewView;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;
import com.zenvevio.lib.common.constants.AppConstants;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.service.NetworkStateService;
import com.zenvevio.lib.common.utils.NetworkUtils;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.play.bean.DownFileBean;
import com.zenvevio.lib.signal.bean.lesson.ReviewListBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own refresh, click, load-more and presenter-view listener, so the swipe gesture, the
 * filter bars, the scroll-to-end trigger and presenter results all land on this instance and share
 * the paging and filter fields below.
 */
public class CourseReviewActivity extends BaseToolbarActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnMoreListener, CourseReviewView{
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.superrecycler_view)
    SuperRecyclerView mSuperRecyclerView;
    @BindView(R.id.search_content)
    TextView searchContent;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.loading_empty)
    TextView loadingEmpty;
    @BindView(R.id.course_review_list)
    View courseReviewList;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.rl_subject)
    RelativeLayout rlSubject;
    @BindView(R.id.tv_series)
    TextView tvSeries;
    @BindView(R.id.rl_series)
    RelativeLayout rlSeries;

    @BindView(R.id.ly_category)
    LinearLayout lyCategory;
    @BindView(R.id.tv_lesson_time)
    TextView tvLessonTime;
    @BindView(R.id.rl_lesson_time)
    RelativeLayout rlLessonTime;

    private RecyclerView.LayoutManager mLayoutManager;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CourseReviewPresenter courseReviewPresenter;
    private List<ReviewListBean> reviewlessonList;
    private ProgressDialog mProgressDialog;
    /**
     * Starts at 1; after each successful load it holds the returned page number plus one, i.e. the
     * next page to request, and every filter change resets it to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Page count reported by the last response; onMoreAsked stops loading once pageIndex passes
     * it.
     */
    private int allPage = 1;
    /**
     * Stay empty until a month is chosen in the picker, then hold a four-digit year and a
     * two-digit month, e.g. "2016" and "03".
     */
    private String year = "";
    private String month = "";
    private String keypoint = "";
    /**
     * Holds the chosen subject name, or "" before any subject is picked; it is sent with every
     * load.
     */
    private String subjectCheck = "";

    private TimePickerView pvTime;
    private CourseAdapter mAdapter;

    //	科目list
    private ArrayList<String> subList;
    /**
     * Built once from the first response that carries subjects and reused for the subject menu;
     * each entry's check flag marks the current pick.
     */
    private ArrayList<SubjectBean> subjectList;
    /**
     * Fixed download-state menu; its second and third labels must stay identical to the strings
     * getCourseSuccess compares against tvSeries, or the download filter stops matching.
     */
    private ArrayList<SubjectBean> subjectStateList;
    private NetStateReceiver receiver;
    private ReviewPopWindow reviewPopWindow;

    /**
     * tempState remembers whether the last known network was Wi-Fi (STATE_WIFI) or 0 for anything
     * else; recordState holds the value from the latest broadcast.
     */
    private int tempState = 0;
    private int recordState = 0;
    private Intent intent;
    private boolean isShowfrm = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_review;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString(getString(R.string.lesson_supervision));
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initRecyclerView creates the adapter that later progress events and load results notify,
        // so it runs before the subscription and the first load.
        initRecyclerView();
        initState();
        rlSubject.setOnClickListener(this);
        rlSeries.setOnClickListener(this);
        rlLessonTime.setOnClickListener(this);
        rlContent.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        initTimePicker();
        // Created before the first load, since loadReviewLesson calls the presenter without a null
        // check; the initial request uses page 1, the empty filters and a progress dialog.
        courseReviewPresenter = new CourseReviewPresenter(this, this);
        loadReviewLesson(pageIndex, pageSize, keypoint, subjectCheck,  year, month, "", true);
        // The service and receiver started here and the RxBus subscription set up next are all
        // released in onDestroy.
        netWorkState();
        initSubscription();
        initStatus();
    }

    /**
     * Kept so onDestroy can unsubscribe from RxBus.
     */
    private Subscription rxSubscription;
    //    下载进度更新
    private void initSubscription() {
        // Listens to every RxBus event and reacts only to DownFileBean, which carries a lesson
        // uid, the adapter position of its row and a progress value.
        rxSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof DownFileBean) {
                    int pos = ((DownFileBean) o).coursePos;
                    if (o == null || StringUtils.isEmpty(((DownFileBean) o).lessonUid)) {
                        return;
                    }
                    // When the lesson already has a row, a non-empty progress value is written
                    // into its percent column and the row at coursePos is redrawn; that position
                    // has to match the adapter's current data for the right row to refresh.
                    ReviewLessonTable reviewLessonTable = DbUtils.getReviewLesson(((DownFileBean) o).lessonUid);
                    if (reviewLessonTable != null) {
                        if (!StringUtils.isEmpty(((DownFileBean) o).currentValue)) {
                            if (new Update(ReviewLessonTable.class)
                                    .set("percent = ?", ((DownFileBean) o).currentValue)
                                    .where("lessonUid = ?", ((DownFileBean) o).lessonUid) != null) {
                                new Update(ReviewLessonTable.class)
                                        .set("percent = ?", ((DownFileBean) o).currentValue)
                                        .where("lessonUid = ?", ((DownFileBean) o).lessonUid).execute();
                                if (mAdapter != null) {
                                    mAdapter.notifyItemChanged(pos);
                                }
                            }
                        }


                    } else {
                        // A lesson seen for the first time only gets a new row with percent "0";
                        // the progress carried by this first event is neither stored nor shown, so
                        // the display starts with the next event.
                        ReviewLessonTable reviewLessonTable1 = new ReviewLessonTable();
                        reviewLessonTable1.lessonUid = ((DownFileBean) o).lessonUid;
                        reviewLessonTable1.percent = "0";
                        reviewLessonTable1.save();
                    }

                }
            }
        });
    }

    private void netWorkState() {
        // Seeds tempState so that a non-Wi-Fi broadcast right after opening still counts as
        // leaving Wi-Fi.
        if (NetworkUtils.isWifiConnected(this)) {
            tempState = NetworkStateService.STATE_WIFI;
        }
        intent = new Intent(this, NetworkStateService.class);
        startService(intent);
        receiver = new NetStateReceiver();
        IntentFilter mFilter = new IntentFilter();
        // The receiver only hears this custom action, and onReceive expects an integer extra under
        // networkStatus.
        mFilter.addAction("com.text.android.network.state");
        // From Android 13 (TIRAMISU) a runtime receiver must declare whether other apps may reach
        // it; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, mFilter);
        }
    }


    /**
     * Builds the three download-state choices (all, downloaded, not downloaded), all unchecked at
     * start.
     */
    private void initState() {
        subjectStateList = new ArrayList<>();
        SubjectBean all = new SubjectBean();
        SubjectBean finish = new SubjectBean();
        SubjectBean unload = new SubjectBean();
        all.setSubjectName("全部");
        all.setCategoryCheck(false);
        finish.setSubjectName("已下载");
        finish.setCategoryCheck(false);
        unload.setSubjectName("未下载");
        unload.setCategoryCheck(false);
        subjectStateList.add(all);
        subjectStateList.add(finish);
        subjectStateList.add(unload);
    }

    private void initRecyclerView() {
        mLayoutManager = getLayoutManager();
        mSuperRecyclerView.setLayoutManager(mLayoutManager);
        mSuperRecyclerView.setRefreshListener(this);
        // Asks for onMoreAsked when the list scrolls to within one item of its end.
        mSuperRecyclerView.setupMoreListener(this, 1);
        mSuperRecyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.textColorLight);
        mSwipeRefreshLayout = mSuperRecyclerView.getSwipeToRefresh();
        // The adapter receives pageSize, the same count getCourseSuccess compares page lengths
        // against.
        mAdapter = new CourseAdapter(this, pageSize);
        // With no item animator, the frequent notifyItemChanged calls from download progress
        // redraw rows without the default change animation.
        mSuperRecyclerView.getRecyclerView().setItemAnimator(null);
        mSuperRecyclerView.getMoreProgressView().setVisibility(View.INVISIBLE);
        mSuperRecyclerView.getMoreProgressView().setVisibility(View.GONE);
        mSuperRecyclerView.hideMoreProgress();
        mSuperRecyclerView.setAdapter(mAdapter);
//        权限回调
        mAdapter.setOnPermission(new CourseAdapter.onPermission() {
            @Override
            public void onPermissonAsk(ReviewListBean reviewlessonListIndex, CourseAdapter.ItemViewHolder holder, int i) {
                // Copied into final locals so the anonymous listener below can capture them.
                final ReviewListBean dataBean = reviewlessonListIndex;
                final CourseAdapter.ItemViewHolder itemViewHolder = holder;
                final int position = i;
                String[] permissons = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                requestRunPermisssion(permissons, new BaseAppCompatActivity.PermissionListener() {
                    @Override
                    public void onGranted() {
                        mAdapter.beginDown(dataBean, itemViewHolder, position);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        ToastDialog.showToast(CourseReviewActivity.this, "不好意思。权限没有被获取。");
                    }
                });
            }
        });
        mAdapter.setonReadPermission(new CourseAdapter.onReadPermission() {

        });
        // Footer taps reload without a progress dialog; a footer state of 1 restarts from page 1,
        // any other state requests pageIndex as it stands.
        mAdapter.setOnFootClick(new CourseAdapter.onFootClick() {
            @Override
            public void onFootClick(int mState) {
                Log.d("onMoreAskedonMoreAsked", "5");
                if (mState == 1) {
                    pageIndex = 1;
                }
                loadReviewLesson(pageIndex, pageSize, keypoint, subjectCheck, year, month, "", false);
            }
        });
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * 获取回顾课程列表
     */
    private void loadReviewLesson(int pageNo, int pageSize, String keyPoint, String subject, String year, String month,String minPrices,boolean showProgress) {
        courseReviewPresenter.getCourseReview(pageNo, pageSize, keyPoint, subject, year, month, minPrices, showProgress);
    }

    public void hideRefresh() {
        // Stops the swipe spinner one second later rather than at once; the null check covers the
        // delayed task running after the layout is gone.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Logger.d("mSwipeRefreshLayout-->" + mSwipeRefreshLayout.isRefreshing());
                }
            }
        }, 1000);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_subject:
                // The subject menu opens only after a response has supplied subjects; before that
                // the tap does nothing.
                if (subjectList != null && subjectList.size() > 0) {
                    reviewPopWindow = new ReviewPopWindow(this, subjectList, new ReviewPopWindow.DataCallBack() {
                        @Override
                        public void GetDataFromServer(int cateindex, int position) {
                            SubjectBean subjectBean = subjectList.get(position);
                            // subjectCheck is first set to the label's current text, so picking
                            // the subject already shown keeps the filter as displayed and triggers
                            // no reload.
                            subjectCheck = tvSubject.getText().toString().trim();
                            if (subjectBean != null) {
                                // A different pick updates the label, turns it red with a red
                                // arrow, leaves only the chosen entry checked and reloads from
                                // page 1 with the dialog.
                                if (subjectBean.getSubjectName() != null && !subjectBean.getSubjectName().equals(tvSubject.getText())) {
                                    subjectCheck = subjectBean.getSubjectName();
                                    tvSubject.setText(subjectBean.getSubjectName());
                                    // API 23 (M) and up use the theme-aware getColor overload;
                                    // older versions fall back to the single-argument one.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        tvSubject.setTextColor(getResources().getColor(R.color.text_color_red, null));
                                    } else {
                                        tvSubject.setTextColor(getResources().getColor(R.color.text_color_red));
                                    }
                                    setBg(R.mipmap.arrow_down_red, tvSubject);
                                    for (int t = 0; t < subjectList.size(); t++) {
                                        SubjectBean categoryBean = subjectList.get(t);
                                        if (t == position) {
                                            categoryBean.setCategoryCheck(true);
                                        } else {
                                            categoryBean.setCategoryCheck(false);
                                        }
                                        subjectList.set(t, categoryBean);
                                    }
                                    pageIndex = 1;
                                    loadReviewLesson(pageIndex, pageSize, keypoint, subjectCheck, year, month, "", true);
                                }
                            }
                            reviewPopWindow.dismiss();

                        }
                    });
                    reviewPopWindow.showAsDropDown(lyCategory);
                }
                break;
            case R.id.rl_series:
                if (subjectStateList != null && subjectStateList.size() > 0) {
                    reviewPopWindow = new ReviewPopWindow(this, subjectStateList, new ReviewPopWindow.DataCallBack() {
                        @Override
                        public void GetDataFromServer(int cateindex, int position) {
                            SubjectBean subjectBean = subjectStateList.get(position);
                            if (subjectBean != null) {
                                // A new download state updates the label and check flags, then
                                // rescans the download folder before reloading, so the filter in
                                // getCourseSuccess sees a rebuilt ReviewDownTable.
                                if (subjectBean.getSubjectName() != null && !subjectBean.getSubjectName().equals(tvSeries.getText())) {
                                    tvSeries.setText(subjectBean.getSubjectName());
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        tvSeries.setTextColor(getResources().getColor(R.color.text_color_red, null));
                                    } else {
                                        tvSeries.setTextColor(getResources().getColor(R.color.text_color_red));
                                    }
                                    setBg(R.mipmap.arrow_down_red, tvSeries);

                                    for (int t = 0; t < subjectStateList.size(); t++) {
                                        SubjectBean categoryBean = subjectStateList.get(t);
                                        if (t == position) {
                                            categoryBean.setCategoryCheck(true);
                                        } else {
                                            categoryBean.setCategoryCheck(false);
                                        }
                                        subjectStateList.set(t, categoryBean);
                                    }
                                    getLocalHistorySubject("");
                                }
                            }
                            reviewPopWindow.dismiss();
                        }
                    });
                    reviewPopWindow.showAsDropDown(lyCategory);
                }
                break;
            case R.id.rl_lesson_time:
                if (pvTime != null) {
                    // The chosen month is handled in the picker's onTimeSelect callback set up in
                    // initTimePicker.
                    pvTime.show(view);
                    lyCategory.setBackgroundColor(R.color.whiteBackground);
                    lyCategory.setBackgroundColor(0xffffffff);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate set up, so no broadcasts or progress events reach this activity
        // after it is destroyed.
        super.onDestroy();
        unregisterReceiver(receiver);
        stopService(intent);
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }

    /**
     * Offers months from January 2015 (Calendar months are zero-based, so 0 is January) up to
     * today, preselecting today.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2015, 0, 1);
        Calendar endDate = Calendar.getInstance();
        int curYear = endDate.get(Calendar.YEAR);
        int curMonth = endDate.get(Calendar.MONTH);
        int curDay = endDate.get(Calendar.DATE);

        endDate.set(curYear, curMonth, curDay);
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A pick such as March 2016 becomes year "2016" and month "03", then the list
                // reloads from page 1 with the dialog.
                year = getYear(date);
                month = getMonth(date);
                pageIndex = 1;
                loadReviewLesson(pageIndex, pageSize, keypoint, subjectCheck, year, month, "", true);
            }
        })

                .setType(new boolean[]{true, true})
                .setSubmitText("确定")
                .setCancelText("取消")
                .setBgColor(0xffEDEDED)
                .setTitleBgColor(0xffFFFFFF)
                .setDividerColor(0xffdddddd)
                .setSubmitColor(getResources().getColor(R.color.text_color_red))
                .setCancelColor(getResources().getColor(R.color.text_color_red))
                .setTitleColor(0xff333333)

                .setLineSpacingMultiplier(2.0f)
                .setLabel("年", "月", "", "", "", "")

                .isCenterLabel(false)
                .setContentSize(16)
                .setTitleSize(16)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
    }

    private String getYear(Date date) {
        // Uses the default locale; "yyyy" yields four digits.
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(date);
    }

    private String getMonth(Date date) {
        // "MM" pads single-digit months, so January gives "01".
        SimpleDateFormat format = new SimpleDateFormat("MM");
        return format.format(date);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always restarts at page 1 with the current filters and shows the
        // dialog.
        pageIndex = 1;
        loadReviewLesson(pageIndex, pageSize, keypoint, subjectCheck, year, month, "", true);
    }

    /**
     * Footer state handed to the adapter with each data set; it persists between responses, so a
     * page-1 response reuses whatever value the last later page left.
     */
    private String footValue = "";

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // pageIndex already points at the next page, so pageIndex <= allPage means pages remain.
        // Example: with 3 pages, after page 3 loads pageIndex becomes 4, so the else branch hides
        // the load-more spinner and sets footer state 2 only when the last visible position is
        // past 5.
        if (pageIndex <= allPage) {
            // For short lists, last visible position 4 or less, the library's load-more spinner is
            // hidden while the adapter footer is set to state 1 and the next page loads without
            // the dialog.
            if (maxLastVisiblePosition <= 4) {
                mSuperRecyclerView.hideMoreProgress();
            }
            mAdapter.changeState(1);
            loadReviewLesson(pageIndex, pageSize, keypoint, subjectCheck, year, month, "", false);
        } else {
            mSuperRecyclerView.hideMoreProgress();
            if (maxLastVisiblePosition > 5) {
                mAdapter.changeState(2);
            }
        }
    }


    public void setBg(int resid, TextView text) {
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size; the drawable goes to the right of the text.
        Drawable downdraw = getResources().getDrawable(resid);
        downdraw.setBounds(0, 0, downdraw.getMinimumWidth(), downdraw.getMinimumHeight());
        text.setCompoundDrawables(null, null, downdraw, null);
    }

    @Override
    public void hideProgress() {
        // Dismisses the dialog only if one was ever created, then hides the empty-state text and
        // shows the list.
        if (mProgressDialog != null) {
            dismissDialog(mProgressDialog);
        }
        if (loadingEmpty != null) {
            loadingEmpty.setVisibility(View.GONE);
        }
        courseReviewList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress(String msg) {
        // The dialog is created on first use and reused afterwards, so msg only takes effect the
        // first time.
        if (mProgressDialog == null) {
            mProgressDialog = showProgressDialog(this, msg);
        }
        mProgressDialog.show();
    }

    @Override
    public void getCourseSuccess(CourseReviewBean courseReviewBean) {
        courseReviewList.setVisibility(View.VISIBLE);
        hideRefresh();
        if (courseReviewBean != null) {
            // The server's page number and page count replace the local ones; a null response
            // changes nothing.
            pageIndex = courseReviewBean.getPageNo();
            allPage = courseReviewBean.getPageCount();
            if (reviewlessonList == null) {
                reviewlessonList = new ArrayList<>();
                reviewlessonList = courseReviewBean.getList();
            }

            // Page 1 replaces the list, any later page is appended to it.
            if (pageIndex == 1) {
                reviewlessonList = courseReviewBean.getList();
            } else {
                reviewlessonList.addAll(courseReviewBean.getList());
                if (pageIndex < allPage) {
                    // A full page only sets the footer to "0" and waits for the next scroll.
                    if (courseReviewBean.getList() != null && courseReviewBean.getList().size() == pageSize) {
                        footValue = "0";
                    } else if (courseReviewBean.getList() != null && courseReviewBean.getList().size() < pageSize) {
                        footValue = "0";
                        courseReviewPresenter.getCourseReview(pageIndex + 1, pageSize, keypoint, subjectCheck, year, month, "", false);
                    }
                } else {
                    // Reaching the last page sets footer state "2".
                    footValue = "2";
                }
            }
            subList = courseReviewBean.getSubjects();
            // The subject menu is built only once, from the first response with subjects; later
            // subject lists are ignored.
            if (subList != null && subList.size() > 0 && subjectList == null) {
                subjectList = new ArrayList<>();
                for (String string : subList) {
                    SubjectBean subjectBean = new SubjectBean();
                    subjectBean.setSubjectName(string);
                    subjectBean.setCategoryCheck(false);
                    subjectList.add(subjectBean);
                }
            }
            // The download-state filter works on the label text: "已下载" keeps lessons whose uid has
            // a ReviewDownTable row, "未下载" keeps those without one, any other label passes the
            // whole list. The whole accumulated list is filtered again on each response, with one
            // database lookup per row.
            if ("已下载".equals(tvSeries.getText())) {
                List<ReviewListBean> historyList = new ArrayList<>();
                if (reviewlessonList != null && reviewlessonList.size() > 0) {
                    for (int i = 0; i < reviewlessonList.size(); i++) {
                        ReviewListBean dataBean = reviewlessonList.get(i);
                        String uid = dataBean.getUid();
                        ReviewDownTable localHistoryBean = DbUtils.getReviewHistory(uid);
                        if (localHistoryBean != null) {
                            historyList.add(dataBean);
                        }
                    }

                }
                mAdapter.setDataList(historyList, footValue);

            } else if ("未下载".equals(tvSeries.getText())) {
                List<ReviewListBean> historyList = new ArrayList<>();
                if (reviewlessonList != null && reviewlessonList.size() > 0) {
                    for (int i = 0; i < reviewlessonList.size(); i++) {
                        ReviewListBean dataBean = reviewlessonList.get(i);
                        String uid = dataBean.getUid();
                        ReviewDownTable localHistoryBean = DbUtils.getReviewHistory(uid);
                        if (localHistoryBean == null) {
                            historyList.add(dataBean);
                        }
                    }
                }

                mAdapter.setDataList(historyList, footValue);
            } else {
                mAdapter.setDataList(reviewlessonList, footValue);
            }
            // Advances to the next page number, which onMoreAsked and footer taps then request.
            pageIndex = pageIndex + 1;
        }


    }

    private void getLocalHistorySubject(String delay) {
        // Runs searchFile on an io thread and, once it completes, reloads page 1 on the main
        // thread so the list reflects the rebuilt download records; the emitted value is ignored
        // and an error skips the reload.
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(searchFile());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                pageIndex = 1;
                loadReviewLesson(pageIndex, pageSize, keypoint, subjectCheck, year, month, "", true);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String string) {

            }
        });
    }

    private String searchFile() {
        String filepath = AppConstants.getSubjectDic;

        // 将路径名字抽象为文件对象
        File file = new File(filepath);
        // Every ReviewDownTable row is cleared first, so the table ends up holding only lesson
        // folders found in this scan; if the folder cannot be listed the table stays empty.
        new Delete().from(ReviewDownTable.class).execute();
        if (file != null) {
            File[] files = file.listFiles();
            if (files != null) {
                display(files);
            }

        }
        return "";
    }

    // 按目录内文件数记录已下载的课程
    private void display(File[] files) {
        // Treats each entry's name as a lesson uid: exactly three entries inside records the uid,
        // inserting a row only when none exists so no duplicates appear, and any other count
        // removes that uid's row.
        if (files != null) {
            for (File file : files) {
                String fileName = file.getName();
                int count = Filecount(fileName);
                if (count == 3) {
                    ReviewDownTable localHistoryBean = DbUtils.getReviewHistory(fileName);
                    if (localHistoryBean == null) {
                        ReviewDownTable localHistoryBean1 = new ReviewDownTable();
                        localHistoryBean1.uid = fileName;
                        localHistoryBean1.save();
                    }
                    Log.d("localHistoryBean", "fileName11=" + fileName);
                } else {
                    //文件不完整时删除下载记录
                    new Delete().from(ReviewDownTable.class).where("uid  = ?", fileName).execute();
                }
                Log.d("localHistoryBean", "fileName=" + fileName);
            }
        }

    }


    public class NetStateReceiver extends BroadcastReceiver {
        public NetStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Pauses all FileDownloader tasks and posts an UnConnectBean with isConnected false on
            // RxBus only on a move away from Wi-Fi. Example: Wi-Fi then mobile pauses once and
            // sets tempState to 0; a second mobile broadcast does nothing until Wi-Fi returns.
            recordState = (Integer) intent.getSerializableExtra("networkStatus");
            if (recordState == NetworkStateService.STATE_WIFI) {
                tempState = recordState;
            } else {
                if (tempState == NetworkStateService.STATE_WIFI) {
                    FileDownloader.getImpl().pauseAll();
                    UnConnectBean unbean = new UnConnectBean();
                    unbean.isConnected = false;
                    RxBus.getInstance().send(unbean);
                }
                tempState = 0;
            }
        }
    }

    /**
     * Returns 3 only when the entry exists, can be listed as a directory and has exactly three
     * children; anything else, such as a plain file or a folder with two files, returns 0. The
     * path is built by plain concatenation, so getSubjectDic must end with a separator for it to
     * point inside the download folder.
     */
    public int Filecount(String lessonUid) {
        int count = 0;
        String filepathprex = AppConstants.getSubjectDic + lessonUid;
        File file = new File(filepathprex);
        if (file.exists()) {
            if (file.list() != null) {
                int count1 = file.list().length;
                if (count1 == 3) {
                    count = count1;
                }
            }
        }
        return count;
    }

}
