/*
 * Shows the logged-in user's own home page by placing a HomePageFragment inside this activity's
 * layout, with a back button that closes the activity. initViews looks up the back button and adds
 * the fragment; setEvents then wires the button's click to finish.
 */
package com.cyvozo.community.am.ui.homepage.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.homepage.activity.base.BaseActivity;
import com.cyvozo.community.am.ui.homepage.fragment.HomePageFragment;

public class HomePageActivity extends BaseActivity {

    private FragmentManager  mFragmentManager;
    private HomePageFragment mHomePageFragment;
    private ImageView        mImgBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void initViews() {
        mImgBack = (ImageView) findViewById(R.id.back);
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        mHomePageFragment = new HomePageFragment();
        // The fragment is added, not replaced, into the homepage_fragment container. Each
        // initViews run creates a new HomePageFragment instance.
        transaction.add(R.id.homepage_fragment, mHomePageFragment);
        transaction.commit();

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void setEvents() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomePageActivity.this.finish();
            }
        });
    }


}
