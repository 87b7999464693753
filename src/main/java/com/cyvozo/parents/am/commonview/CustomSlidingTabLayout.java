/*
 * Extends the library's SlidingTabLayout with two ways to bind a ViewPager and a way to set the
 * selected tab directly through base-class fields.
 */
package com.cyvozo.parents.am.commonview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Flyco SlidingTabLayout 的扩展：可用 Fragment 的子 FragmentManager 建页，
 * 也可只给标题、沿用 ViewPager 已有的适配器；setCurrentTabForReInit 在重新建 tab 前设定选中项。
 */
public class CustomSlidingTabLayout extends com.flyco.tablayout.SlidingTabLayout {

    public CustomSlidingTabLayout(Context context) {
        super(context);
    }

    public CustomSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager vp, String[] titles, Fragment fragment, ArrayList<Fragment> fragments) {
        // Builds pages with the given fragment's child manager, as needed when the ViewPager sits
        // inside that fragment.
        setViewPager(vp, titles, fragment.getChildFragmentManager(), fragments);
    }

    /**
     * ViewPager 已设置好适配器，这里只建标题
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        mViewPager = vp;
        mTitles.clear();
        mTitles.addAll(Arrays.asList(titles));
        // Removing before adding keeps repeated calls from registering this layout twice as a page
        // listener.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        // Rebuilds the tab views from the new titles.
        notifyDataSetChanged();
    }

    public void setCurrentTabForReInit(int currentTab) {
        mCurrentTab = currentTab;
        // A zero offset makes the indicator draw exactly under the tab instead of part way toward
        // the next one.
        mCurrentPositionOffset = 0;
        if (mViewPager != null) {
            // Jumps to the page without animation.
            mViewPager.setCurrentItem(currentTab, false);
        }
        // Restyles the tab titles for the new selection.
        updateTabSelection(currentTab);
    }
}
