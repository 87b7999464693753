/*
 * Lists the lessons the parent still has to rate, a page at a time, and removes a row once its
 * rating arrives on the event bus. The presenter fetches a page and hands it back through setData,
 * which either shows the empty view or passes the rows to the adapter. Ask-more, the retry button
 * and pull-to-refresh all go through loadData. Tapping a row opens the course report. On close,
 * the number of rows left goes back to the caller in the result intent.
 */
package com.cyvozo.parents.am.learninginfo;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.framework.BaseMvpLceAskMoreActivity;
import com.cyvozo.parents.am.framework.OnAskMoreListener;
import com.cyvozo.parents.am.learninginfo.adapter.CourseAppraiseAdapter;
import com.cyvozo.parents.am.learninginfo.adapter.CourseAppraiseItemClickListener;
import com.cyvozo.parents.am.learninginfo.model.CourseAppraiseModel;
import com.cyvozo.parents.am.learninginfo.model.CourseAppraiseStatus;
import com.cyvozo.parents.am.learninginfo.presenter.CourseAppraisePresenter;
import com.cyvozo.parents.am.learninginfo.view.CourseAppraiseView;
import com.cyvozo.parents.am.learninginfoNew.model.ToRNSubjectInfoModel;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class CourseAppraiseActivity extends BaseMvpLceAskMoreActivity<SwipeRefreshLayout, CourseAppraiseModel, CourseAppraiseView, CourseAppraisePresenter, CourseAppraiseAdapter>
    implements  SwipeRefreshLayout.OnRefreshListener, CourseAppraiseView {

    private static final String TAG = CourseAppraiseActivity.class.getSimpleName();

    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;

    /**
     * Created in initView; initListener and every data callback use it, so initView must run
     * first.
     */
    private CourseAppraiseAdapter courseAppraiseAdapter;
    /**
     * Kept so closeActivity can return the launching intent as the result, with the remaining
     * count added.
     */
    private Intent intent;

    /**
     * Held so onDestroy can end the bus subscription.
     */
    Subscription rxSubscription;

    /**
     * Each ask-more request reloads through loadData with the current page number and no
     * pull-to-refresh flag.
     */
    private OnAskMoreListener askMoreListener = new OnAskMoreListener() {
        @Override
        public void onAskMoreItem() {
            loadData(false);
        }
    };

    @NonNull
    @Override
    public CourseAppraisePresenter createPresenter() {
        return new CourseAppraisePresenter();
    }

    @Override
    public void setData(CourseAppraiseModel courseAppraiseModel) {

        // A null model on the first page counts as "nothing to rate". A null model on a later page
        // is ignored, so the rows already shown stay.
        if( courseAppraiseModel == null && getPageNo() <= 1) {
            showNoData();
        }else if( courseAppraiseModel != null){
            List<CourseAppraiseModel.LearnedCourseDetail> courseLists = courseAppraiseModel.getLearnedCourseDetail();
            // An empty page only means "no data" when it is the first page. On a later page it
            // marks the end: the page number is stepped back and noMoreItem is set.
            if( courseLists == null || courseLists.size() == 0 ) {
                if( getPageNo() <= 1) {
                    showNoData();
                }else {
                    decreasePageNo();
                    courseAppraiseAdapter.changeState(2);
                    noMoreItem = true;
                }

                return;
            }
            // A short page is also the last one. For example, with perPageSize 10 and 7 rows
            // returned, the footer state changes and noMoreItem is set, but the 7 rows are still
            // added.
            if(  courseLists.size() < perPageSize ) {
                courseAppraiseAdapter.changeState(2);
                noMoreItem = true;
            }
            // The page number is passed so the adapter can tell a first page apart from a later
            // one.
            courseAppraiseAdapter.setCourseAppraiseModelList(courseLists, getPageNo());
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Requests the page getPageNo() currently reports, sized by perPageSize.
        getPresenter().loadCourseAppraiseData(getPageNo(), perPageSize, pullToRefresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_appraise;
    }

    @Override
    public void initView() {
        intent = getIntent();
        toolbarMid.setText(getString(R.string.class_judge));
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        // The adapter receives the page size along with the context.
        courseAppraiseAdapter = new CourseAppraiseAdapter(this, perPageSize);
        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.textColorLight);
        // The adapter and the ask-more listener are handed to the base class only after the
        // refresh layout is set up.
        super.initView(courseAppraiseAdapter, askMoreListener);

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer state is reset before retrying, and the page number is left
                // unchanged.
                courseAppraiseAdapter.changeState(1);
                loadData(false);
            }
        });
        resetPageNo();
    }

    @Override
    public void initListener() {
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        courseAppraiseAdapter.setCourseAppraiseClick(new CourseAppraiseItemClickListener() {
            @Override
            public void appraiseItemClick(CourseAppraiseModel.LearnedCourseDetail learnedCourseDetail, int position) {

                // Name, grade and course id are filled with blank or zero values. Only the lesson
                // UID, lesson id, course name and teacher name come from the tapped row.
                ToRNSubjectInfoModel toRNSubjectInfoModel = new ToRNSubjectInfoModel();
                toRNSubjectInfoModel.setStrName("");
                toRNSubjectInfoModel.setStrGrade("");
                toRNSubjectInfoModel.setTestCourse(false);
                toRNSubjectInfoModel.setmCourseId(0L);
                toRNSubjectInfoModel.setmLessonUID(learnedCourseDetail.getLessonUID());
                toRNSubjectInfoModel.setmLessonId(learnedCourseDetail.getLessonId());
                toRNSubjectInfoModel.setStrSubjectName(learnedCourseDetail.getCourseName());
                toRNSubjectInfoModel.setStrTeacherName(learnedCourseDetail.getTeacherName());
                ZMParentsAmApplication.toCourseReportRN(CourseAppraiseActivity.this, toRNSubjectInfoModel, false);
            }
        });

        // Listens for rating results posted on the shared bus so that a rated lesson disappears
        // from this list.
        rxSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object obj) {

                if (obj instanceof CourseAppraiseStatus ) {
                    CourseAppraiseStatus courseAppraiseStatus = (CourseAppraiseStatus) obj;
                    String lessonId= courseAppraiseStatus.strLessonId;
                    // An event without a lesson id cannot be matched to any row, so it is dropped.
                    if(StringUtils.isEmpty(lessonId)) {
                        return;
                    }

                    int position = -1;
                    List<CourseAppraiseModel.LearnedCourseDetail> lesseonDetailList = courseAppraiseAdapter.getCourseList();
                    if (lesseonDetailList != null && lesseonDetailList.size() > 0) {
                        // position stays -1 unless the lesson is found in the list
                        int index = -1;
                        // Finds the first row whose lesson id equals the event's id. For example,
                        // a match in the third row gives position 2, and only that row is deleted.
                        for (CourseAppraiseModel.LearnedCourseDetail lessonDetail : lesseonDetailList) {
                            index++;
                            if (lessonId.equals(lessonDetail.getLessonId())) {
                                position = index;
                                break;
                            }
                        }
                        if (position != -1) {
                            courseAppraiseAdapter.deleteItem(position);
                        }
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * Both the back arrow and the system back key come here, so the result is set on every normal
     * exit.
     */
    private void closeActivity() {

        if( intent != null ) {
            // The count is sent as a string, for example "3" when three rows remain.
            intent.putExtra("remainCnt", "" + courseAppraiseAdapter.getItemCount());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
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
        // A refresh that starts while a load is running is refused, and the spinner is stopped so
        // it doesn't keep spinning.
        if (!isLoading) {
            // A refresh restarts from the first page and clears the end-of-list flag, so paging
            // can continue afterwards.
            resetPageNo();
            noMoreItem = false;
            courseAppraiseAdapter.changeState(1);
            loadData(true);
        } else {
            contentView.setRefreshing(false);
        }
    }

    @Override
    public void showContent() {
        super.showContent();

        // Only the first page is loaded by pull-to-refresh, so the spinner is stopped only when
        // that page arrives.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription so that events posted after the activity is destroyed no
        // longer reach its adapter.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
            rxSubscription = null;
        }
    }


}
