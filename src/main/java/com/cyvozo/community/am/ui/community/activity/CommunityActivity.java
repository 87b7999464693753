/*
 * Hosts a two-tab screen, a community feed and a personal page, inside a drawer layout whose left
 * menu slides the feed aside. initView finds the tab bar and drawer, installs the drawer listener,
 * then builds the tabs and fragments, which the tab bar swaps into its content frame. Drawer state
 * flows two ways: the feed fragment toggles the drawer through a callback, and the listener
 * records whether it is open so the back key can close it before leaving. The selected tab index
 * is kept in a field, saved with the instance state and restored onto the tab bar.
 */
package com.cyvozo.community.am.ui.community.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.DrawerCallback;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.view.BaseMvpActivity;
import com.cyvozo.community.am.base.view.CustomCommonTabLayout;
import com.cyvozo.community.am.base.view.CustomTabEntity;
import com.cyvozo.community.am.base.view.TabEntity;
import com.cyvozo.community.am.ui.community.presenter.CommunityActivityPresenter;
import com.cyvozo.community.am.ui.community.view.CommunityFragment;
import com.cyvozo.community.am.ui.homepage.fragment.HomePageFragment;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.StatusBarUtil;

import java.util.ArrayList;

public class CommunityActivity extends BaseMvpActivity<MvpView, CommunityActivityPresenter> {

    private final static String TAG = CommunityActivity.class.getSimpleName();
    /**
     * Tab titles; iconSelect, iconUnSelect and the two URL arrays are read at the same index in
     * initTab, so each must hold at least as many entries as this one.
     */
    private static final String[] titles = {"问答", "我的"};

    private static int[] iconSelect = {R.mipmap.home_icon_aq_sel, R.mipmap.home_icon_me_sel};
    private static int[] iconUnSelect = {R.mipmap.home_icon_aq, R.mipmap.home_icon_me};
    private static String[] mSelectIconUrls = new String[]{"", ""};
    private static String[] mUnSelectIconUrls = new String[]{"", ""};

    private CustomCommonTabLayout tabLayout;

    private CommunityFragment communityFragment;
    private HomePageFragment PersonalPageFragment;
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * tab Index
     */
    private int tabIndex = 0;
    private DrawerLayout mDrawerLayout;
    /**
     * Set by the drawer open and close callbacks and read by onKeyDown to decide whether back
     * closes the drawer or finishes the activity.
     */
    private boolean leftMenuOpened = false;
    /**
     * Handed to the feed fragment so it can open or close the drawer; it does nothing while
     * mDrawerLayout is still null, that is before initView has run.
     */
    private DrawerCallback mDrawerCallback = new DrawerCallback() {
        @Override
        public void toggleDrawer() {
            if (mDrawerLayout != null) {
                if (!mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }
            }
        }
    };


    @NonNull
    @Override
    public CommunityActivityPresenter createPresenter() {
        return new CommunityActivityPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community;
    }

    @Override
    public void initView() {
        StatusBarUtil.initStatusBar(this, Color.TRANSPARENT, false);
        tabLayout = (CustomCommonTabLayout) findViewById(R.id.frame_tab);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        initDrawerStyle();
        initTab();
    }

    private void initDrawerStyle() {
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Child 0 of the drawer layout is taken as the main content that moves with the
                // menu.
                View mContent = mDrawerLayout.getChildAt(0);
                View mMenu = drawerView;
                float scale = 1 - slideOffset;  //主内容的缩放(1->0)
                float leftScrale = 0.5f + slideOffset * 0.5f; //菜单的透明度(0.5->1)
                mMenu.setAlpha(leftScrale);
                // Shifts the main content right by the open fraction of the menu width: a 600 px
                // menu at offset 0.4 moves it 240 px, while the alpha above becomes 0.7.
                mContent.setTranslationX(mMenu.getWidth() * slideOffset);
                // The statistics event is sent only when the slide reaches exactly 1, the fully
                // open position.
                if (slideOffset == 1) {
                    StatisticalUtils.onEvent(CommunityActivity.this, "home_cebian_huadong");
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                StatusBarUtil.setStatusBarColor(CommunityActivity.this, Color.TRANSPARENT);
                leftMenuOpened = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Opening forced the status bar colour, so the fragment reapplies its own on close.
                communityFragment.updateStatusBar();
                leftMenuOpened = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back is always consumed: with the drawer open it only closes the drawer, otherwise the
        // activity finishes; any other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (leftMenuOpened) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                finish();
            }
            flag = true;
        }
        return flag;
    }

    private void initTab() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Updating tabIndex here lets onSaveInstanceState store the tab the user picked.
                tabIndex = position;
                tabLayout.setFragment(tabIndex);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i], iconSelect[i], iconUnSelect[i], mSelectIconUrls[i], mUnSelectIconUrls[i], "#EF4C4F", "#999999"));
        }
        communityFragment = new CommunityFragment();
        // userInfoClickListener is a field initialised at construction, so it is already set here
        // although it is declared further down.
        communityFragment.setUserInfoClickListener(userInfoClickListener);
        communityFragment.setDrawerCallback(mDrawerCallback);
        // Fragment order must match tab order: index 0 is the feed and index 1 the personal page,
        // which userInfoClickListener relies on when it selects tab 1.
        fragmentArrayList.add(communityFragment);
        PersonalPageFragment = new HomePageFragment();
        fragmentArrayList.add(PersonalPageFragment);
        tabLayout.setTabData(tabEntities, this, R.id.frame_fragment_content, fragmentArrayList);
    }

    private CommunityFragment.onUserInfoClickListener userInfoClickListener = new CommunityFragment.onUserInfoClickListener() {
        @Override
        public void onUserInfoClick(String usserId, boolean userSelft) {
            // Clicks on user info do nothing unless the store reports teacher mode.
            if (CommunityStore.getInstance().isTeacherMode()) {
                if (userSelft) {//处于老师模式，如果点击的是自己的信息切tab跳到我的
                    tabIndex = 1;
                    tabLayout.setCurrentTab(tabIndex);
                } else {//处于老师模式，如果点击的是其他的信息跳到个人信息主页
                    CommunityStore.getInstance().goToOtherHomePage(usserId);
                }
            }
        }
    };

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the index written by onSaveInstanceState under the same key; if the key is
            // absent, getInt yields 0, the feed tab.
            tabIndex = savedInstanceState.getInt("position");
            tabLayout.setCurrentTab(tabIndex);
            Log.d(TAG, tabIndex + "／flag=" + tabIndex);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", tabIndex);
        Log.d(TAG, tabLayout.getCurrentTab() + "／／／flag=" + tabIndex);
    }

}
