/*
 * Shows course charge records as one swipeable tab per hour category returned by the presenter.
 * initView reads the requested package type from the intent, and initData asks the presenter for
 * data. setData then builds one list fragment per category, preselects the tab whose package type
 * matches and hands that fragment the model it just received. Other tabs fetch their own data on
 * first selection through the ViewPager listener, while the show* and onNoData callbacks switch
 * between the loading, error, no-data and content layers.
 */
package com.cyvozo.parents.am.coursehour;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.coursehour.model.CourseChargeModel;
import com.cyvozo.parents.am.coursehour.presenter.CourseChargePresenter;
import com.cyvozo.parents.am.coursehour.view.CourseChargeListFragment;
import com.cyvozo.parents.am.coursehour.view.CourseChargeView;
import com.cyvozo.parents.am.db.DbUtils;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.log.Log;

import java.util.ArrayList;
import java.util.List;

public class CourseChargeActivity extends BaseMvpActivity<CourseChargeView, CourseChargePresenter> implements CourseChargeView {

    private static final String TAG = CourseChargeActivity.class.getSimpleName();
    @BindView(R.id.charge_sliding_tab)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    /**
     * Fragments in the same order as hourCategoryList, so one ViewPager position indexes both
     * lists alike.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    private List<CourseChargeModel.HourCategory> hourCategoryList=new ArrayList<>();
    /**
     * Tab titles, one per category, filled in setData.
     */
    private String[] gradeArray;

    @BindView(R.id.loadedError)
    View loadError;
    @BindView(R.id.loadingView)
    ProgressBar loadingView;
    @BindView(R.id.loadedNoData)
    LinearLayout llLoadedNoData;
    @BindView(R.id.btnNoData)
    Button btnNoData;
    @BindView(R.id.btnRefresh)
    Button btnRefresh;
    /**
     * Looked up with findViewById in initView rather than bound, so it is null when the layout
     * lacks that id; every state switch therefore checks it first.
     */
    LinearLayout llLoading;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    private CourseChargeModel courseChargeModel;

    @NonNull
    @Override
    public CourseChargePresenter createPresenter() {
        return new CourseChargePresenter();
    }

    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    private String type = "";
    private CourseChargeListFragment courseChargeListFragment;
    /**
     * Index of the tab that setData preselects; onPageSelected also updates it on each page
     * change.
     */
    private int position=0;

    /**
     * Package type requested through the intent; it is sent with every presenter request and also
     * picks the starting tab.
     */
    private long hourPkgType=0;
    private void initTab() {


        // The tab callbacks only log; data loading is driven by the ViewPager listener instead.
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.i(TAG,"onTabSelect"+position);
            }

            @Override
            public void onTabReselect(int position) {
                Log.i(TAG,"onTabReselect"+position);
            }
        });

        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i(TAG,"onPageSelected"+position);
                CourseChargeActivity.this.position=position;
                // The cast holds because setData only adds CourseChargeListFragment instances, and
                // the same index picks the matching category because both lists are filled in one
                // loop.
                CourseChargeListFragment chargeListFragment = (CourseChargeListFragment) fragmentList.get(position);
                // load a tab's data lazily the first time it is shown
                if(chargeListFragment.getIsFristLoadData()){
                    chargeListFragment.getData(hourCategoryList.get(position));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_charge;
    }

    @Override
    public void initView() {
        toolbarMid.setText(getString(R.string.course_management));
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        if (intent != null) {
            // The extra is read as a long; values of 99 or more fall back to 0, the same default
            // used when the extra is absent.
            hourPkgType = intent.getLongExtra("tabIndex",0L);
            if(hourPkgType>=99){
                hourPkgType=0;
            }
        }


        llLoading = (LinearLayout) findViewById(R.id.ll_loading);

        // initTab attaches listeners to mSlidingTabLayout and mViewpager, so those fields must
        // already be set when it runs.
        initTab();
    }

    @Override
    public void initListener() {

        toolbarLeft.setOnClickListener((v) -> {
            finish();
        });

        // Both retry buttons repeat the same request that initData makes.
        btnRefresh.setOnClickListener((v)->{
            loadData(false);
        });
        btnNoData.setOnClickListener((v)->{
            loadData(false);
        });
    }

    @Override
    public void initData() {
        DbUtils.getUser();
        Log.i("position"+position);
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        loadError.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the pager's space in the layout while the spinner is
        // shown.
        mViewpager.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);

        if (llLoading != null) {
            llLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showContent() {
        loadError.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        mSlidingTabLayout.setVisibility(View.VISIBLE);
        mViewpager.setVisibility(View.VISIBLE);

        if (llLoading != null) {
            llLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        loadingView.setVisibility(View.GONE);
        loadError.setVisibility(View.VISIBLE);
        // An error hides the no-data layer so that only one of the two is visible.
        llLoadedNoData.setVisibility(View.GONE);
        if (llLoading != null) {
            llLoading.setVisibility(View.GONE);
        }

    }

    @Override
    public void setData(CourseChargeModel bean) {
        llLoadedNoData.setVisibility( View.GONE);
        if (bean != null) {
            courseChargeModel= bean;
            // The category list drives everything below; when it is null the loaders are hidden
            // but no tabs are built.
            hourCategoryList = bean.getHourCategories();
            bean.getHourList();
            loadError.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);

            if (llLoading != null) {
                llLoading.setVisibility(View.GONE);
            }
            if (hourCategoryList != null) {

                // With the limit equal to the page count, every page stays alive off-screen, so a
                // tab that has loaded once is not recreated when the user swipes away and back.
                mViewpager.setOffscreenPageLimit(hourCategoryList.size());
                gradeArray = new String[hourCategoryList.size()];
                for (int i = 0; i < hourCategoryList.size(); i++) {
                    CourseChargeListFragment courseChargeListFragment = CourseChargeListFragment.getInstance();
                    gradeArray[i]= hourCategoryList.get(i).getTabTitle();
                    courseChargeListFragment.setCourseCategory(hourCategoryList.get(i));
                    fragmentList.add(courseChargeListFragment);
                    // preselect the tab matching the requested package type
                    if(hourCategoryList.get(i).getHourPkgType()==hourPkgType){
                        position=i;
                    }
                }
                mSlidingTabLayout.setVisibility(View.VISIBLE);
                // Only the preselected fragment gets the model from this response; the others load
                // their own data the first time onPageSelected reaches them.
                courseChargeListFragment = (CourseChargeListFragment) fragmentList.get(position);
                mSlidingTabLayout.setViewPager(mViewpager, gradeArray, CourseChargeActivity.this, fragmentList);
                mSlidingTabLayout.setCurrentTab(position);
                courseChargeListFragment.setData(courseChargeModel);
            }



        }


    }

    /**
     * pullToRefresh is ignored here: every request carries the stored hourPkgType together with
     * false.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        //不需要加载下拉刷新
        getPresenter().loadData(hourPkgType,false);
    }

    @Override
    public void onNoData() {
        loadingView.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        if (llLoading != null) {
            llLoading.setVisibility(View.GONE);
        }
        llLoadedNoData.setVisibility(View.VISIBLE);
    }



}
