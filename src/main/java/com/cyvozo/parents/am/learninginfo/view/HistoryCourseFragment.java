/*
 * The course history screen, which shows a child info header, a message entry, a free-course
 * booking button and four course tabs. initView narrows the tab strip, initListener wires the
 * header, message and booking clicks, and initData builds one HistoryCourseListFragment per tab
 * and links them to the ViewPager through the sliding tab layout. The tab and page listeners and
 * all of the load, content, error and data callbacks are empty, so the presenter's
 * HistoryCourseModel is not shown here.
 */
package com.cyvozo.parents.am.learninginfo.view;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CircleImageView;
import com.cyvozo.parents.am.commonview.CustomSlidingTabLayout;
import com.cyvozo.parents.am.learninginfo.InformationCenterActivity;
import com.cyvozo.parents.am.learninginfo.MyChildInfoActivity;
import com.cyvozo.parents.am.learninginfo.model.HistoryCourseModel;
import com.cyvozo.parents.am.learninginfo.presenter.HistoryCoursePresenter;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * Turns off lint's fragment validity check for this class.
 */
@SuppressLint("ValidFragment")
public class HistoryCourseFragment extends BaseMvpFragment<HistoryCourseView, HistoryCoursePresenter> implements HistoryCourseView {

    @BindView(R.id.ll_child_info)
    LinearLayout llChildInfo;
    @BindView(R.id.civ_child_photo)
    CircleImageView civ_child_photo;
    @BindView(R.id.tv_child_name)
    TextView tvChildName;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.iv_info_icon)
    ImageView ivInfoIcon;
    @BindView(R.id.tv_info_cnt)
    TextView tvInfoCnt;
    @BindView(R.id.rl_msg_info)
    RelativeLayout rlMsgInfo;
    @BindView(R.id.tv_book_free_course)
    TextView tvBookFreeCourse;
    @BindView(R.id.loadedError)
    View loadedError;
    @BindView(R.id.loadedNoData)
    View loadedNoData;
    @BindView(R.id.ll_loading)
    View llLoading;
    @BindView(R.id.course_sliding_tab)
    CustomSlidingTabLayout slidingTabLayout;
    @BindView(R.id.course_viewpager)
    ViewPager viewPager;

    private String[] courseArray;// 课程分别是：英语试听课、数学试听课、英语、数学
    /**
     * Holds one page per tab, in the same index order as courseArray.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Called by the booking button only when it is non-null; this class never assigns it.
     */
    private MainActivity.IBookCourseListener bookCourseListener;


    @Override
    public HistoryCoursePresenter createPresenter() {
        return new HistoryCoursePresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_course;
    }

    @Override
    public void initView() {
        slidingTabLayout.setVisibility(View.VISIBLE);
        int screenWidth = ScreenUtils.getScreenWidth(mContext); //屏幕宽度
        // The tab strip's width is the screen width minus the book_course_tab_width dimension; a
        // 1080 px screen with a 300 px dimension gives 780 px.
        int selfWidth = screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.book_course_tab_width);
        ViewGroup.LayoutParams layoutParams = slidingTabLayout.getLayoutParams();
        layoutParams.width = selfWidth;
        slidingTabLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void initListener() {
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        llChildInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the header and the message entry open the next screen with
                // ActivityFlag.CAN_BACK.
                go2Next(MyChildInfoActivity.class, ActivityFlag.CAN_BACK);
            }
        });

        rlMsgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2Next(InformationCenterActivity.class, ActivityFlag.CAN_BACK);
            }
        });

        tvBookFreeCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bookCourseListener != null){
                    bookCourseListener.onBookCourseClick();
                }
            }
        });
    }

    @Override
    public void initData() {
        // 先创建固定的课程分类
        courseArray = new String[4];
        courseArray[0] = "英语试听课";
        courseArray[1] = "数学试听课";
        courseArray[2] = "英语";
        courseArray[3] = "数学";

        // Clearing the list first means a repeated initData does not append a second set of pages.
        fragmentList.clear();
        for (int i=0;i<courseArray.length;i++){
            HistoryCourseListFragment courseListFragment = new HistoryCourseListFragment();
            fragmentList.add(courseListFragment);
        }

        // A limit of 4 with 4 pages keeps every page alive, so switching tabs does not recreate
        // the list fragments.
        viewPager.setOffscreenPageLimit(courseArray.length);
        // Tab titles and pages are matched by index, so courseArray and fragmentList must stay the
        // same length.
        slidingTabLayout.setViewPager(viewPager,
                courseArray, this, fragmentList
        );
        // Always starts on the first tab, the English trial class.
        slidingTabLayout.setCurrentTab(0);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {

    }

    @Override
    public void setData(HistoryCourseModel data) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

}
