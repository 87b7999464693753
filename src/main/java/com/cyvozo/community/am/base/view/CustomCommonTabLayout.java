/*
 * Builds a horizontal row of equal-width tabs and keeps it in step with a list of fragments
 * stacked in one container, where tab i owns fragment i. setTabData must run first: it stores the
 * fragment manager and container id, adds the fragments, builds the tab views and shows the
 * current one. setFragment and updateTabData do nothing until then. Clicks and setCurrentTab both
 * go through currentTab, which drives the icon and title styling in updateTabStyles and the
 * show/hide transaction in setFragment. Listener callbacks come only from clicks.
 */
package com.cyvozo.community.am.base.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 底部 tab 栏（仿 Flyco CommonTabLayout）：每个 tab 为图标加标题，图标可用网络图片替换，
 * 标题颜色由 tab 数据给出。setTabData 时把各 fragment 加入容器，只显示当前 tab 的那个；
 * updateTabData 可把某个 tab 的 fragment 换成另一个。
 */
public class CustomCommonTabLayout extends LinearLayout {

    /**
     * Tab data and fragments are paired by index, so both lists are expected to have the same
     * order.
     */
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Starts at 0 and is kept across setTabData calls unless it falls outside the new tab count.
     */
    private int currentTab;
    private OnTabSelectListener listener;
    /**
     * Kept from setTabData so updateTabData can add a replacement fragment to the same container.
     */
    private int containerViewId;

    public CustomCommonTabLayout(Context context) {
        this(context, null);
    }

    public CustomCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<? extends CustomTabEntity> tabs, FragmentActivity activity, @IdRes int containerViewId,
                           ArrayList<Fragment> fragmentList) {
        tabEntities.clear();
        tabEntities.addAll(tabs);
        fragments.clear();
        fragments.addAll(fragmentList);
        // Fragments already added are skipped, so calling setTabData again with the same fragments
        // does not add them twice.
        fragmentManager = activity.getSupportFragmentManager();
        this.containerViewId = containerViewId;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (!fragment.isAdded()) {
                ft.add(containerViewId, fragment);
            }
        }
        // Allowing state loss means the commit does not throw if the activity has already saved
        // its state, but the change may then not survive a restore.
        ft.commitAllowingStateLoss();
        // Example: with currentTab 3 and only 2 new tabs, the selection falls back to tab 0.
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        buildTabs();
        // This show/hide transaction is committed after the add above, so it runs on fragments
        // that are already added.
        setFragment(currentTab);
    }

    private void buildTabs() {
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            // The loop index is copied into a final so each click listener keeps its own tab
            // position.
            final int position = i;
            // Each tab is a vertical layout with the icon at child 0 and the title at child 1;
            // updateTabStyles reads them back by those indexes.
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            int size = dp(24);
            tab.addView(icon, new LayoutParams(size, size));
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setText(tabEntities.get(i).getTabTitle());
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on another tab selects it and then reports onTabSelect; a click on
                    // the tab already selected only reports onTabReselect.
                    if (currentTab != position) {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row's width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        // Bounded by both counts, so styling is safe while the child views and the data differ in
        // size.
        for (int i = 0; i < getChildCount() && i < tabEntities.size(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            ImageView icon = (ImageView) tab.getChildAt(0);
            TextView title = (TextView) tab.getChildAt(1);
            CustomTabEntity entity = tabEntities.get(i);
            boolean selected = i == currentTab;
            String url = selected ? entity.getTabSelectString() : entity.getTabUnSelectString();
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // A non-empty URL is loaded with Glide, with the local icon as placeholder and error
            // image; otherwise the local icon is shown directly.
            if (!TextUtils.isEmpty(url)) {
                Glide.with(getContext()).load(url).placeholder(iconRes).error(iconRes).into(icon);
            } else {
                icon.setImageResource(iconRes);
            }
            String color = selected ? entity.getTabTitleSelectColor() : entity.getTabTitleUnSelectColor();
            // Titles fall back to red when selected and gray when not, if the tab gives no colour
            // or one Color.parseColor rejects.
            title.setTextColor(parseColor(color, selected ? Color.RED : Color.GRAY));
            tab.setSelected(selected);
        }
    }

    private static int parseColor(String color, int fallback) {
        try {
            // An empty string skips parsing; an unknown format makes parseColor throw
            // IllegalArgumentException, which also yields the fallback.
            return TextUtils.isEmpty(color) ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private int dp(int value) {
        // Converts dp to pixels for the current density, truncating: 24 dp at density 1.5 gives 36
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * 显示第 index 个 fragment，隐藏其余的
     */
    public void setFragment(int index) {
        // Ignored before setTabData has set the manager, and for any index outside the fragment
        // list.
        if (fragmentManager == null || index < 0 || index >= fragments.size()) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Every other fragment is hidden in the same transaction, so exactly one fragment in the
        // list stays visible.
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 选中第 index 个 tab 并显示它的 fragment（不回调 OnTabSelectListener）
     */
    public void setCurrentTab(int index) {
        // While no tab data is set, any non-negative index is stored; setTabData later resets it
        // to 0 if it is out of range.
        if (index < 0 || (!tabEntities.isEmpty() && index >= tabEntities.size())) {
            return;
        }
        currentTab = index;
        updateTabStyles();
        setFragment(index);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 把第 index 个 tab 的 fragment 从 oldFragment 换成 newFragment，并显示它
     */
    public void updateTabData(int index, Fragment oldFragment, Fragment newFragment) {
        if (fragmentManager == null || index < 0 || index >= fragments.size()) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The old fragment is hidden but stays added to the manager; once removed from the list
        // below, later setFragment calls no longer touch it.
        if (oldFragment != null && oldFragment.isAdded()) {
            ft.hide(oldFragment);
        }
        if (!newFragment.isAdded()) {
            ft.add(containerViewId, newFragment);
        }
        ft.commitAllowingStateLoss();
        // The list entry is replaced only after the add is queued, so setFragment then shows or
        // hides the new fragment at this index.
        fragments.set(index, newFragment);
        // Re-applies the current selection: the new fragment is shown only if its index is the
        // current tab, otherwise it is hidden.
        setFragment(currentTab);
    }
}
