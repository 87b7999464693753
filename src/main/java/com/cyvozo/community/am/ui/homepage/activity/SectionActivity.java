/*
 * Shows one user's sections in a vertical list with pull-to-refresh and no paging; the presenter
 * delivers the whole list through setData. The screen registers with EventBus in initView and
 * unregisters in onDestroy. While registered, an unfollow event makes it reload the list. A
 * request is sent only when the launching intent carries extras. Tapping a row opens that
 * section's detail screen with its id.
 */
package com.cyvozo.community.am.ui.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.ui.homepage.activity.base.BaseMVPActivity;
import com.cyvozo.community.am.ui.homepage.adapter.SectionMoreAdapter;
import com.cyvozo.community.am.ui.homepage.model.SectionsModel;
import com.cyvozo.community.am.ui.homepage.presenter.SectionsPresenter;
import com.cyvozo.community.am.ui.homepage.view.SectionsView;
import com.cyvozo.community.am.ui.homepage.widgets.CommonEmptyView;
import com.cyvozo.community.am.ui.leftmenu.ColumnDetailsActivity;
import com.cyvozo.community.am.ui.leftmenu.model.CancelFollowEvent;
import com.cyvozo.community.am.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SectionActivity extends BaseMVPActivity<SwipeRefreshLayout, List<SectionsModel>, SectionsView,
        SectionsPresenter> implements SectionsView {

    @BindView(R.id.back)
    ImageView mImgBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(com.cyvozo.parents.am.R.id.common_recycler)
    RecyclerView mRecyclerView;

    private SectionMoreAdapter mSectionMoreAdapter;
    private int currentPosition;
    private int userId;

    @NonNull
    @Override
    public SectionsPresenter createPresenter() {
        return new SectionsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_section;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so cancel-follow events reach this screen
        // for its whole lifetime.
        EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts empty and is filled by setData.
        mSectionMoreAdapter = new SectionMoreAdapter(null);
        mRecyclerView.setAdapter(mSectionMoreAdapter);

        CommonEmptyView emptyView = new CommonEmptyView(this);
        emptyView.setEmptyViewImage(R.mipmap.register_bg_no_data);
        mSectionMoreAdapter.setEmptyView(emptyView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelFollowEvent(CancelFollowEvent cancelFollowEvent){
        // Only events flagged as a cancel trigger a reload, as a non-pull load.
        if(cancelFollowEvent.isCancel){
            loadData(false);
        }
    }

    @Override
    public void initListener() {
        contentView.setColorSchemeResources(R.color.tab_selected_color);
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Stops the adapter's load-more while the list is refreshed.
                mSectionMoreAdapter.setEnableLoadMore(false);
                loadData( true);
            }
        });

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                currentPosition = i;
                Intent intent = new Intent(SectionActivity.this, ColumnDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The section id is passed as a string extra under "sectionId", not as a number.
                bundle.putString("sectionId", String.valueOf(mSectionMoreAdapter.getItem(currentPosition).getId()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is disposed only if one exists.
        if (this.presenter != null) {
            this.presenter.dispose();
        }
        // Unregistering here pairs with the register call in initView; without it the bus would
        // keep delivering events to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setData(List<SectionsModel> data) {
        // Replaces the whole list; with no paging, there is no cursor to update.
        mSectionMoreAdapter.setNewData(data);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getInt("userId");
            // Without extras no request is sent, yet the title check below still runs with the
            // previous userId, 0 at first.
            presenter.getSectionsList(userId, pullToRefresh);
        }
        if (userId != CommunityStore.getInstance().getUserIdAsInt()) {
            // The layout's title stays unless the listed user differs from the signed-in user.
            mTitle.setText("他的栏目");
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The spinner shows only for pull-to-refresh; other loads use the base class's loading
        // display.
        contentView.setRefreshing(pullToRefresh);
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the spinner once the list is shown.
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Stops the spinner on failure too, so it does not keep spinning after a failed refresh.
        contentView.setRefreshing(false);
    }
}
