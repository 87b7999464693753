/*
 * Shows a paged list of learned courses with pull-to-refresh and load-more. initData and the
 * load-more listener call loadData, which asks the presenter for the current page number and page
 * size. The presenter answers through setData, which tells apart an empty first page, an empty
 * later page and a short last page, and sets the footer state and noMoreItem to match. onRefresh
 * goes back to the first page. Tapping a row packs that course's lesson details into a
 * ToRNSubjectInfoModel and opens the course report.
 */
package com.cyvozo.parents.am.learninginfo.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.framework.BaseMvpLceAskMoreFragment;
import com.cyvozo.parents.am.framework.OnAskMoreListener;
import com.cyvozo.parents.am.learninginfo.adapter.CourseAppraiseAnnotationAdapter;
import com.cyvozo.parents.am.learninginfo.adapter.CourseAppraiseItemClickListener;
import com.cyvozo.parents.am.learninginfo.model.CourseAppraiseModel;
import com.cyvozo.parents.am.learninginfo.presenter.CourseAppraisePresenter;
import com.cyvozo.parents.am.learninginfoNew.model.ToRNSubjectInfoModel;

import java.util.List;

public class CourseAppraiseFragment extends BaseMvpLceAskMoreFragment<SwipeRefreshLayout, CourseAppraiseModel, CourseAppraiseView,
        CourseAppraisePresenter, CourseAppraiseAnnotationAdapter> implements SwipeRefreshLayout.OnRefreshListener, CourseAppraiseView {

    private CourseAppraiseAnnotationAdapter courseAppraiseAdapter;
    /**
     * Given to the base class in initView, and called when the list asks for more items; it loads
     * with pullToRefresh false at whatever page number is current.
     */
    OnAskMoreListener askMoreListener = new OnAskMoreListener() {
        @Override
        public void onAskMoreItem() {
            loadData(false);
        }
    };

    @Override
    public CourseAppraisePresenter createPresenter() {
        return new CourseAppraisePresenter();
    }

    @Override
    public void setData(CourseAppraiseModel courseAppraiseModel) {
        // A null model on the first page shows the empty state, while a null model on a later page
        // falls through both branches and leaves the list as it is.
        if (courseAppraiseModel == null && getPageNo() <= 1) {
            showNoData();
        } else if (courseAppraiseModel != null) {
            List<CourseAppraiseModel.LearnedCourseDetail> courseLists = courseAppraiseModel.getLearnedCourseDetail();
            if (courseLists == null || courseLists.size() == 0) {
                if (getPageNo() <= 1) {
                    showNoData();
                } else {
                    // Steps the page number back because an empty page added no rows, and footer
                    // state 2 marks the end of the list.
                    decreasePageNo();
                    // 2: footer shows no more items
                    courseAppraiseAdapter.changeState(2);
                    noMoreItem = true;
                }
            } else {
                // A page shorter than perPageSize is treated as the last one: with perPageSize 10
                // and 7 rows, the footer switches to state 2 and the 7 rows are still handed to
                // the adapter. A full page of exactly 10 leaves paging open, and a following empty
                // page ends it through the branch above.
                if (courseLists.size() < perPageSize) {
                    courseAppraiseAdapter.changeState(2);
                    noMoreItem = true;
                }
                courseAppraiseAdapter.setCourseAppraiseModelList(courseLists, getPageNo());
            }
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().loadCourseAppraiseData(getPageNo(), perPageSize, pullToRefresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_appraise;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // The adapter has to exist before super.initView below, which receives it, and before
        // initListener, which sets its click callback.
        courseAppraiseAdapter = new CourseAppraiseAnnotationAdapter(getContext(), perPageSize);
        // contentView is the SwipeRefreshLayout type of this LCE fragment, so this fragment
        // receives pull gestures from it as well as from swipeRefreshLayout.
        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.textColorLight);
        super.initView(courseAppraiseAdapter, askMoreListener);
    }

    @Override
    public void initListener() {
        courseAppraiseAdapter.setCourseAppraiseClick(new CourseAppraiseItemClickListener() {
            @Override
            public void appraiseItemClick(CourseAppraiseModel.LearnedCourseDetail learnedCourseDetail, int position) {
                // The name, grade, course id and test flag are given fixed blank or zero values.
                // Only the lesson UID, lesson id, course name and teacher name come from the
                // tapped row.
                ToRNSubjectInfoModel toRNSubjectInfoModel = new ToRNSubjectInfoModel();
                toRNSubjectInfoModel.setStrName("");
                toRNSubjectInfoModel.setStrGrade("");
                toRNSubjectInfoModel.setTestCourse(false);
                toRNSubjectInfoModel.setmCourseId(0L);
                toRNSubjectInfoModel.setmLessonUID(learnedCourseDetail.getLessonUID());
                toRNSubjectInfoModel.setmLessonId(learnedCourseDetail.getLessonId());
                toRNSubjectInfoModel.setStrSubjectName(learnedCourseDetail.getCourseName());
                toRNSubjectInfoModel.setStrTeacherName(learnedCourseDetail.getTeacherName());
                ZMParentsAmApplication.toCourseReportRN(getActivity(), toRNSubjectInfoModel, false);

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
        // A refresh started while a load is still running only goes as far as super.onRefresh, so
        // the page number and footer are not reset in the middle of that load.
        if (!isLoading) {
            resetPageNo();
            noMoreItem = false;
            // 1: footer back to normal state
            courseAppraiseAdapter.changeState(1);
            loadData(true);
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        // The spinner is stopped only for the first page, which is the page a refresh reloads.
        // Content from later pages leaves it untouched.
        if (getPageNo() <= 1) {
            contentView.setRefreshing(false);
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
    }

}
