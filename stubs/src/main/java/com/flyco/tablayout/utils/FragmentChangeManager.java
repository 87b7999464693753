// Stand-in for FlycoTabLayout (not served with the support library): puts the tabs' fragments in one container and
// shows only the current tab's one.
package com.flyco.tablayout.utils;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentChangeManager {
    private final FragmentManager mFragmentManager;
    private final ArrayList<Fragment> mFragments;
    private int mCurrentTab;

    public FragmentChangeManager(FragmentManager fm, @IdRes int containerViewId, ArrayList<Fragment> fragments) {
        mFragmentManager = fm;
        mFragments = fragments;
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            if (!fragment.isAdded()) {
                ft.add(containerViewId, fragment);
            }
            ft.hide(fragment);
        }
        // The library commits with commit(), which throws once the activity's state is saved. This
        // stub commits with commitAllowingStateLoss instead and skips fragments that are already
        // added.
        ft.commitAllowingStateLoss();
        setFragments(0);
    }

    public void setFragments(int index) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == index) {
                ft.show(mFragments.get(i));
            } else {
                ft.hide(mFragments.get(i));
            }
        }
        ft.commitAllowingStateLoss();
        mCurrentTab = index;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public Fragment getCurrentFragment() {
        return mFragments.get(mCurrentTab);
    }
}
