/*
 * Shows three tabs of a user's liked, collected and opposed items, each backed by its own
 * fragment. The user id from the launching intent decides the labels: when it differs from the
 * signed-in user's id, the title and tab names switch to the third-person set. initViews builds
 * the fragment list and the tab entries in matching order, then hands both to the tab layout.
 */
package com.cyvozo.community.am.ui.homepage.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.ui.community.view.TabEntity;
import com.cyvozo.community.am.ui.homepage.activity.base.BaseActivity;
import com.cyvozo.community.am.ui.homepage.fragment.AgreeFragment;
import com.cyvozo.community.am.ui.homepage.fragment.CollectFragment;
import com.cyvozo.community.am.ui.homepage.fragment.OpposeFragment;
import com.cyvozo.community.am.utils.StringUtils;

import java.util.ArrayList;

public class AgreeActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBackImg;
    @BindView(R.id.frame_tab)
    CommonTabLayout mTabLayout;
    @BindView(R.id.title)
    TextView mTitle;
    private int userId;
    /**
     * titles, titlesOther and both icon arrays are indexed together by tab, so all of them need at
     * least as many entries as titles.
     */
    private String[] titles = {"我的点赞", "我的收藏", "我的反对"};
    private String[] titlesOther = {"他的点赞", "他的收藏", "他的反对"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int[] mIconUnselectIds =
            {
                    R.mipmap.calendar_bottom,
                    R.mipmap.calendar_bottom,
                    R.mipmap.calendar_bottom
            };
    private int[] mIconSelectIds =
            {
                    R.mipmap.calendar_bottom,
                    R.mipmap.calendar_bottom,
                    R.mipmap.calendar_bottom
            };

    @Override
    public int getLayoutId() {
        return R.layout.activity_agree;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, userId stays 0, and that 0 is then compared with the signed-in
            // user's id.
            userId = bundle.getInt("userId");
        }
        // The tab loop below repeats this comparison for each label.
        if (userId != CommunityStore.getInstance().getUserIdAsInt()) {
            mTitle.setText("他的点赞");
        }
        Fragment agreeFragment = new AgreeFragment();
        Fragment collectFragment = new CollectFragment();
        Fragment opposeFragment = new OpposeFragment();
        // Fragment order must match the title order: agree, collect, oppose.
        mFragments.add(agreeFragment);
        mFragments.add(collectFragment);
        mFragments.add(opposeFragment);
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(userId != CommunityStore.getInstance().getUserIdAsInt() ? titlesOther[i] : titles[i]
                    , mIconSelectIds[i], mIconUnselectIds[i]));
        }
        /**
         * 初始化各tab对应的fragment
         */
        mTabLayout.setTabData(tabEntities, this, R.id.frame_fragment_content, mFragments);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void setEvents() {

    }

    /**
     * Bound by Butter Knife to the back image; a tap closes the screen.
     */
    @OnClick(R.id.back)
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

}
