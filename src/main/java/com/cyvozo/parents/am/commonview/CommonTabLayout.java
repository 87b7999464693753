/*
 * Adds to the tab layout library's CommonTabLayout a way to show the fragment at an index through
 * the base class's fragment manager.
 */
package com.cyvozo.parents.am.commonview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Flyco CommonTabLayout 加上 setFragment：只切换显示的 fragment，不改选中的 tab。
 */
public class CommonTabLayout extends com.flyco.tablayout.CommonTabLayout {

    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFragment(int index) {
        // The manager exists only after the base was given fragments; before that the call does
        // nothing.
        if (mFragmentChangeManager != null) {
            mFragmentChangeManager.setFragments(index);
        }
    }
}
