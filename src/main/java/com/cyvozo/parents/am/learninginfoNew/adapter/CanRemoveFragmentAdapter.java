package com.cyvozo.parents.am.learninginfoNew.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments. getItemPosition answers POSITION_NONE, so after
 * the list changes notifyDataSetChanged drops the old pages and builds them again instead of
 * keeping removed fragments on screen.
 */
public class CanRemoveFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragmentList;

    public CanRemoveFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
