/*
 * Hosts a two-tab screen for inviting people to answer a question, with one InviteAnswerFragment
 * per tab. onCreate builds the toolbar, reads the question id from the launching intent's extras
 * and then creates the tabs. The tab layout swaps the fragments inside the content frame. Each tab
 * selection records an analytics event, stores the index and makes that tab's fragment reload its
 * data.
 */
package com.cyvozo.community.am.ui.questiondetail.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.community.view.TabEntity;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.StatusBarUtil;

import java.util.ArrayList;

public class InviteAnswerActivity extends AppCompatActivity {


    CommonTabLayout mTab;
    FrameLayout mFrameInvite;
    /**
     * Tab order matters: index 0 is system recommendations and index 1 is friends. The icon arrays
     * and the fragments are matched to these titles by the same index.
     */
    private String[] mTitles = {"系统推荐", "我的好友"};
    private InviteAnswerFragment inviteListFragment;
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int[] mIconUnselectIds = {R.mipmap.calendar_bottom, R.mipmap.calendar_bottom};
    private int[] mIconSelectIds = {R.mipmap.calendar_bottom, R.mipmap.calendar_bottom};

    /**
     * Records the selected tab; it starts at 0 and changes only when a tab is selected.
     */
    private int tabIndex = 0;

    /**
     * Stays null when the activity is launched without extras.
     */
    private Long questionId;
    TextView toolbarLeft;
    TextView toolbarMid;

    public InviteAnswerActivity() {
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_answer);
        initView();
    }

    public void initView() {
        StatusBarUtil.initStatusBar(this, this.getResources().getColor(R.color.color_status_bar), true);

        toolbarLeft = findViewById(R.id.toolbar_left);
        toolbarMid = findViewById(R.id.toolbar_mid);
        mFrameInvite = findViewById(R.id.frame_fragment_content);
        mTab = findViewById(R.id.frame_tab);
        toolbarMid.setText(R.string.invite_answer);
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.teacher_home_back,
                0,
                0,
                0);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getLong returns 0 when the key is absent, so extras without QUESTION_ID give
            // an id of 0 rather than null.
            this.setQuestionId(bundle.getLong("QUESTION_ID"));
        }
        initTab();
    }


    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            tabEntities.add(
                    new TabEntity(
                            mTitles[i],
                            mIconSelectIds[i],
                            mIconUnselectIds[i]));
            inviteListFragment = new InviteAnswerFragment();
            // Each fragment is created with its tab index, so fragment i is the list behind title
            // i.
            fragmentArrayList.add(InviteAnswerFragment.getInstance(i));
        }
        // Passing the frame id lets the tab layout add the fragments to that container and switch
        // between them on selection.
        mTab.setTabData(tabEntities, this, R.id.frame_fragment_content, fragmentArrayList);

        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting tab 0 and tab 1 are logged as separate events.
                if (position == 0) {
                    StatisticalUtils.onEvent(InviteAnswerActivity.this, "wenti_yaoqing");
                }
                else {
                    StatisticalUtils.onEvent(InviteAnswerActivity.this, "wenti_yaoqing_haoyou");
                }

                setTabIndex(position);
                ((InviteAnswerFragment) fragmentArrayList.get(position)).loadData(true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


    }
}
