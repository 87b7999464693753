/*
 * Hosts a two-tab message screen: a back control that closes the activity, and a tab bar whose
 * tabs each show one fragment in a shared content frame. onCreate sets the layout, then initView
 * looks up the views and calls initTab. initTab builds the tab entries and the fragments in
 * matching order and hands both to the tab layout.
 */
package com.cyvozo.community.am.ui.messagecenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.community.view.TabEntity;
import com.cyvozo.community.am.ui.messagecenter.fragment.MessageFragment;
import com.cyvozo.community.am.ui.messagecenter.fragment.QuestionAndAnswerMessageFragment;
import com.cyvozo.community.am.utils.StatusBarUtil;

import java.util.ArrayList;

public class MessageCenterActivity extends AppCompatActivity {



    private TextView toolbarLeft;

    FrameLayout mFrameMessage;
    CommonTabLayout mTab;

    /**
     * Tab titles. Their count drives initTab's loop, so both icon arrays must hold at least this
     * many entries or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private String[] mTitles = {"问答消息","学情消息"};
    private QuestionAndAnswerMessageFragment qAndAFragment;
    private MessageFragment learnedInfoFragment;
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int[] mIconUnselectIds = {R.mipmap.calendar_bottom, R.mipmap.calendar_bottom };
    private int[] mIconSelectIds = {R.mipmap.calendar_bottom, R.mipmap.calendar_bottom};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById there reads from it.
        setContentView(R.layout.activity_message_center);
        initView();

    }

    public void initView() {
        StatusBarUtil.initStatusBar(this, getResources().getColor(R.color.color_status_bar), true);
        toolbarLeft = (TextView) findViewById(R.id.toolbar_left);
        mFrameMessage = (FrameLayout) findViewById(R.id.frame_fragment_content);
        mTab = (CommonTabLayout) findViewById(R.id.frame_tab);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageCenterActivity.this.finish();
            }
        });
        // Runs after mTab is looked up, because initTab passes the tab data to it.
        initTab();
    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++ ) {
            tabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // Fragments are added in the same order as mTitles, so the first tab shows the Q&A list
        // and the second shows MessageFragment; the tab layout switches between them inside
        // frame_fragment_content.
        qAndAFragment = new QuestionAndAnswerMessageFragment();
        fragmentArrayList.add(qAndAFragment);
        learnedInfoFragment = new MessageFragment();
        fragmentArrayList.add(learnedInfoFragment);
        mTab.setTabData(tabEntities, this, R.id.frame_fragment_content, fragmentArrayList);
    }
}
