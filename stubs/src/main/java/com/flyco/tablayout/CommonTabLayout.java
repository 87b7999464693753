// Stand-in for FlycoTabLayout (not served with the support library): a row of equal tabs, each an icon over a title,
// that switches the fragments given to setTabData in their container. Forks override the protected hooks.
package com.flyco.tablayout;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.FragmentChangeManager;

import java.util.ArrayList;

/**
 * This stub draws no indicator, underline, dividers or unread-message dots, and has no showMsg
 * family of methods; the library's CommonTabLayout offers all of these.
 */
public class CommonTabLayout extends FrameLayout {
    protected final LinearLayout mTabsContainer;
    protected final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    protected FragmentChangeManager mFragmentChangeManager;
    protected OnTabSelectListener mListener;
    protected int mCurrentTab;
    protected int mTextSelectColor = 0xFFEF4C4F;
    protected int mTextUnselectColor = 0xFF999999;
    protected float mTextSizeSp = 12;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet goes only to FrameLayout; the library's tl_ styling attributes are never
     * read, so colours and text size keep the field defaults unless a subclass changes them.
     */
    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        notifyDataSetChanged();
    }

    /** Tab i shows fragments.get(i) in containerViewId of fa. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa, @IdRes int containerViewId,
                           ArrayList<Fragment> fragments) {
        mFragmentChangeManager = new FragmentChangeManager(fa.getSupportFragmentManager(), containerViewId, fragments);
        setTabData(tabEntitys);
    }

    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTabEntitys.size(); i++) {
            addTab(i, createTabView(i));
        }
        updateTabSelection(mCurrentTab);
    }

    /** One tab: an ImageView (child 0) over a TextView (child 1). */
    protected View createTabView(int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        tab.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp);
        title.setSingleLine();
        title.setText(mTabEntitys.get(position).getTabTitle());
        tab.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tab;
    }

    protected void addTab(final int position, View tabView) {
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        mTabsContainer.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    protected void onTabClick(int position) {
        if (mCurrentTab != position) {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    protected void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount() && i < mTabEntitys.size(); i++) {
            boolean selected = i == position;
            CustomTabEntity entity = mTabEntitys.get(i);
            TextView title = getTitleView(i);
            title.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            ImageView icon = getIconView(i);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
                icon.setVisibility(VISIBLE);
            } else {
                icon.setVisibility(GONE);
            }
            mTabsContainer.getChildAt(i).setSelected(selected);
        }
    }

    protected ImageView getIconView(int tab) {
        return (ImageView) ((ViewGroup) mTabsContainer.getChildAt(tab)).getChildAt(0);
    }

    protected TextView getTitleView(int tab) {
        return (TextView) ((ViewGroup) mTabsContainer.getChildAt(tab)).getChildAt(1);
    }

    /** Selects the tab and shows its fragment; the listener is not told. */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection(currentTab);
        if (mFragmentChangeManager != null) {
            mFragmentChangeManager.setFragments(currentTab);
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabEntitys.size();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }
}
