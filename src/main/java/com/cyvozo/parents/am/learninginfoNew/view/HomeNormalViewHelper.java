/*
 * Drives the collapsible header of a learning-info home screen and the two subject pagers beneath
 * it. An AppBarLayout offset listener turns each scroll offset into a collapse fraction, and
 * changeIcon, changeName, changeGrade and changeBG use that fraction to move, scale and recolor
 * the avatar, name, grade and title background between their expanded and collapsed places. onShow
 * fills the header from a LearningInfoNewModel and rebuilds a course pager and a history pager
 * with the same subject order, then re-selects the subject that was showing before. showHistory
 * and returnToHome slide a cover in and out over the list, toggle coordinator touch handling, and
 * broadcast refresh-enable messages on RxBus.
 */
package com.cyvozo.parents.am.learninginfoNew.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CircleImageView;
import com.cyvozo.parents.am.commonview.CustomSlidingTabLayout;
import com.cyvozo.parents.am.learninginfoNew.LearningInfoHistoryMvpLceFragment;
import com.cyvozo.parents.am.learninginfoNew.LearningInfoHomeCourseFragment;
import com.cyvozo.parents.am.learninginfoNew.LearningInfoNewMvpLceFragment;
import com.cyvozo.parents.am.learninginfoNew.adapter.CanRemoveFragmentAdapter;
import com.cyvozo.parents.am.learninginfoNew.model.ChildInfo;
import com.cyvozo.parents.am.learninginfoNew.model.ILearningInfoHomeLayoutHelper;
import com.cyvozo.parents.am.learninginfoNew.model.LearningInfoNewModel;
import com.cyvozo.parents.am.learninginfoNew.model.MsgRefreshEnableChanged;
import com.cyvozo.parents.am.learninginfoNew.model.Subject;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Built with the inflated layout, a root view that receives synthetic touch events, the host
 * fragment whose child fragment manager owns every page fragment, and a click listener passed on
 * to page fragments and to onViewClicked.
 */
