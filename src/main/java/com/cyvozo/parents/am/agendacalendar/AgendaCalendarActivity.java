/*
 * Shows a month calendar above a list of the lessons for the selected day. At start, and whenever
 * the user pages to another month, it asks the presenter for that month's agenda. When the data
 * arrives, setData records each date that has lessons in mEventDays and courseMap, rebuilds the
 * calendar decorators so those dates are marked, and refills the list. Tapping a date moves the
 * selected day in every decorator and looks up that day's lessons in courseMap by a zero-padded
 * yyyy-MM-dd key. Tapping a lesson's report opens the course report only when the lesson has a
 * teacher summary.
 */
package com.cyvozo.parents.am.agendacalendar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.agendacalendar.adapter.AgendaAdpater;
import com.cyvozo.parents.am.agendacalendar.bean.AgendaModel;
import com.cyvozo.parents.am.agendacalendar.decorators.DefaultEventDecorator;
import com.cyvozo.parents.am.agendacalendar.decorators.SelectedDecorator;
import com.cyvozo.parents.am.agendacalendar.decorators.SelectedEventDecorator;
import com.cyvozo.parents.am.agendacalendar.decorators.ToDayTextDecorator;
import com.cyvozo.parents.am.agendacalendar.presenter.AgendaPresenter;
import com.cyvozo.parents.am.agendacalendar.view.AgendaView;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.commonview.RecycleViewDivider;
import com.cyvozo.parents.am.learninginfoNew.model.ToRNSubjectInfoModel;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own AgendaView and refresh listener. The generic parameters make the
 * SwipeRefreshLayout the LCE content view and a List of AgendaModel the loaded data.
 */
public class AgendaCalendarActivity extends BaseMvpLceActivity<SwipeRefreshLayout, List<AgendaModel>, AgendaView, AgendaPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, AgendaView {

