/*
 * Hosts two message tabs, question-and-answer messages and study-related messages, each a fragment
 * inside a ViewPager driven by a sliding tab bar. onCreate sets the layout before the base
 * onCreate, then runs initStatus, the back-button setup and initTab in that order. The tab bar is
 * built from a title array and a fragment list that must stay in the same order. Selecting a tab
 * sends an analytics event whose key depends on the tab index.
 */
package com.cyvozo.parents.am.learninginfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cyvozo.community.am.ui.messagecenter.fragment.QuestionAndAnswerMessageFragment;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.learninginfo.view.CourseAppraiseFragment;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;
import com.zenvevio.lib.common.utils.ScreenUtils;

import java.util.ArrayList;

//消息中心
public class MessageCenterActivity extends BaseAppCompatActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.message_sliding_tab)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Index i titles fragmentList.get(i), so index 0 is the Q&A fragment and index 1 the
     * course-appraise fragment.
     */
    private String[] mMessageTitles = {"问答消息", "学情消息"};
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private QuestionAndAnswerMessageFragment questionAndAnswerMessageFragment;
    private CourseAppraiseFragment courseAppraiseFragment;
    /**
     * Tab shown on open; it stays 0 here, so the Q&A tab is first.
     */
    private int position = 0;//viewpager当前位置


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_center);
        super.onCreate(savedInstanceState);
        initStatus();
        init();
        initTab();
    }

    private void init() {


        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initTab() {
        // The limit equals the tab count (2), so neither fragment is destroyed when the user
        // swipes away from it.
        viewpager.setOffscreenPageLimit(mMessageTitles.length);
        questionAndAnswerMessageFragment = new QuestionAndAnswerMessageFragment();
        courseAppraiseFragment = new CourseAppraiseFragment();
        fragmentList.add(questionAndAnswerMessageFragment);
        fragmentList.add(courseAppraiseFragment);
        ViewGroup.LayoutParams lp = mSlidingTabLayout.getLayoutParams();
        // The tab bar takes 60% of the screen width, e.g. 648 px on a 1080 px wide screen, cast
        // down to an int.
        lp.width = (int) (ScreenUtils.getScreenWidth(this) * 0.6);
        // The library builds the pager's fragment adapter from this activity and fragmentList, so
        // both fragments must be added before this call.
        mSlidingTabLayout.setViewPager(viewpager, mMessageTitles, this, fragmentList);
        mSlidingTabLayout.setCurrentTab(position);
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 logs the Q&A event key; any other index logs the study-message key.
                if (position == 0) {
                    StatisticalBurialAgent.onEvent(MessageCenterActivity.this, "my_xiaoxi");
                } else {
                    StatisticalBurialAgent.onEvent(MessageCenterActivity.this, "my_xiaoxi_xueqing");
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


}
