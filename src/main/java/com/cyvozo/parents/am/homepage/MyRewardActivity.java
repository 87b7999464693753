/*
 * Shows a reward screen built from a HomePageBean.Notices object passed in the launching intent
 * under "Notice": its notice records feed a vertically scrolling text ticker and its tasks fill a
 * RecyclerView list. Later presenter results arrive through setData, which refreshes the ticker
 * and hands the model's data to the same adapter, while showError refreshes only the ticker. Task
 * clicks are routed by row position, either to the login or invite flow or to the sign page. The
 * ticker's rolling is stopped in onDestroy before the base teardown runs.
 */
package com.cyvozo.parents.am.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.commonview.RecycleViewDivider;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.homepage.adpater.MyRewardAdapter;
import com.cyvozo.parents.am.homepage.model.HomePageBean;
import com.cyvozo.parents.am.homepage.model.MyRewardModel;
import com.cyvozo.parents.am.homepage.presenter.MyRewardPresenter;
import com.cyvozo.parents.am.homepage.view.MyRewardView;
import com.cyvozo.parents.am.homepage.view.VerticalScrollTextView;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.usercenter.mytask.MySignActivity;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MyRewardActivity extends BaseMvpActivity<MyRewardView, MyRewardPresenter> implements MyRewardView {

    @BindView(R.id.toolbar_left)
    TextView toolbar_left;
    @BindView(R.id.toolbar_mid)
    TextView toolbar_mid;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    /**
     * Created in initView; initListener registers the click handler on it, so it depends on
     * initView having run first.
     */
    private MyRewardAdapter myRewardAdapter;
    /**
     * Filled once in initView, and this same list instance is given to the ticker, so updateUI
     * shows what it holds.
     */
    private List<String> noticeList = new ArrayList<>();
    /**
     * Stays null until initView looks up the view; updateInfo checks for this.
     */
    private VerticalScrollTextView noticeText = null;

    @NonNull
    @Override
    public MyRewardPresenter createPresenter() {
        return new MyRewardPresenter();
    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_reward;
    }

    @Override
    public void initView() {

        myRewardAdapter = new MyRewardAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(myRewardAdapter);

        toolbar_left.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        appBarLayout.setBackgroundColor(Color.GRAY);

        // 10 dp converted to pixels is used as the gap between rows.
        int nPix = ScreenUtils.dip2px(this, 10);//设置单元格间隔的大小
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, nPix, 0xffffff));
        toolbar_mid.setText(getString(R.string.task_reward));

        // The extra must be a HomePageBean.Notices, because the cast and the calls below expect
        // it.
        HomePageBean.Notices notices = (HomePageBean.Notices) intent.getSerializableExtra("Notice");


        List<String> listNotice = notices.getNoticeRecords();

        // Each record is copied into noticeList in order, so the ticker shows the notices in the
        // order they arrive.
        CharSequence[] cs = listNotice.toArray(new CharSequence[listNotice.size()]);
        for (int i = 0; cs != null && i < cs.length; i++) {
            noticeList.add(cs[i].toString());
        }

        noticeText = (VerticalScrollTextView) findViewById(R.id.tv_noticeInfo);
        // The list is handed over before updateInfo, so the first updateUI already has content.
        noticeText.setList(noticeList);
        updateInfo();
        // Tasks from the intent appear at once, before any presenter data arrives.
        myRewardAdapter.setTaskList(notices.getTasks());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        myRewardAdapter.setOnTaskItemClick(new MyRewardAdapter.OnTaskItemClickListener() {
            @Override
            public void taskItemClick(HomePageBean.Task taskBean, int position) {
                // Dispatch uses the row index, not the task's content: row 0 invites friends, row
                // 1 opens signing, and other rows do nothing.
                if (position == 0) {
                    // With no stored user, login is opened first instead of the invite.
                    if (DbUtils.getUser() == null) {
                        Intent intent = new Intent(MyRewardActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        //邀请好友
                        ZMParentsAmApplication.inviteFriends(MyRewardActivity.this);
                    }
                } else if (position == 1) {
                    Intent intent = new Intent(MyRewardActivity.this, MySignActivity.class);
                    startActivity(intent);
                }
            }
        });

        toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // On failure, the ticker still shows the notices taken from the intent.
        updateInfo();
    }

    /**
     * Makes the ticker visible and refreshes it only when at least one notice exists; with an
     * empty list, the view keeps the visibility its layout gave it.
     */
    private void updateInfo() {
        /** 避免没有加载到本地数据导致空指针出错*/
        if (noticeText != null && noticeList != null && noticeList.size() > 0) {
            noticeText.setVisibility(View.VISIBLE);
            noticeText.updateUI();
        }
    }

    @Override
    public void setData(MyRewardModel data) {
        updateInfo();
        // Sets the presenter's data list on the adapter, separately from the task list set in
        // initView.
        myRewardAdapter.setDataList(data.getData());
    }

    @Override
    protected void onDestroy() {
        // Rolling is stopped before the base class tears down the activity.
        noticeText.stopRoll();
        super.onDestroy();
    }
}