    private static final String TAG = AgendaCalendarActivity.class.getSimpleName();

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;//课程列表
    @BindView(R.id.contentView)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.calendarView)
    MaterialCalendarView mMaterialCalendarView;

    private int perPageSize = 15;
    private AgendaAdpater agendaAdpater;
    private LinearLayoutManager linearLayoutManager;
    boolean isLoading = false;//停止下拉加载更多
    boolean noMoreItem = false;//没有更多条目
    private int lastVisibleItem; //最新可见条目的位置
    /**
     * Starts at 1 in initView.
     */
    private int pageCnt;

    private String strChildName;
    private String strChildGrade;

    private int screenWidth;
    private int screenHeight;

    private DefaultEventDecorator mDefaultEventDecorator;
    private SelectedDecorator mSelectedDecorator;
    private ToDayTextDecorator mTodayTextDecorator;
    private SelectedEventDecorator mSelectedEventDecorator;

    private OnDateSelectedListener dateSelectedListener;
    private OnMonthChangedListener monthChangedListener;

    private int curYear;
    private int curMonth;
    private int curDay;

    private ArrayList<CalendarDay> mEventDays = new ArrayList<>();
    /**
     * Holds lessons keyed by the server's date string. refreshRecyclerView builds a zero-padded
     * yyyy-MM-dd key, so a lookup only matches when getDate() uses that exact form.
     */
    private Map<String, List<AgendaModel.Lesson>> courseMap = new ArrayMap<>();
    /**
     * Limits the 75% tile-height shrink in initMaterialCalendarView to its first run.
     */
    private boolean bInit = true;

    /**
     * 滑到列表底部时加载下一页
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == agendaAdpater.getItemCount()
                    && !noMoreItem) {
                Log.e(TAG, "onScrollStateChanged:");
                pageCnt++;
                loadData(false);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.courses_agenda_calendar_activity;
    }

    @Override
    public void initView() {
        // The screen size is read first because initMaterialCalendarView, called below, sizes the
        // calendar tiles from it.
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        // The child name and grade from the extras are copied into the report model when a lesson
        // report is opened.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                strChildName = bundle.getString("CHILD_NAME");
                strChildGrade = bundle.getString("CHILD_GRADE");
            }
        }

        // The adapter is created here, and the report listener in initListener dereferences
        // agendaAdpater, so initListener depends on this method having run first.
        initTitle();
        initMaterialCalendarView();

        pageCnt = 1;
        agendaAdpater = new AgendaAdpater(AgendaCalendarActivity.this);

        swipeRefreshLayout.setOnRefreshListener(this);

        linearLayoutManager = new LinearLayoutManager(AgendaCalendarActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        recyclerView.setAdapter(agendaAdpater);
        // errorView also serves as the empty-day message in refreshRecyclerView, so it is styled
        // up front.
        errorView.setTextColor(getResources().getColor(R.color.gray_color_999));
        errorView.setBackgroundColor(getResources().getColor(R.color.bg_F4F5F7));

    }

    @Override
    public void initListener() {
        //总课程报告回调
        agendaAdpater.setOnReportClickListener(new AgendaAdpater.OnReportClick() {
            @Override
            public void onClick(AgendaModel.Lesson lesson) {
                // Only lessons with a teacher summary open the report; any other lesson shows a
                // toast instead.
                if(lesson.isHasTeacherSummary()){
                    if (lesson != null) {
                        ToRNSubjectInfoModel toRNSubjectInfoModel = new ToRNSubjectInfoModel();
                        toRNSubjectInfoModel.setStrName(strChildName);
                        toRNSubjectInfoModel.setStrGrade(strChildGrade);
                        // A lesson type of exactly "test-lesson" marks the report as being for a
                        // test course.
                        toRNSubjectInfoModel.setTestCourse("test-lesson".equals(lesson.getmLessonType()));
                        toRNSubjectInfoModel.setmCourseId(lesson.getCourseId());
                        toRNSubjectInfoModel.setmLessonUID(lesson.getLessonUID());
                        toRNSubjectInfoModel.setmLessonId(lesson.getLessonId());
                        toRNSubjectInfoModel.setStrTeacherName(lesson.getTeacherName());
                        toRNSubjectInfoModel.setStrSubjectName(lesson.getSubject());
                        ZMParentsAmApplication.toCourseReportRN(AgendaCalendarActivity.this, toRNSubjectInfoModel, false);
                    }
                }else{
                    ToastDialog.showToast(AgendaCalendarActivity.this,"暂时没有课程报告");
                }

            }
        });
    }

    @Override
    public void initData() {
        Calendar cal = Calendar.getInstance();
        curYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to keep curMonth 1-based for the presenter.
        // For example, index 2 becomes 3.
        curMonth = cal.get(Calendar.MONTH) + 1;
        curDay = cal.get(Calendar.DAY_OF_MONTH);

        fakeData();

        // Loads the current month through loadData(boolean), which forwards curYear and curMonth.
        loadData(false);

    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Expects a full year and a 1-based month, and passes bPullRefresh to the presenter unchanged.
     */
    private void loadData(int year, int month, boolean bPullRefresh) {
        getPresenter().loadCourseAgenda(year, month, bPullRefresh);
    }

    /**
     * 初始化日历
     */
    private void initMaterialCalendarView() {
        // Month titles use the year-month pattern in the device's default locale.
        mMaterialCalendarView.setTitleFormatter(new DateFormatTitleFormatter(new SimpleDateFormat("yyyy年MM月", Locale.getDefault())));

        dateSelectedListener = initOnDateSelectedListener();

        monthChangedListener = initOnMonthChangedListener();

        mMaterialCalendarView.setOnDateChangedListener(dateSelectedListener);
        mMaterialCalendarView.setOnMonthChangedListener(monthChangedListener);
        // Today starts as the selected date; refreshMaterialCalendarView selects it again after
        // each load.
        mMaterialCalendarView.setSelectedDate(CalendarDay.today());

        //设置当天
        mTodayTextDecorator = new ToDayTextDecorator();
        mTodayTextDecorator.setSelectedDay(CalendarDay.today());
        mMaterialCalendarView.addDecorators(mTodayTextDecorator);

        // Tiles split 65% of the screen height into 7 rows and the width into 7 columns. For
        // example, a 1920 px tall screen gives 1920 * 0.65 = 1248, and 1248 / 7 = 178 px.
        mMaterialCalendarView.setTileHeight((int) (screenHeight * 0.65) / 7);
        mMaterialCalendarView.setTileWidth(screenWidth / 7);
        mMaterialCalendarView.invalidateDecorators();

        // Shrinks the tile height to 75% once, so 178 px becomes (int) 133.5 = 133 px.
        if (bInit) {
            int height = mMaterialCalendarView.getTileHeight();
            mMaterialCalendarView.setTileHeight((int) (height * 0.75));
            bInit = false;
        }
    }

    /**
     * 根据当月数据，刷新日历
     * 当加载新的一月的日程是，需要刷新，日历，相当于重新初始化
     */
    private void refreshMaterialCalendarView() {
        // Removes every decorator, including today's, then adds all four back. This way the new
        // event decorators are built from the current mEventDays.
        mMaterialCalendarView.removeDecorators();
        mDefaultEventDecorator = new DefaultEventDecorator(Color.RED, mEventDays);
        mSelectedEventDecorator = new SelectedEventDecorator(Color.parseColor("#EF4C4F"), mEventDays);
        mSelectedDecorator = new SelectedDecorator(Color.WHITE, Color.parseColor("#333333"), mEventDays);
        // All decorators and the widget are reset to today, so reloading a month drops any date
        // the user had tapped.
        mDefaultEventDecorator.setSelectedDay(CalendarDay.today());
        mSelectedEventDecorator.setSelectedDay(CalendarDay.today());
        mTodayTextDecorator.setSelectedDay(CalendarDay.today());
        mSelectedDecorator.setSelectedDay(CalendarDay.today());
        mMaterialCalendarView.setSelectedDate(CalendarDay.today());

        mMaterialCalendarView.addDecorators(mTodayTextDecorator, mDefaultEventDecorator, mSelectedEventDecorator, mSelectedDecorator);
        mMaterialCalendarView.invalidateDecorators();
    }

    /**
     * 切换月份回调
     */
    private OnMonthChangedListener initOnMonthChangedListener() {
        return new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, final CalendarDay date) {
                curYear = date.getYear();
                // The month index is treated as zero-based here as well, so 1 is added to match
                // curMonth's 1-based form.
                curMonth = date.getMonth() + 1;

                fakeData();
                // Fetches the agenda for the month just paged to, without pull-to-refresh.
                loadData(curYear, curMonth, false);
            }
        };
    }

    /**
     * 选中日期回调
     */
    private OnDateSelectedListener initOnDateSelectedListener() {
        return new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // The event decorators stay null until the first setData, so each one is checked
                // before its selected day is moved.
                if (mDefaultEventDecorator != null)
                    mDefaultEventDecorator.setSelectedDay(date);

                if (mSelectedEventDecorator != null)
                    mSelectedEventDecorator.setSelectedDay(date);

                if (mTodayTextDecorator != null)
                    mTodayTextDecorator.setSelectedDay(date);

                if (mSelectedDecorator != null)
                    mSelectedDecorator.setSelectedDay(date);

                //选中当天，刷新RecycleView
                refreshRecyclerView(date);
                // Makes the widget redraw every decorator with the new selected day.
                widget.invalidateDecorators();
            }
        };
    }

    /**
     * 记录有课程的日期及当天课程
     */
    private void initEventDays(List<AgendaModel> courseDataList) {
        // A non-empty list adds each day's date to mEventDays and its lessons to courseMap. A null
        // or empty list clears courseMap but leaves mEventDays as it was.
        if (courseDataList != null && courseDataList.size() > 0) {
            for (final AgendaModel courseData : courseDataList) { //日
                String dateStr = courseData.getDate();
                Date lessonDate = TimeUtils.strToDate(dateStr);
                CalendarDay day = CalendarDay.from(lessonDate);
                mEventDays.add(day);
                courseMap.put(dateStr, courseData.getLessons());
            }
        } else {
            courseMap.clear();
        }
    }

    /**
     * 更新课程信息
     */
    private void refreshRecyclerView(CalendarDay date) {
        // Builds the lookup key with zero padding. For example, a month index of 2 and a day of 5
        // append "-03-05" after the year.
        String strDate = date.getYear() + "-";
        int month = date.getMonth() + 1;
        if (month < 10) {
            strDate = strDate + "0" + month + "-";
        } else {
            strDate = strDate + month + "-";
        }

        if (date.getDay() < 10) {
            strDate = strDate + "0" + date.getDay();
        } else {
            strDate = strDate + date.getDay();
        }

        List<AgendaModel.Lesson> lessonList = courseMap.get(strDate);

        // The list is cleared first, so the adapter is left empty when the day has no lessons.
        if (agendaAdpater != null) {
            agendaAdpater.clear();
        }

        // The loading views are hidden directly because this path fills the list without going
        // through showContent.
        if (loaingContainerView != null) {
            loaingContainerView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // A day with lessons shows the swipe content. A day without lessons hides it and shows
        // errorView as an empty-state message with its icons removed.
        if (lessonList != null && lessonList.size() > 0) {
            agendaAdpater.setData(lessonList);
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        } else {
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
            if (errorView != null) {
                errorView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                errorView.setText(getString(R.string.no_course_arrange));
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 编辑标题
     **/
    private void initTitle() {
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's left back icon closes this screen.
                AgendaCalendarActivity.this.finish();
            }
        });
        toolbarMid.setText(R.string.title_courses_calendar);
    }
    
    @NonNull
    @Override
    public AgendaPresenter createPresenter() {
        return new AgendaPresenter();
    }

    @Override
    public void setData(List<AgendaModel> courseDataList) {
        // Order matters here. The days must be recorded before the decorators are rebuilt from
        // mEventDays, and before the list reads courseMap.
        initEventDays(courseDataList);
        refreshMaterialCalendarView();
        //刷新当天课程数据
        Calendar.getInstance();
        // Refills the list for the day given by a new CalendarDay().
        refreshRecyclerView(new CalendarDay());
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Always requests the month held in curYear and curMonth.
        loadData(curYear, curMonth, pullToRefresh);
    }

    @Override
    public void onRefresh() {
        // Hides any empty-day message before the pull-to-refresh reload of the current month.
        errorView.setVisibility(View.GONE);
        loadData(true);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
    }

    @Override
    public void showContent() {
        super.showContent();
        // After the base class shows the content, this stops the swipe spinner and hides the
        // loading and error views.
        contentView.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // Keeps an earlier empty-day or error message from showing over the loading state.
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // The current list is emptied, the refresh spinner stopped and the error shown.
        agendaAdpater.clear();
        contentView.setRefreshing(false);
        super.showError(e, pullToRefresh);
    }

    private void fakeData() {
    }
}
