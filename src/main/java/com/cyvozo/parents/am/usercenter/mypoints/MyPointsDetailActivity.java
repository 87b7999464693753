/*
 * Shows the points history as two tabs, additions and consumption, each backed by its own fragment
 * inside a CommonTabLayout. onCreate reads the "ConsumeDetail" extra, and initTab builds the tab
 * entries and fragments and hands them to the layout. onResume switches to the consumption tab
 * when that extra was true.
 */
package com.cyvozo.parents.am.usercenter.mypoints;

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
import com.cyvozo.parents.am.usercenter.mypoints.view.PointsConsumeDetailFragment;
import com.cyvozo.parents.am.usercenter.mypoints.view.PointsIncrementDetailFragment;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;

import java.util.ArrayList;

/**
 * 积分详情
 */
public class MyPointsDetailActivity extends BaseAppCompatActivity {
    @BindView(R.id.course_tab)
    CommonTabLayout frameTab;

    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;


    /**
     * The title and icon arrays are read by the same index as the fragment list, so index 0 is
     * additions and index 1 is consumption. Adding a tab needs an entry in all of them.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {"增加明细", "消耗明细"};
    private int[] mIconUnselectIds = {
            R.mipmap.calendar_bottom, R.mipmap.calendar_bottom};
    private int[] mIconSelectIds = {
            R.mipmap.calendar_bottom, R.mipmap.calendar_bottom};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private PointsIncrementDetailFragment pointsIncreamentDetailFragment;
    private PointsConsumeDetailFragment pointsConsumeDetailFragment;

    /**
     * Stays false when the intent or the extra is absent.
     */
    private boolean bConsume;//判断是否是消耗明细

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place while the base
        // class's onCreate runs.
        setContentView(R.layout.activity_my_points_detail);
        super.onCreate(savedInstanceState);
        initStatus();
        Intent intent = getIntent();
        if (null != intent) {
            bConsume = intent.getBooleanExtra("ConsumeDetail", false);
        }
        initTab();
    }


    private void initTab() {
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabsEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        pointsIncreamentDetailFragment = new PointsIncrementDetailFragment();
        mFragments.add(pointsIncreamentDetailFragment);

        pointsConsumeDetailFragment = new PointsConsumeDetailFragment();
        mFragments.add(pointsConsumeDetailFragment);
        // Selecting a tab swaps the content fragment; reselecting the current tab does nothing.
        frameTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                frameTab.setFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Called last, once the entry and fragment lists are complete and the listener is set.
        frameTab.setTabData(mTabEntities, this, R.id.frame_course_content, mFragments);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Switches to tab 1 only on the first resume, so the user's later choice is kept.
        if (bConsume) {
            frameTab.setCurrentTab(1);
            bConsume = false;
        }
    }

    /**
     * Adds nothing to the base cleanup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
