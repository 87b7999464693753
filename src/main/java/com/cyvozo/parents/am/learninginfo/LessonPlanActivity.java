/*
 * Shows a student's course plan for one subject: a header with teacher, seller, planned time, used
 * time in hours and a start date, above a paged list of plan items. onCreate reads the subject
 * name and student id from the intent, builds the list and asks StudyPresenterImp for page 1. The
 * LessonPlanView callbacks below handle the results. Pull-to-refresh and load-more both call
 * getCoursePlan again. pageNo and allpage are shared by the success callback and these listeners:
 * the callback stores the page it received and moves pageNo to the next one, and the listeners
 * read it to decide what to request.
 */
package com.cyvozo.parents.am.learninginfo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.learninginfo.adapter.LessonPlanAdapter;
import com.cyvozo.parents.am.learninginfo.presenter.StudyPresenterImp;
import com.cyvozo.parents.am.learninginfo.view.LessonPlanView;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.signal.bean.study.LessonPlanBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LessonPlanActivity extends BaseAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, LessonPlanView {

    @BindView(R.id.superrecycler_view)
    SuperRecyclerView mSuperRecyclerView;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.teacher)
    TextView teacher;
    @BindView(R.id.sellerName)
    TextView sellerName;
    @BindView(R.id.guihuakeshi)
    TextView guihuakeshi;
    @BindView(R.id.yikeshi)
    TextView yikeshi;
    @BindView(R.id.ruxueshijian)
    TextView ruxueshijian;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView.LayoutManager mLayoutManager;
    private LessonPlanAdapter lessonPlanAdapter;
    /**
     * Next page to request, starting at 1; after each success it is one past the page the server
     * reported.
     */
    private int pageNo = 1;
    /**
     * Total page count from the last response; load-more stops once pageNo passes it.
     */
    private int allpage = 1;
    private int pageSize = 20;
    private StudyPresenterImp studyPresenter;
    /**
     * All items loaded so far: replaced when page 1 arrives and appended to for later pages, then
     * handed whole to the adapter.
     */
    private List<LessonPlanBean.DataBean.ItemPageBean.PlanItemListBean> planItemList;
    private String lesSubject;
    private String stuId;
    private ProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and tvLeft is used right after it, so the bound
        // view fields must already be in place once the base onCreate returns; keep this order.
        setContentView(R.layout.activity_lesson_total);
        super.onCreate(savedInstanceState);
        if (null != getIntent()) {
            lesSubject = getIntent().getStringExtra("subjectName");
            stuId = getIntent().getStringExtra("stuId");
            // The title is the curriculum_planning string, prefixed by the subject name when one
            // was passed.
            if (StringUtils.isEmpty(lesSubject)) {
                tvLeft.setText(getResources().getString(R.string.curriculum_planning));
            } else {
                tvLeft.setText(lesSubject + getResources().getString(R.string.curriculum_planning));

            }


        }
        initRecyclerView();
        studyPresenter = new StudyPresenterImp(this, this);
        // The first load passes false as the last argument, while refresh and load-more pass true.
        studyPresenter.getCoursePlan(this, stuId, lesSubject, pageNo, pageSize, false);
        initListener();


    }

    private void initListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this);
        mSuperRecyclerView.setLayoutManager(mLayoutManager);
        mSuperRecyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.textColorLight);
        mSuperRecyclerView.setRefreshListener(this);
        mSuperRecyclerView.setupMoreListener(this, 1);
        mSwipeRefreshLayout = mSuperRecyclerView.getSwipeToRefresh();
        lessonPlanAdapter = new LessonPlanAdapter(this);
        mSuperRecyclerView.setAdapter(lessonPlanAdapter);

    }

    @Override
    public void loadLessonPlanSuccess(LessonPlanBean lessonPlanBean) {
        // A null response or null data leaves the header and list as they were.
        if (null == lessonPlanBean || lessonPlanBean.getData() == null) {
            return;
        }
        LessonPlanBean.DataBean dataBean = lessonPlanBean.getData();
        if (null != dataBean) {
            teacher.setText(dataBean.getTeaName());
            sellerName.setText(dataBean.getSellerName());
            guihuakeshi.setText(dataBean.getPlanMins());
            // Used time arrives in minutes and is shown in hours with two decimals, e.g. 90 gives
            // 1.5 and shows "1.50", and 100 shows "1.67".
            Long usedMins = new Long(dataBean.getUsedMins());
            float usedHours = usedMins / 60f;
            DecimalFormat df = new DecimalFormat("0.00");
            String usedHoursText = df.format(usedHours);
            yikeshi.setText(usedHoursText + "");
            ruxueshijian.setText(dealTime(dataBean.getCourseAt()));
            if (null != dataBean.getItemPage()) {
                pageNo = dataBean.getItemPage().getPageNo();
                allpage = dataBean.getItemPage().getTotalPage();
                if (null == planItemList) {
                    planItemList = new ArrayList<>();
                    planItemList = dataBean.getItemPage().getPlanItemList();
                }
                // Page 1 (first load or refresh) replaces the whole list; any other page is
                // appended, so a refresh never duplicates earlier items.
                if (pageNo == 1) {
                    planItemList = dataBean.getItemPage().getPlanItemList();
                } else {
                    planItemList.addAll(dataBean.getItemPage().getPlanItemList());
                }
                // The adapter always receives the full accumulated list, not just the new page.
                lessonPlanAdapter.setDataList(planItemList);
                pageNo++;

            }
        }

    }

    /**
     * Treats the value as epoch milliseconds and formats it as yyyy-MM-dd in the device's default
     * time zone, e.g. 0 gives 1970-01-01 in UTC.
     */
    public String dealTime(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(timeStamp)); // 时间戳转换成时间
    }


    @Override
    public void showMsg(String msg) {
        // Null or empty messages are ignored.
        if (!StringUtils.isEmpty(msg)) ToastDialog.showToast(this, msg);
    }

    @Override
    public void loginError(String msg) {

    }

    @Override
    public void showProgress() {

        // The dialog is created on first use and reused for later loads.
        if (mProgressDialog == null) {
            mProgressDialog = showProgressDialog(this, "数据加载...");
        }
        mProgressDialog.show();
    }

    @Override
    public void hiddenProgress() {
        // Can be called before any dialog exists.
        if (mProgressDialog != null) {
            dismissDialog(mProgressDialog);
        }

    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success callback replace the list instead of appending.
        pageNo = 1;
        studyPresenter.getCoursePlan(this, stuId, lesSubject, pageNo, pageSize, true);

    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Requests the next page while it is within the reported total; otherwise it only hides
        // the load-more spinner. The snackbar appears only when the last visible position is past
        // 5, so short lists end silently.
        if (pageNo <= allpage) {
            studyPresenter.getCoursePlan(this, stuId, lesSubject, pageNo, pageSize, true);
        } else {
            mSuperRecyclerView.hideMoreProgress();
            if (maxLastVisiblePosition > 5)
                hasNoData();

        }

    }

    /**
     * Shows a short snackbar whose action smooth-scrolls the list back to position 0.
     */
    private void hasNoData() {
        if (mSuperRecyclerView != null) {
            Snackbar.make(mSuperRecyclerView, "没有更多数据了", Snackbar.LENGTH_SHORT)
                    .setAction("返回顶部", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mLayoutManager.smoothScrollToPosition(mSuperRecyclerView.getRecyclerView(), null, 0);
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.studyPresenter != null) {
            // The presenter is told the screen is gone once the activity's own teardown has run.
            this.studyPresenter.onDestory();
        }
    }
}
