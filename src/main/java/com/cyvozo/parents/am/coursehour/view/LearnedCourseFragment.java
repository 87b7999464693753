/*
 * Shows the learned-lesson count in a banner and the learned lessons as a paged, pull-to-refresh
 * list, and opens a detail screen for a tapped lesson. initData loads the first page, the base
 * class asks for more through onAskMoreListener, and a pull restarts at page one. loadData skips
 * calls while isLoading is set and sets it before each request. setData decides where the list
 * ends: a short page, or an empty later page, sets noMoreItem and stops further loading.
 */
package com.cyvozo.parents.am.coursehour.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.coursehour.CourseHourDetailActivity;
import com.cyvozo.parents.am.coursehour.adapter.CourseHourAdapter;
import com.cyvozo.parents.am.coursehour.model.CourseHourModel;
import com.cyvozo.parents.am.coursehour.presenter.CourseHourPresenter;
import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapter;
import com.cyvozo.parents.am.framework.BaseMvpLceAskMoreFragment;
import com.cyvozo.parents.am.framework.OnAskMoreListener;
import com.cyvozo.parents.am.learninginfo.view.LearningInfoFragment;

import java.util.List;

public class LearnedCourseFragment
        extends BaseMvpLceAskMoreFragment<SwipeRefreshLayout, CourseHourModel, CourseHourView, CourseHourPresenter, BaseMvpLceAnnotatedAdapter>
        implements SwipeRefreshLayout.OnRefreshListener,
        CourseHourView {
    private static final String TAG = LearningInfoFragment.class.getSimpleName();
    private CourseHourAdapter courseHourAdapter;
    @BindView(R.id.course_banner)
    RelativeLayout rlCourseBanner;
    @BindView(R.id.tv_course_num)
    TextView tvCourseNum;
    @BindView(R.id.tv_course_type)
    TextView tvCourseType;

    @Override
    public CourseHourPresenter createPresenter() {
        return new CourseHourPresenter();
    }

    @Override
    public void setData(CourseHourModel data) {
        // The count goes in its string form into the course_hour_num format; a count of zero or
        // below, or a null model, hides it.
        String strInfo = getContext().getString(R.string.course_hour_num);
        if (data != null) {
            float nNum = data.getCourseNum();
            if (data.getCourseNum() > 0) {
                tvCourseNum.setText(String.format(strInfo, "" + data.getCourseNum()));
                tvCourseNum.setVisibility(View.VISIBLE);
            } else {
                tvCourseNum.setVisibility(View.GONE);
            }
        } else {
            tvCourseNum.setVisibility(View.GONE);
        }

        List<CourseHourModel.CourseList> courseLists = data != null ? data.getCourseList() : null;
        if (courseLists != null && courseLists.size() != 0) {
            // a short page means there is nothing more to load
            if (courseLists.size() < perPageSize) {
                courseHourAdapter.changeState(2);
                noMoreItem = true;
            }
            // With perPageSize 10, a page of 4 is still shown but ends paging, while a page of 10
            // leaves more to load; the current page number goes to the adapter with the data.
            courseHourAdapter.setCourseData(data, getPageNo());
        } else {
            // An empty first page means nothing at all, so the no-data state shows. An empty later
            // page means the previous page was the last, so the page number steps back and paging
            // stops.
            if (getPageNo() <= 1) {
                showNoData();
            } else {
                decreasePageNo();
                courseHourAdapter.changeState(2);
                noMoreItem = true;
            }
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        if (!isLoading) {
            isLoading = true;
            // The presenter receives the current page number and perPageSize, and setData later
            // compares the returned list against that same page size.
            getPresenter().loadLearnedCourseHour(pullToRefresh, getPageNo(), perPageSize);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learned_course;
    }

    @Override
    public void initView() {
        courseHourAdapter = new CourseHourAdapter(getContext(), perPageSize);
        swipeRefreshLayout.setOnRefreshListener(this);
        tvCourseType.setText(getString(R.string.learned_course_hour));
        super.initView(courseHourAdapter, onAskMoreListener);
        swipeRefreshLayout.setOnRefreshListener(this);
        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.textColorLight);
    }

    @Override
    public void initListener() {
        courseHourAdapter.setOnShowDetailClickListener(new CourseHourAdapter.OnShowDetailClickListener() {
            @Override
            public void onShowDetailClick(CourseHourModel.CourseList courseInfo) {
                // The tapped lesson reaches CourseHourDetailActivity as the serializable
                // "courseInfo" extra.
                Intent intent = new Intent(getContext(), CourseHourDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("courseInfo", courseInfo);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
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
    public void onRefresh() {
        super.onRefresh();
        // While a load is running the pull is dropped and its spinner stopped at once; otherwise
        // paging restarts at page one with noMoreItem cleared.
        if (!isLoading) {
            resetPageNo();
            noMoreItem = false;
            courseHourAdapter.changeState(1);
            loadData(true);
        } else {
            contentView.setRefreshing(false);
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);

    }

    @Override
    public void showContent() {
        super.showContent();
        // On later pages the spinner and banner are left as they are; only a first-page result
        // stops the spinner and reveals the banner.
        if (getPageNo() <= 1) {
            contentView.setRefreshing(false);
            rlCourseBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // A failed normal load hides the banner, while after a failed pull-to-refresh it stays as
        // it was.
        if (!pullToRefresh) {
            rlCourseBanner.setVisibility(View.GONE);
        }
    }

    OnAskMoreListener onAskMoreListener = new OnAskMoreListener() {
        @Override
        public void onAskMoreItem() {
            loadData(false);
        }
    };
}