public class HomeNormalViewHelper implements ILearningInfoHomeLayoutHelper {
    /**
     * Filled by changeName on its first call after each refresh. The start width and height come
     * from mTvName as laid out. The end width is the same text measured with the cover name's
     * paint.
     */
    float mStartNameWidth;
    float mStartNameHeight;
    float mEndNameWidth;
    @BindView(R.id.course_sliding_tab)
    CustomSlidingTabLayout mCourseSlidingTab;
    @BindView(R.id.history_tab)
    CustomSlidingTabLayout mHistoryTab;
    @BindView(R.id.course_viewpager)
    ViewPager viewPager;
    private View mLayout;
    private Context mContext;
    private Fragment parentFragment;
    private LearningInfoNewMvpLceFragment.IOnClickListener clickListener;
    @BindView(R.id.cover_title_layout)
    View mCoverTitleLayout;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_grade)
    TextView mTvGrade;
    @BindView(R.id.cover_tv_child_name)
    TextView mCoverTvChildName;
    @BindView(R.id.cover_tv_grade)
    TextView mCoverTvGrade;
    @BindView(R.id.cover_tv_info_cnt)
    TextView mCoverTvInfoCnt;
    @BindView(R.id.tv_course_agenda)
    TextView tvCourseAgenda;
    @BindView(R.id.tv_course_hour)
    TextView tvCourseHour;
    /**
     * Filled by changeGrade on its first call after each refresh, in the same way as the name
     * values but for the grade text views.
     */
    float mStartGradeWidth;
    float mStartGradeHeight;
    float mEndGradeWidth;
    /**
     * Pixel sizes are read from dimension resources through the application context when the
     * object is created, so they are fixed for this helper's lifetime. The icon start and end
     * sizes give changeIcon its scale ratio.
     */
    float HEAD_ICON_END_WIDTH_OR_HEIGHT = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.learning_info_normal_type_head_icon_end_width_or_height);
    @BindView(R.id.cover)
    View cover;
    @BindView(R.id.title_holder_layout)
    View mTitleHolderLayout;
    @BindView(R.id.ll_fake_title)
    LinearLayout llFakeTitle;
    float HEAD_ICON_START_WIDTH_OR_HEIGHT = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.learning_info_normal_type_head_icon_start_width_or_height);
    float HEAD_ICON_START_TOP_MARGIN = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.learning_info_normal_type_head_icon_start_top_margin);
    float HEAD_ICON_END_TOP_MARGIN = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.learning_info_normal_type_head_icon_end_top_margin);
    /**
     * These two heights, added to the status bar height, make up the pinned toolbar height in
     * init. changeIcon, changeName and changeGrade also subtract them from the container height to
     * find where the collapsed row sits.
     */
    float COLLAPSED_TITLE_HEIGHT = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.learning_info_normal_type_collapsed_title_height);
    float TAB_HEIGHT = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.learning_info_normal_type_tab_height);
    @BindView(R.id.coordinator_layout)
    CustomCoordinatorlayout mCustomCoordinatorlayout;
    @BindView(R.id.civ_child_logo)
    CircleImageView mCivChildLogo;
    @BindView(R.id.history_tab_holder)
    RelativeLayout mHistoryTabHolder;


    /**
     * Horizontal anchors for the collapse animation. changeIcon and changeName compare the centre
     * of each view at its start margin with its centre at its end margin.
     */
    float HEAD_ICON_START_LEFT_MARGIN = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.learning_info_normal_type_head_icon_start_left_margin);
    float HEAD_ICON_END_LEFT_MARGIN = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.learning_info_normal_type_head_icon_end_left_margin);
    float NAME_END_TEXT_SIZE = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.learning_info_normal_type_name_end_text_size);
    float NAME_START_TOP_MARGIN = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.learning_info_normal_type_name_start_top_margin);
    float NAME_START_LEFT_MARGIN = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.learning_info_normal_type_name_start_left_margin);
    float NAME_END_LEFT_MARGIN = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.learning_info_normal_type_name_end_left_margin);
    /**
     * Start as true so the first changeName and changeGrade calls measure the text views.
     * resetWhenRefresh sets them back to true on every onShow, because new text changes the
     * widths.
     */
    boolean mFirstMeasureName = true;
    boolean mFirstMeasureGrade = true;
    @BindView(R.id.tv_info_cnt)
    TextView tvInfoCnt;
    @BindView(R.id.iv_info_icon)
    ImageView ivInfoIcon;
    @BindView(R.id.iv_online_icon)
    ImageView ivOnlineIcon;
    /**
     * Height of the collapsing toolbar, read on the first offset callback after firstMeasure is
     * set. The change methods use it as the expanded container height when they compute vertical
     * targets.
     */
    private int mFirstContainerHeight;
    boolean firstMeasure = true;
    @BindView(R.id.toolbar)
    View mToolbar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    /**
     * Y coordinate used by handler message 0 when it builds its synthetic ACTION_UP event.
     */
    private float mCurrTouchY;
    /**
     * True from showHistory until returnToHome. While it is set, onCollapsed disables coordinator
     * touches, toggleDisableSwipe will not re-enable refresh, onTabSelect and the history
     * refresh-back callback go home, and nothing else expands the header.
     */
    private boolean mEnterOrInHistoryMode;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Runs on the thread whose looper was current when the helper was created. Message 1 is posted
     * 10 ms after the cover slide-in reaches 0; it shows the cover title and the history tab after
     * that frame and forces them to redraw.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Dispatch a synthetic ACTION_UP at the last touch position
                    long upTime = SystemClock.uptimeMillis();
                    // x is fixed at 0 and only y comes from mCurrTouchY.
                    mRootView.dispatchTouchEvent(MotionEvent.obtain(upTime, upTime, MotionEvent.ACTION_UP, 0, mCurrTouchY, 0));
                    break;
                case 1:
                    mCoverTitleLayout.setVisibility(View.VISIBLE);
                    mHistoryTab.setVisibility(View.VISIBLE);
                    // Both the posted and the immediate invalidate are issued, so the tab strip
                    // redraws whether or not this message arrives during a layout pass.
                    mHistoryTab.postInvalidate();
                    mHistoryTab.invalidate();
                    break;
                default:
                    break;
            }
        }
    };
    private View mRootView;
    float GRADE_END_TEXT_SIZE = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.learning_info_normal_type_grade_end_text_size);
    float GRADE_START_TOP_MARGIN = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.learning_info_normal_type_grade_start_top_margin);
    float GRADE_END_TOP_MARGIN = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.learning_info_normal_type_grade_end_top_margin);
    float GRADE_START_LEFT_MARGIN = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.learning_info_normal_type_grade_start_left_margin);
    /**
     * Course fragments from the last initTab, in page order. The list is cleared on each rebuild,
     * and returnToHome calls returnToTop on each entry.
     */
    ArrayList<LearningInfoHomeCourseFragment> mFragmentList = new ArrayList<>();
    /**
     * Status bar height on KitKat and above, otherwise 0. init adds it to the toolbar height and
     * to the top margins of the title holders, so the pinned bar also covers the status bar area.
     */
    private int mVirtualStatusbarHeight;
    @BindView(R.id.top_layout)
    View mTopLayout;
    @BindView(R.id.bottom_layout)
    View mBottomLayout;
    @BindView(R.id.collapsed_title_bg)
    View mCollapsedTitleBg;
    @BindView(R.id.tv_slogan)
    TextView mTvSlogan;
    @BindView(R.id.rl_normal_info)
    View mRlNormalInfo;
    /**
     * Flipped each time the global layout listener resizes the collapsed background, so that width
     * alternates between the screen width and the screen width plus 1 px.
     */
    boolean toggle;
    /**
     * Set by resetWhenRefresh so that mAppLayoutOnGlobalLayoutListener resizes the course pager
     * once after each refresh.
     */
    private boolean mFirstMeasureAppLayout;
    @BindView(R.id.cover_iv_head_icon)
    CircleImageView mCoverCivChildLogo;
    @BindView(R.id.viewpager2)
    ViewPager viewPager2;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBar;
    /**
     * Copy of the model's subjects with every null removed. Both pagers are built from this list
     * in order, so index i names the same subject in viewPager, viewPager2 and here.
     */
    private List<Subject> mSubjects;
    /**
     * Kept so that each rebuild can remove the previous listener before adding a new one. Without
     * this, every refresh would add another listener and report each page change one more time.
     */
    private ViewPager.OnPageChangeListener mCoursePageChangeListener;
    private ViewPager.OnPageChangeListener mHistoryPageChangeListener;
    /**
     * Set only by showHistory(true). The next full collapse lets onCollapsed run even without a
     * rising fraction; onCollapsed then clears the flag and shows the history tab holder.
     */
    private boolean mClickTrgger;
    @BindView(R.id.layout_switch_child)
    View mLayoutSwitchChild;
    @BindView(R.id.rl_sw_child)
    TextView rlSwitchChild;
    @BindView(R.id.ll_learning_ability_container)
    LinearLayout mLlLearningAbilityContainer;
    /**
     * Converts the app bar offset into a collapse fraction and drives all header animation from
     * it. With a scroll range of 300 px, an offset of -150 gives 0.5, and -300 gives 1.0 (fully
     * collapsed).
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int totalRange = mAppBar.getTotalScrollRange();
            // A range of 0 means nothing can scroll yet, and the fraction below would divide by
            // zero.
            if (totalRange == 0) return;
            // firstMeasure is set again by every pass of the top layout's global layout listener,
            // so the container height is read once more after each layout change, before any
            // collapse motion.
            if (firstMeasure) {
                firstMeasure = false;
                mFirstContainerHeight = mCollapsingToolbarLayout.getHeight();
            }


            float percent = Math.abs(verticalOffset) / (totalRange * 1.0f);
            Log.d("verticalOffset mAppBar.getTop()" + mAppBar.getTop());
            if (percent == 0.0f) {
                mCurrentState = State.EXPANDED;
            } else if (percent == 1.0f) {
                mCurrentState = State.COLLAPSED;
                if (mClickTrgger || mLastPercent < percent) {
                    onCollapsed();
                }
                // The cover title layout is shown only at a fraction of exactly 1. Any fraction
                // between 0 and 1 hides it again and shows the header avatar.
                toggleTitleLayoutVisible(true);
            } else {
                toggleTitleLayoutVisible(false);
                if (mCurrentState != State.COLLAPSED) {
                }
                mCurrentState = State.IDLE;
                mCurrentState = State.COLLAPSED;
            }

            if (totalRange != 0) {
                Log.d("verticalOffset onOffsetChanged" + verticalOffset
                        + "mCurrentState" + mCurrentState + "totalRange" + totalRange + "percent " + percent + "mLastPercent" + mLastPercent);

                // changeName must run before changeGrade, because changeGrade places the grade
                // after the name using mEndNameWidth, which changeName measures. mLastPercent is
                // stored last so the next callback can compare against this fraction.
                changeIcon(percent, verticalOffset);
                changeName(percent, verticalOffset);
                changeGrade(percent, verticalOffset);
                changeBG(percent, verticalOffset);

                mLastPercent = percent;
            }
        }
    };
    private float mLastPercent;
    /**
     * Registered on the top layout by resetWhenRefresh. It waits for a pass where the top layout
     * has a height, then sizes the collapsed-title background to the screen width and to the top
     * plus bottom layout heights plus 50 dp. For example, 400 + 200 px plus 50 dp at density 3
     * gives 750 px.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            firstMeasure = true;
            if (mTopLayout.getHeight() != 0) {
                // Size the collapsed title background to cover the header area
                ViewGroup.LayoutParams layoutParams = mCollapsedTitleBg.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(mContext) + (toggle ? 1 : 0);
                layoutParams.height = mTopLayout.getHeight() + mBottomLayout.getHeight() + ScreenUtils.dip2px(mContext, 50);
                mCollapsedTitleBg.setVisibility(View.VISIBLE);
                mCollapsedTitleBg.requestLayout();
                Log.d("mTopLayout" + mTopLayout.getHeight());
                toggle = !toggle;
                // Unregisters itself after the first pass with a measured height, so the
                // background is sized once per refresh. Every pass before that sets firstMeasure
                // back to true.
                mTopLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);

            }
        }
    };

    /**
     * Stays registered on the app bar. Once per refresh, after the app bar is measured, it sets
     * the course pager's height to the coordinator height minus the app bar height. For example,
     * 1800 - 600 = 1200 px, which fills the space under the expanded header.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mAppLayoutOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mFirstMeasureAppLayout && mAppBar.getHeight() != 0) {
                mFirstMeasureAppLayout = false;
                ViewGroup.LayoutParams lp2 = viewPager.getLayoutParams();
                lp2.height = mCustomCoordinatorlayout.getHeight() - mAppBar.getHeight();
                Log.d("lp2.height" + mAppBar.getHeight());
                viewPager.requestLayout();
            }
        }
    };
    @BindView(R.id.bottom_hint_view)
    View bottomHintView;
    private State mCurrentState = State.IDLE;

    /**
     * ButterKnife must bind the views from the given layout before init runs, because init reads
     * their layout params at once.
     */
    public HomeNormalViewHelper(View view, View rootView, Context context, Fragment fragment, LearningInfoNewMvpLceFragment.IOnClickListener clickListener) {
        mLayout = view;
        mRootView = rootView;
        mContext = context;
        parentFragment = fragment;
        this.clickListener = clickListener;
        ButterKnife.bind(this, view);
        init();

    }

    private void init() {
        setTextShader();
        // Registers this helper with the custom coordinator layout, and below hands it the app
        // bar's FlingBehavior and the pager's DrawerBehavior when those are the attached
        // behaviors. An instanceof check already fails for null.
        mCustomCoordinatorlayout.setHomeNormalViewHelper(this);
        mAppBar.addOnOffsetChangedListener(mOnOffsetChangedListener);
        mAppBar.getViewTreeObserver().addOnGlobalLayoutListener(mAppLayoutOnGlobalLayoutListener);
        if (mAppBar.getLayoutParams() != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBar
                    .getLayoutParams();
            CoordinatorLayout.Behavior appBehavior = layoutParams.getBehavior();
            if (appBehavior != null && appBehavior instanceof FlingBehavior) {
                mCustomCoordinatorlayout.setAppBehaivior((FlingBehavior) appBehavior);
            }
        }
        if (viewPager.getLayoutParams() != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) viewPager
                    .getLayoutParams();
            CoordinatorLayout.Behavior appBehavior = layoutParams.getBehavior();
            if (appBehavior != null && appBehavior instanceof DrawerBehavior) {
                mCustomCoordinatorlayout.setDrawerBehavior((DrawerBehavior) appBehavior);
            }
        }

        // On KitKat and above, both title holders are pushed down by the status bar height so
        // their content starts below the status bar.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) mTitleHolderLayout.getLayoutParams();
            titleLp.topMargin = statusBarHeight;
            RelativeLayout.LayoutParams coverLp = (RelativeLayout.LayoutParams) mCoverTitleLayout.getLayoutParams();
            coverLp.topMargin = statusBarHeight;

            mVirtualStatusbarHeight = statusBarHeight;
        }

        // The pinned toolbar height is the collapsed title plus the tab strip plus any status bar
        // height. The app bar's scroll range is whatever part of the collapsing layout lies beyond
        // that.
        mToolbar.getLayoutParams().height = BaseApplication.getContext().getResources().
                getDimensionPixelSize(R.dimen.learning_info_normal_type_collapsed_title_height) + BaseApplication.getContext().getResources().
                getDimensionPixelSize(R.dimen.learning_info_normal_type_tab_height) + mVirtualStatusbarHeight;
        llFakeTitle.setVisibility(View.GONE);

        // From Lollipop on, clearing the outline provider removes the app bar's elevation shadow.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mAppBar.setOutlineProvider(null);
        }


        mCourseSlidingTab.setHorizontalFadingEdgeEnabled(true);
        mHistoryTab.setHorizontalFadingEdgeEnabled(true);


        if (mVirtualStatusbarHeight == 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLayoutSwitchChild
                    .getLayoutParams();
        }


        // Gives the header avatar a 2 dp border in a fixed color.
        mCivChildLogo.setBorderColor(Color.parseColor("#FF8E85"));
        mCivChildLogo.setBorderWidth(ScreenUtils.dip2px(mContext, 2f));

    }

    /**
     * Draws a shadow under the switch-child text: a 2 dp blur radius, no x offset, shifted 1 dp
     * down, in a fixed red.
     */
    private void setTextShader() {
        int color = Color.parseColor("#ED3636");
        int radius = ScreenUtils.dip2px(mContext, 2f);
        int dy = ScreenUtils.dip2px(mContext, 1f);
        rlSwitchChild.setShadowLayer(radius, 0, dy, color);
    }


    /**
     * Rebuilds the course pager with one fragment per non-null subject, titled by changeString. A
     * null list hides the tab strip and the pager. A non-null empty list produces an empty title
     * array, so both stay visible with no pages.
     */
    private void initTab(List<Subject> subjectList, Subject firstSubject) {
        String[] gradeArray = null;
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        mFragmentList.clear();
        if (subjectList != null) {
            gradeArray = new String[subjectList.size()];
            int indexOfTitle = 0;
            for (int j = 0; j < subjectList.size(); j++) {
                Subject subject = subjectList.get(j);
                if (subject != null) {
                    gradeArray[indexOfTitle] = changeString(subject);
                    indexOfTitle++;

                    LearningInfoHomeCourseFragment courseFragment = new
                            LearningInfoHomeCourseFragment();
                    courseFragment.setSubject(subject);
                    // Only the fragment at position 0 receives the model's first subject.
                    if (j == 0) {
                        courseFragment.setFirstSubject(firstSubject);
                    }
                    courseFragment.setOnItemClickListener(clickListener);
                    // The see-history link inside a course page opens history as a click, not a
                    // drag, so mClickTrgger stays false.
                    courseFragment.setSeeHistoryClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showHistory(false);
                        }
                    });
                    fragmentList.add(courseFragment);
                    mFragmentList.add(courseFragment);
                }
            }
        }
        if (gradeArray == null) {
            mCourseSlidingTab.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        } else {
            mCourseSlidingTab.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            viewPager.setOffscreenPageLimit(1);
            // The tab strip's current tab is reset to 0 before the new adapter and titles are
            // attached to it.
            mCourseSlidingTab.setCurrentTabForReInit(0);
            CanRemoveFragmentAdapter adapter = new CanRemoveFragmentAdapter
                    (parentFragment.getChildFragmentManager(), fragmentList);
            viewPager.setAdapter(adapter);
            // Drops the listener from the previous build. On the first build the field is still
            // null.
            viewPager.removeOnPageChangeListener(mCoursePageChangeListener);
            mCoursePageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int
                        positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    StatisticalBurialAgent.onEvent(mContext, "study_qiehuankemu");
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            viewPager.addOnPageChangeListener(mCoursePageChangeListener);

            mCourseSlidingTab.setViewPager(viewPager, gradeArray);
        }
    }

    /**
     * Builds the history pager from the same subject list and in the same order as the course
     * pager, so that showHistory and returnToHome can copy the selected index between them. A null
     * list leaves the history pager untouched.
     */
    private void initHistoryTab(List<Subject> subjects) {
        if (subjects != null) {
            HashMap<String, Fragment> fragmentHashMap = new HashMap<String, Fragment>();
            ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
            CustomSlidingTabLayout slidingTabLayout = (CustomSlidingTabLayout) mLayout.findViewById
                    (R.id.history_tab);
            LearningInfoHistoryMvpLceFragment historyFragment;
            // 获取标题
            String[] gradeArray = new String[subjects.size()];
            for (int j = 0; j < gradeArray.length; j++) {
                historyFragment = new LearningInfoHistoryMvpLceFragment();
                historyFragment.setClickListener(clickListener);
                // Each history page's refresh-back callback returns to the home view only while
                // history mode is active.
                historyFragment.setOnRefreshBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEnterOrInHistoryMode) {
                            returnToHome();
                        }
                    }
                });
                Subject subject = subjects.get(j);
                // When a subject is null, its title stays null, but a fragment is still added at
                // that index to keep the positions aligned.
                if (subject != null) {
                    historyFragment.setSubject(subject.getName());
                    gradeArray[j] = subject.getName();
                }

                fragmentHashMap.put(gradeArray[j], historyFragment);
                fragmentList.add(historyFragment);
            }
            // The history tab strip is found again through mLayout rather than through the bound
            // mHistoryTab field.
            viewPager2.setOffscreenPageLimit(1);
            slidingTabLayout.setCurrentTabForReInit(0);
            CanRemoveFragmentAdapter adapter = new CanRemoveFragmentAdapter
                    (parentFragment.getChildFragmentManager(), fragmentList);
            viewPager2.setAdapter(adapter);
            viewPager2.removeOnPageChangeListener(mHistoryPageChangeListener);
            mHistoryPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int
                        positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    StatisticalBurialAgent.onEvent(mContext, "study_qiehuankemu");
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            viewPager2.addOnPageChangeListener(mHistoryPageChangeListener);
            slidingTabLayout.setViewPager(viewPager2, gradeArray);
        }
    }

    /**
     * Leaves history mode. The flag is cleared first, so that toggleDisableSwipe can enable
     * refresh again during the steps that follow. hideCover then re-enables refresh and slides the
     * cover away, touches are re-enabled, the header expands with animation, and every course page
     * scrolls to its top.
     */
    private void returnToHome() {
        mEnterOrInHistoryMode = false;
        hideCover();
        mCustomCoordinatorlayout.toggleDisableTouchEvent(false);
        mHistoryTabHolder.setVisibility(View.INVISIBLE);
        mAppBar.setExpanded(true, true);
        AutoChangeRangeHelper.animateListView(viewPager, false);
        if (mFragmentList != null) {
            for (int i = 0; i < mFragmentList.size(); i++) {
                LearningInfoHomeCourseFragment fragment = mFragmentList.get(i);
                if (fragment != null) {
                    fragment.returnToTop();
                }
            }
        }
        // Selects the course page whose index matches the current history page, but only when that
        // index lies within mSubjects.
        int currSelect = viewPager2.getCurrentItem();
        Subject subject;
        try {
            if (mSubjects != null && currSelect < mSubjects.size()) {
                subject = mSubjects.get(currSelect);
                viewPager.setCurrentItem(currSelect);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends status 1 on RxBus to allow pull-to-refresh again (showHistory and toggleDisableSwipe
     * send 0 to block it), then starts the 200 ms slide-down of the cover.
     */
    private void hideCover() {
        MsgRefreshEnableChanged refreshEnableMsg = new MsgRefreshEnableChanged();
        refreshEnableMsg.setStatus(1);
        RxBus.getInstance().send(refreshEnableMsg);
        animateShowCover(false);
    }

    @Override
    public void onGetData() {
    }

    @Override
    public void onSwitchLayout() {
        if (mLayout != null)
            mLayout.setVisibility(View.GONE);
    }

    @Override
    public void onShow(LearningInfoNewModel model) {
        if (model != null) {
            // For example, if page 2 was showing a subject named Math, mBeforeSelectTitle becomes
            // Math. After the rebuild, that name is looked up again even if the subject has moved
            // to another index.
            int currSelect = viewPager.getCurrentItem();
            Subject subject;
            try {
                if (mSubjects != null && currSelect < mSubjects.size()) {
                    subject = mSubjects.get(currSelect);
                    if (subject != null) {
                        mBeforeSelectTitle = subject.getName();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            resetWhenRefresh();
            if (mLayout != null) {
                mLayout.setVisibility(View.VISIBLE);
                String headUrl = "";
                String name = "";
                String grade1 = "";
                String slogan = "";
                int capabilityLevel = 0;
                ChildInfo childInfo = model.getChildInfo();
                // Used when no head image URL is given. Gender 0 and gender 1 each choose their
                // own image, and any other value keeps the default picture. The same image also
                // serves as Glide's placeholder and error image.
                int picLocal = R.mipmap.study_pic_unknow;

                if (childInfo != null) {
                    headUrl = childInfo.getHeadImg();
                    if (TextUtils.isEmpty(headUrl)) {
                        long gender = childInfo.getGender();
                        if (gender == 0) {
                            picLocal = R.mipmap.study_pic_gril;
                        } else if (gender == 1) {
                            picLocal = R.mipmap.study_pic_boy;
                        }
                    }

                    name = childInfo.getName();
                    grade1 = childInfo.getGrade();
                    slogan = childInfo.getNote();
                    // A null capability level leaves it at 0 for the star display.
                    Long capabilityLevelLong = model.getChildInfo().getCapabilityLevel();
                    if (capabilityLevelLong != null) {
                        capabilityLevel = capabilityLevelLong.intValue();
                    }
                }


                if (TextUtils.isEmpty(headUrl)) {
                    mCivChildLogo.setImageResource(picLocal);
                    mCoverCivChildLogo.setImageResource(picLocal);
                } else {
                    // The header avatar and the cover avatar are loaded by two separate Glide
                    // requests with the same options. Each listener sets the drawable itself and
                    // returns false, so Glide also delivers it to the target.
                    Glide.with(mContext)
                            .load(headUrl)
                            .diskCacheStrategy(
                                    DiskCacheStrategy.ALL)// 缓存多个尺寸
                            .error(picLocal) // 加载出错图片
                            .placeholder(picLocal) // 加载完成前的占位图
                            .centerCrop()
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String
                                        model, Target<GlideDrawable> target, boolean
                                                                   isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String
                                        model, Target<GlideDrawable> target, boolean
                                                                       isFromMemoryCache, boolean isFirstResource) {
                                    try {
                                        if (mCivChildLogo != null) {
                                            mCivChildLogo.setImageDrawable(resource);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return false;
                                }
                            })
                            .into(mCivChildLogo);
                    Glide.with(mContext)
                            .load(headUrl)
                            .diskCacheStrategy(
                                    DiskCacheStrategy.ALL)// 缓存多个尺寸
                            .error(picLocal) // 加载出错图片
                            .placeholder(picLocal) // 加载完成前的占位图
                            .centerCrop()
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String
                                        model, Target<GlideDrawable> target, boolean
                                                                   isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String
                                        model, Target<GlideDrawable> target, boolean
                                                                       isFromMemoryCache, boolean isFirstResource) {
                                    try {
                                        if (mCoverCivChildLogo != null) {
                                            mCoverCivChildLogo.setImageDrawable(resource);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return false;
                                }
                            })
                            .into(mCoverCivChildLogo);
                }


                // An empty name or grade falls back to fixed placeholder strings in the header.
                // The cover copies below get the raw values instead.
                mTvName.setText(TextUtils.isEmpty(name) ? "未知" : name);
                mTvGrade.setText(TextUtils.isEmpty(grade1) ? "无年级" : grade1);
                mTvSlogan.setText(slogan);
                if (model.getChildInfo() != null) {
                    LearningInfoNewMvpLceFragment.displayAbilityStar(mContext, mLlLearningAbilityContainer, capabilityLevel);
                }
                // The switch-child entry appears only when there is more than one child. INVISIBLE
                // keeps its space in the layout.
                if (model.getHasChildNum() > 1) {
                    mLayoutSwitchChild.setVisibility(View.VISIBLE);
                    rlSwitchChild.setVisibility(View.VISIBLE);
                } else {
                    mLayoutSwitchChild.setVisibility(View.INVISIBLE);
                    rlSwitchChild.setVisibility(View.INVISIBLE);
                }

                tvInfoCnt.setVisibility(View.INVISIBLE);
                String tempStr;
                tempStr = mContext.getString(R.string.no_course_agenda_now);
                // A count of 0 uses the no-agenda string. Otherwise the count goes into the format
                // string, so a count of 3 becomes that template filled with "3". The hours text
                // below follows the same rule.
                if (model.getLeftCourseCount() != 0) {
                    tempStr = "" + model.getLeftCourseCount();
                    tempStr = String.format(mContext.getString(R.string.course_agenda_now), tempStr);
                }
                String tempStr2 = mContext.getString(R.string.no_course_hour_now);
                if (model.getLeftCourseHours() != 0) {
                    tempStr2 = "" + model.getLeftCourseHours();
                    tempStr2 = String.format(mContext.getString(R.string.course_hour_now), tempStr2);
                }

                tvCourseAgenda.setText(tempStr);
                tvCourseHour.setText(tempStr2);

                mCoverTvChildName.setText(name);
                mCoverTvGrade.setText(grade1);
                // Both info-count badges end up GONE after each refresh.
                tvInfoCnt.setVisibility(View.GONE);
                mCoverTvInfoCnt.setVisibility(View.GONE);

                Subject firstSubject = model.getFirstSubject();
                // The list is copied before every null entry is removed, so the model's own list
                // is left unchanged. Because of this, initTab and initHistoryTab only ever see
                // non-null subjects.
                mSubjects = model.getSubjects();
                if (mSubjects != null) {
                    mSubjects = new ArrayList<>(mSubjects);
                    mSubjects.removeAll(Collections.singleton(null));
                }
                initTab(mSubjects, firstSubject);
                initHistoryTab(mSubjects);
                try {
                    if (mSubjects != null) {
                        Subject tempSubject;
                        int currIndex = -1;
                        // Finds the first subject whose name matches the one saved before the
                        // rebuild and selects that index in both pagers. If nothing matches, or no
                        // name was saved, this step selects nothing.
                        for (int i = 0; i < mSubjects.size(); i++) {
                            tempSubject = mSubjects.get(i);
                            if (tempSubject != null) {
                                String title = tempSubject.getName();
                                if (!TextUtils.isEmpty(mBeforeSelectTitle)
                                        && mBeforeSelectTitle.equals(title)) {
                                    currIndex = i;
                                    break;
                                }
                            }
                        }
                        if (currIndex != -1) {
                            viewPager.setCurrentItem(currIndex);
                            viewPager2.setCurrentItem(currIndex);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Name of the subject that was selected when onShow last began. It keeps its value across
     * refreshes until a later onShow replaces it.
     */
    String mBeforeSelectTitle;

    /**
     * Tab title for a subject. A null type or "regular-lesson" gives the plain name. "test-lesson"
     * with a non-null name gives the name plus a fixed suffix. Any other type gives the plain
     * name.
     */
    public static String changeString(Subject subject) {
        String lessonType = subject.getType();
        if ((lessonType != null && lessonType.equals("regular-lesson")) || lessonType == null) {
            return subject.getName();
        } else if (lessonType != null && lessonType.equals("test-lesson")) {
            String name = subject.getName();
            if (name != null) return subject.getName() + "测评课";
            return subject.getName();
        } else
            return subject.getName();
    }

    /**
     * Called when the host tab is selected. In history mode it goes back to the home view;
     * otherwise it expands the header with animation.
     */
    public void onTabSelect(boolean select) {
        if (select) {
            if (mEnterOrInHistoryMode) {
                returnToHome();
            } else {
                mAppBar.setExpanded(true, true);
            }
        }
    }

    /**
     * Last collapse fraction from the offset listener: 0 when expanded, 1 when fully collapsed.
     */
    public float getLastPercent() {
        return mLastPercent;
    }

    /**
     * Runs at full collapse. A pending drag-open shows the history tab holder and clears the flag.
     * In history mode, coordinator touches are disabled so the collapsed state stays in place.
     */
    private void onCollapsed() {
        if (mClickTrgger) {
            mClickTrgger = false;
            mHistoryTabHolder.setVisibility(View.VISIBLE);
            Log.d("onCollapsed visible");
        }
        if (mEnterOrInHistoryMode) {
            mCustomCoordinatorlayout.toggleDisableTouchEvent(true);
        }
    }

    /**
     * @param byDrag true when the history is opened by dragging, false when opened by a click
     */
    public void showHistory(boolean byDrag) {
        // The byDrag value only picks the analytics event and decides whether the next full
        // collapse shows the history tab holder through onCollapsed.
        if (byDrag) {
            mClickTrgger = true;
            StatisticalBurialAgent.onEvent(mContext, "study_lishikecheng_huadong");
        } else {
            StatisticalBurialAgent.onEvent(mContext, "study_lishikecheng");
        }
        // The history pager is moved to the same index as the current course page.
        int currSelect = viewPager.getCurrentItem();
        Subject subject;
        try {
            if (mSubjects != null && currSelect < mSubjects.size()) {
                subject = mSubjects.get(currSelect);
                viewPager2.setCurrentItem(currSelect);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cover slide-in and the app bar collapse start here, but the collapse finishes later,
        // through the offset listener. By then mEnterOrInHistoryMode is already true, so
        // onCollapsed disables touches. Status 0 on RxBus then blocks pull-to-refresh.
        animateShowHistory();
        AutoChangeRangeHelper.animateListView(viewPager, true);
        mEnterOrInHistoryMode = true;
        MsgRefreshEnableChanged refreshEnableMsg = new MsgRefreshEnableChanged();
        refreshEnableMsg.setStatus(0);
        RxBus.getInstance().send(refreshEnableMsg);
    }

    private void animateShowHistory() {
        animateShowCover(true);
        mAppBar.setExpanded(false, true);
    }

    /**
     * Slides the cover vertically. Forward moves it from the screen height to 0 over 500 ms.
     * Backward moves it from 0 to the screen height over 200 ms and hides the cover title at once.
     * Each frame sets the cover's translation and makes it visible.
     */
    private void animateShowCover(final boolean forward) {
        final int screenHeight = ScreenUtils.getScreenHeight(mContext);
        final ValueAnimator animatorY;
        if (forward) {
            animatorY = ValueAnimator.ofFloat(screenHeight, 0)
                    .setDuration(500);
        } else {
            animatorY = ValueAnimator.ofFloat(0, screenHeight)
                    .setDuration(200);
            mCoverTitleLayout.setVisibility(View.INVISIBLE);
        }
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float currentPoint = (Float) animation.getAnimatedValue();
                ViewHelper.setTranslationY(cover, currentPoint);

                cover.setVisibility(View.VISIBLE);

                if (forward) {
                    // When the forward slide reaches 0, the history tab holder is shown, and
                    // message 1 is posted to show the cover title and history tab 10 ms later.
                    if (currentPoint == 0) {
                        myHandler.sendEmptyMessageDelayed(1, 10);
                        mHistoryTabHolder.setVisibility(View.VISIBLE);
                        Log.d("onCollapsed currentPoint" + currentPoint);
                    } else {
                        if (mHistoryTabHolder.getVisibility() != View.INVISIBLE) {
                            Log.d("onCollapsed INVISIBLE");
                        }
                    }
                } else {
                    if (currentPoint == screenHeight) {
                    }
                }
            }
        });
        animatorY.start();
    }

    /**
     * The collapsed-title background's alpha equals the fraction: transparent when expanded,
     * opaque when collapsed, and half at 0.5.
     */
    private void changeBG(float percent, int verticalOffset) {
        Log.d("mTopLayout changeBG" + mCollapsedTitleBg.getHeight() + "mTopLayout.getHeight()" + mTopLayout.getHeight());
        ViewHelper.setAlpha(mCollapsedTitleBg, percent);
        mCollapsedTitleBg.setVisibility(View.VISIBLE);
    }

    /**
     * Scales the avatar from 1 to endSize/startSize. With sizes of 80 px and 40 px, the scale is
     * 0.75 at 0.5 and 0.5 at 1. Centres are compared because scaling pivots on the view centre.
     * The vertical target adds the scrolled-away height (container height minus collapsed title
     * minus tab) to the end margin.
     */
    private void changeIcon(float percent, int verticalOffset) {
        float startValue = HEAD_ICON_START_WIDTH_OR_HEIGHT;
        float endValue = HEAD_ICON_END_WIDTH_OR_HEIGHT;
        float progressScale = endValue / startValue;
        float progressScale2 = 1.0f + (progressScale - 1) * percent;
        ViewHelper.setScaleX(mCivChildLogo, progressScale2);
        ViewHelper.setScaleY(mCivChildLogo, progressScale2);

        float headStartTopMargin = HEAD_ICON_START_TOP_MARGIN;
        float headEndTopMargin = HEAD_ICON_END_TOP_MARGIN;

        float diffY = (headStartTopMargin + HEAD_ICON_START_WIDTH_OR_HEIGHT / 2)
                - (headEndTopMargin + HEAD_ICON_END_WIDTH_OR_HEIGHT / 2 + mFirstContainerHeight - COLLAPSED_TITLE_HEIGHT - TAB_HEIGHT);
        float headDeltaValueTopY = -diffY * percent;
        ViewHelper.setTranslationY(mCivChildLogo, headDeltaValueTopY);

        float headStartLeftMargin = HEAD_ICON_START_LEFT_MARGIN;
        float headEndLeftMargin = HEAD_ICON_END_LEFT_MARGIN;

        // For example, a start margin of 20 with a 40 px half-size gives a centre at 60, and an
        // end margin of 10 with a 20 px half-size gives 30. So diffX is 30, and the translation is
        // -15 at a fraction of 0.5.
        float diffX = (headStartLeftMargin + HEAD_ICON_START_WIDTH_OR_HEIGHT / 2)
                - (headEndLeftMargin + HEAD_ICON_END_WIDTH_OR_HEIGHT / 2);
        float headDeltaValueLeftX = -diffX * percent;
        ViewHelper.setTranslationX(mCivChildLogo, headDeltaValueLeftX);
    }

    /**
     * Moves and scales the name the same way as the avatar. The scale ratio is the end text width
     * over the current width. The vertical target uses the cover name's top plus half the end text
     * size, and the color is interpolated from the start value to the end value by the fraction.
     */
    private void changeName(float percent, int verticalOffset) {
        if (mFirstMeasureName) {
            mFirstMeasureName = false;
            mStartNameWidth = mTvName.getWidth();
            mStartNameHeight = mTvName.getHeight();
            if (mTvName.getText() != null) {
                mEndNameWidth = mCoverTvChildName.getPaint().measureText(mTvName.getText(), 0, mTvName.getText().length());
            }
        }
        float lastSize = NAME_END_TEXT_SIZE;
        float progressScale = (mEndNameWidth / mStartNameWidth);

        float progressScale2 = 1.0f + (progressScale - 1) * percent;
        ViewHelper.setScaleX(mTvName, progressScale2);
        ViewHelper.setScaleY(mTvName, progressScale2);

        float headStartMargin = NAME_START_TOP_MARGIN;
        float headEndMargin = mCoverTvChildName.getTop();

        float diffY = (headStartMargin + mStartNameHeight / 2)
                - (headEndMargin + lastSize / 2 + mFirstContainerHeight - COLLAPSED_TITLE_HEIGHT - TAB_HEIGHT);
        float headDeltaValueTopY = -diffY * percent;
        ViewHelper.setTranslationY(mTvName, headDeltaValueTopY);

        float headStartLeftMargin = NAME_START_LEFT_MARGIN;
        float headEndLeftMargin = NAME_END_LEFT_MARGIN;

        float diffX = (headStartLeftMargin + mStartNameWidth / 2)
                - (headEndLeftMargin + mEndNameWidth / 2);
        float headDeltaValueLeftX = -diffX * percent;
        ViewHelper.setTranslationX(mTvName, headDeltaValueLeftX);
        String startColor = "#FFffffff";
        String endColor = "#FF333333";
        mTvName.setTextColor(Color.parseColor(AutoChangeRangeHelper.caculateColor(startColor, endColor, percent)));
    }

    /**
     * Called at the start of each onShow. The flags make the next offset callbacks re-measure, and
     * the top layout listener is added again so the collapsed background is resized for the new
     * content.
     */
    private void resetWhenRefresh() {
        mFirstMeasureAppLayout = true;
        mFirstMeasureName = true;
        mFirstMeasureGrade = true;
        mTopLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * Same interpolation as changeName, applied to the grade. Its horizontal end sits after the
     * collapsed name: the name's end margin plus mEndNameWidth plus 10 dp. For example, 16 + 120
     * px plus 30 px at density 3 gives 166 px.
     */
    private void changeGrade(float percent, int verticalOffset) {
        if (mFirstMeasureGrade) {
            mFirstMeasureGrade = false;
            mStartGradeWidth = mTvGrade.getWidth();
            mStartGradeHeight = mTvGrade.getHeight();
            if (mTvGrade.getText() != null) {
                mEndGradeWidth = mCoverTvGrade.getPaint().measureText(mTvGrade.getText(), 0, mTvGrade.getText().length());
            }
            Log.d("mStartGradeWidth" + mStartGradeWidth + "mEndGradeWidth" + mEndGradeWidth);
        }
        float lastSize = GRADE_END_TEXT_SIZE;
        float progressScale = (mEndGradeWidth / mStartGradeWidth);

        float progressScale2 = 1.0f + (progressScale - 1) * percent;
        ViewHelper.setScaleX(mTvGrade, progressScale2);
        ViewHelper.setScaleY(mTvGrade, progressScale2);

        float headStartMargin = GRADE_START_TOP_MARGIN;
        float headEndMargin = GRADE_END_TOP_MARGIN;

        float diffY = (headStartMargin + mStartGradeHeight / 2)
                - (headEndMargin + lastSize / 2 + mFirstContainerHeight - COLLAPSED_TITLE_HEIGHT - TAB_HEIGHT);
        float headDeltaValueTopY = -diffY * percent;
        ViewHelper.setTranslationY(mTvGrade, headDeltaValueTopY);

        float headStartLeftMargin = GRADE_START_LEFT_MARGIN;
        float headEndLeftMargin = NAME_END_LEFT_MARGIN + mEndNameWidth + ScreenUtils.dip2px(mContext, 10);

        float diffX = (headStartLeftMargin + mStartGradeWidth / 2)
                - (headEndLeftMargin + mEndGradeWidth / 2);
        float headDeltaValueLeftX = -diffX * percent;
        ViewHelper.setTranslationX(mTvGrade, headDeltaValueLeftX);

        String startColor = "#FFFFDCDA";
        String endColor = "#FF666666";

        mTvGrade.setTextColor(Color.parseColor(AutoChangeRangeHelper.caculateColor(startColor, endColor, percent)));
    }

    /**
     * Returns the bound bottom hint view so the host can control it.
     */
    public View getBottomHintView() {
        return bottomHintView;
    }

    @OnClick({2131821891, 2131821895, 2131821857, 2131822722, 2131822724, 2131821887, 2131820853, 2131821113,
            2131821892, 2131821885, 2131821594, 2131821907, 2131821899, 2131821903, 2131821902})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
            case R.id.ll_learning_ability_container:
            case R.id.tv_grade:
                if (clickListener != null) {
                    clickListener.onViewClick(5, null);
                }
                break;
            case R.id.iv_info_icon:
                if (clickListener != null) {
                    clickListener.onViewClick(3, null);
                    // Only the home info icon also hides its count badge. The cover info icon
                    // sends the same code but leaves the badge as it is.
                    tvInfoCnt.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.cover_iv_info_icon:
                if (clickListener != null) {
                    clickListener.onViewClick(3, null);
                }
                break;
            case R.id.iv_online_icon:
            case R.id.cover_iv_online_icon:
                if (clickListener != null) {
                    clickListener.onViewClick(2, null);
                }
                break;
            case R.id.cover_iv_head_icon:
                returnToHome();
                break;
            case R.id.layout_switch_child:
                if (clickListener != null) {
                    clickListener.onViewClick(6, null);
                }
                break;
            case R.id.tv_slogan:
                if (clickListener != null) {
                    clickListener.onViewClick(12, null);
                }
                break;
            case R.id.civ_child_logo:
                if (clickListener != null) {
                    clickListener.onViewClick(4, null);
                }
                break;
            case R.id.tv_book_free_course:
            case R.id.iv_book_course:
            case R.id.tv_history_tab_book_free_course:
            case R.id.ll_book_course:
                if (clickListener != null) {
                    clickListener.onViewClick(10, null);
                }
                break;
            case R.id.ll_course_agenda:
                if (clickListener != null) {
                    clickListener.onViewClick(8, null);
                }
                break;
            case R.id.ll_course_hour:
                if (clickListener != null) {
                    clickListener.onViewClick(7, null);
                }
                break;

            default:
                break;
        }
    }

    /**
     * At full collapse, the header avatar and online icon are hidden and the cover title row is
     * shown. The cover's own name and grade stay hidden, since the translated mTvName and mTvGrade
     * sit at their positions at a fraction of 1.
     */
    private void toggleTitleLayoutVisible(boolean showCollapsed) {
        if (showCollapsed) {
            mCivChildLogo.setVisibility(View.INVISIBLE);
            ivOnlineIcon.setVisibility(View.INVISIBLE);
            mCoverTitleLayout.setVisibility(View.VISIBLE);
            mCoverTvGrade.setVisibility(View.INVISIBLE);
            mCoverTvChildName.setVisibility(View.INVISIBLE);
        } else {
            mCivChildLogo.setVisibility(View.VISIBLE);
            ivOnlineIcon.setVisibility(View.VISIBLE);
            mCoverTitleLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set by the offset listener from the collapse fraction.
     */
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Returns true only when a message was sent. Disabling needs a swipe layout that is not
     * refreshing right now. Enabling is refused while history mode is active, so a swipe cannot be
     * re-enabled underneath the history cover.
     */
    public boolean toggleDisableSwipe(boolean disable) {
        boolean didChange = false;
        if (disable) {
            if (swipeLayout != null && !swipeLayout.isRefreshing()) {
                MsgRefreshEnableChanged refreshEnableMsg = new MsgRefreshEnableChanged();
                refreshEnableMsg.setStatus(0);
                RxBus.getInstance().send(refreshEnableMsg);
                didChange = true;
            }
        } else {
            if (!mEnterOrInHistoryMode) {
                MsgRefreshEnableChanged refreshEnableMsg = new MsgRefreshEnableChanged();
                refreshEnableMsg.setStatus(1);
                RxBus.getInstance().send(refreshEnableMsg);
                didChange = true;
            }
        }
        return didChange;
    }

    /**
     * Required before toggleDisableSwipe(true) can have any effect, because a null swipe layout
     * makes the disable branch send nothing.
     */
    public void setSwipeLayout(SwipeRefreshLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }
}
