/*
 * Hosts two tabs, each backed by its own fragment that CommonTabLayout places in
 * frame_course_content, and starts on the tab given by the DEFAULT_TAB intent extra. onCreate sets
 * the layout, reads the extra and then builds the tabs in initTab.
 */
package com.cyvozo.parents.am.coursehour;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CommonTabLayout;
import com.cyvozo.parents.am.commonview.TabsEntity;
import com.cyvozo.parents.am.coursehour.view.LearnedCourseFragment;
import com.cyvozo.parents.am.coursehour.view.RemainCourseFragment;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;

import java.util.ArrayList;

public class CourseHourActivity extends BaseAppCompatActivity {
    @BindView(R.id.course_tab)
    CommonTabLayout frameTab;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab labels. Their order fixes the tab order and has to match mFragments and both icon
     * arrays, because the loop in initTab indexes all three in parallel up to mTitles.length.
     */
    private String[] mTitles = {"\u5269\u4f59\u8bfe\u65f6",
            "\u5df2\u4e0a\u8bfe\u65f6"};

    /**
     * Both states use the same icon, so a tab looks the same whether or not it is selected.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.calendar_bottom, R.mipmap.calendar_bottom};
    private int[] mIconSelectIds = {
            R.mipmap.calendar_bottom, R.mipmap.calendar_bottom};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private RemainCourseFragment remainCourseFragment;
    private LearnedCourseFragment learnedCourseFragment;
    /**
     * Tab shown first; it is 0 when the intent has no DEFAULT_TAB extra, and it is passed to
     * setCurrentTab unchecked, so callers should send 0 or 1.
     */
    private int defautlPage=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initTab needs frameTab and toolbarLeft
        // bound to this layout before it runs.
        setContentView(R.layout.activity_course_hour);
        super.onCreate(savedInstanceState);
        initStatus();
        Intent intent = getIntent();
        if (intent != null) {
             defautlPage = intent.getIntExtra("DEFAULT_TAB", 0);
        }
        initTab();
    }



    private void initTab() {
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);

        toolbarLeft.setOnClickListener((v) -> {
            finish();
        });
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabsEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // Fragment order matches mTitles: index 0 holds RemainCourseFragment and index 1 holds
        // LearnedCourseFragment.
        remainCourseFragment = new RemainCourseFragment();
        mFragments.add(remainCourseFragment);
        learnedCourseFragment = new LearnedCourseFragment();
        mFragments.add(learnedCourseFragment);
        frameTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only selecting the second tab reports an analytics event, which is sent before
                // the fragment is switched.
                if (position == 1) {
                    StatisticalBurialAgent.onEvent(CourseHourActivity.this, "study_keshi_yishang");
                }
                frameTab.setFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        frameTab.setTabData(mTabEntities, this, R.id.frame_course_content, mFragments);
        frameTab.setCurrentTab(defautlPage);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
