/*
 * Shows a paged list of learned-course detail records for the course passed in the courseInfo
 * extra, with pull-to-refresh and load-more. initData requests the first page, and reaching the
 * end of the list triggers askMoreListener. A swipe or the retry button goes through onRefresh,
 * which restarts from page one. setData appends each page to the adapter and sets its footer
 * state, while isLoading stops a refresh from starting as long as a request is still pending;
 * loadData sets it, and setData and showError clear it.
 */
package com.cyvozo.parents.am.coursehour;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.coursehour.adapter.CourseHourDetailAdapter;
import com.cyvozo.parents.am.coursehour.model.CourseHourDetailModel;
import com.cyvozo.parents.am.coursehour.model.CourseHourModel;
import com.cyvozo.parents.am.coursehour.presenter.CourseHourDeatilPresenter;
import com.cyvozo.parents.am.coursehour.view.CourseHourDetailView;
import com.cyvozo.parents.am.framework.BaseMvpLceAskMoreActivity;
import com.cyvozo.parents.am.framework.OnAskMoreListener;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.zenvevio.lib.common.base.UIInterface;

import java.util.List;

public class CourseHourDetailActivity extends BaseMvpLceAskMoreActivity<SwipeRefreshLayout, CourseHourDetailModel, CourseHourDetailView, CourseHourDeatilPresenter, CourseHourDetailAdapter> implements SwipeRefreshLayout.OnRefreshListener, CourseHourDetailView, UIInterface {

    private static final String TAG = CourseHourDetailActivity.class.getSimpleName();

    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    private CourseHourDetailAdapter courseHourDetailAdapter;
    /**
     * Read from the intent in initView. loadData dereferences it, so the activity needs a
     * courseInfo extra.
     */
    CourseHourModel.CourseList courseInfo;
    boolean isLoading = false;


    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return "error";
    }

    @NonNull
    @Override
    public CourseHourDeatilPresenter createPresenter() {
        return new CourseHourDeatilPresenter();
    }

    @Override
    public void setData(CourseHourDetailModel courseHourDetailModel) {
        List<CourseHourDetailModel.LearnedCourseDetail> courseDetailList = courseHourDetailModel.getLearnedCourseDetail();
        isLoading = false;
        if (courseDetailList == null || courseDetailList.size() == 0) {
            // An empty page steps the page counter back with decreasePageNo and sets noMoreItem,
            // so the list ends at the last page that held records.
            decreasePageNo();
            noMoreItem = true;
            // footer state 2: no more items
            courseHourDetailAdapter.changeState(2);
        } else {
            courseHourDetailAdapter.setDetailModelList(courseHourDetailModel, getPageNo());
            // A short page is also the last one: with perPageSize 10, a page of 7 records is shown
            // and then the footer switches to state 2.
            if (courseDetailList.size() < perPageSize) {
                courseHourDetailAdapter.changeState(2);
                noMoreItem = true;
            }
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        isLoading = true;
        getPresenter().loadCoureHourDetail(getPageNo(), perPageSize
                , courseInfo.getStuId(), courseInfo.getTeaId(), courseInfo.getCourseName(), pullToRefresh);
    }

    @Override
    public void onRefresh() {
        // While a request is pending, the swipe only dismisses its spinner, so a refresh does not
        // overlap that request.
        if (!isLoading) {
            // Restarting from the first page also clears the end-of-list flag, so load-more works
            // again after a refresh.
            resetPageNo();
            noMoreItem = false;
            // footer state 1: waiting for more items
            courseHourDetailAdapter.changeState(1);
            loadData(true);
        } else {
            contentView.setRefreshing(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_hour_detail;
    }

    private OnAskMoreListener askMoreListener = new OnAskMoreListener() {
        @Override
        public void onAskMoreItem() {
            loadData(false);
        }
    };

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            courseInfo = (CourseHourModel.CourseList) getIntent().getSerializableExtra("courseInfo");
        }
        toolbarMid.setText(getString(R.string.course_detail));
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        // The adapter has to exist before super.initView, which receives it together with
        // askMoreListener.
        courseHourDetailAdapter = new CourseHourDetailAdapter(this, perPageSize);
        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorAccent,
                R.color.textColorLight);

        super.initView(courseHourDetailAdapter, askMoreListener);

        // The page counter starts at the first page before initData sends the first request.
        resetPageNo();
    }

    @Override
    public void initListener() {

        toolbarLeft.setOnClickListener((v) -> finish());

        // The retry button from the base layout reuses the refresh path, including its isLoading
        // guard.
        btnRefresh.setOnClickListener((v) -> {
            onRefresh();
        });
    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void go2Next(@NonNull Class<? extends Activity> activityClass, @NonNull ActivityFlag flag) {

    }

    @Override
    public void showContent() {
        super.showContent();
        // Only first-page loads, whether initial or from a refresh, stop the swipe spinner;
        // load-more pages leave it as it is.
        if (getPageNo() <= 1) {
            contentView.setRefreshing(false);
        }
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Clearing the flag lets the next swipe or retry start a new request.
        isLoading = false;
    }
}
