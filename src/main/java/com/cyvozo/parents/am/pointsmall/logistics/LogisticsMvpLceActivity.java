/*
 * Shows the delivery tracking of one shipment as a list. initData reads a tracking number, an item
 * count and an image address from the launching Intent's extras, then loadData shows a progress
 * dialog and asks the presenter to fetch records for that tracking number. The presenter answers
 * through setData, which hands the model plus the stored url and count to the adapter and toggles
 * the empty view, and through requestCompleted or showError. The progress dialog is created once
 * and reused; it is dismissed on completion and again on destroy.
 */
package com.cyvozo.parents.am.pointsmall.logistics;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.pointsmall.logistics.adapter.LogisticsAdapter;
import com.cyvozo.parents.am.pointsmall.logistics.model.LogisticsModel;
import com.cyvozo.parents.am.pointsmall.logistics.presenter.LogisticsPresenter;
import com.cyvozo.parents.am.pointsmall.logistics.view.LogisticsView;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.utils.StringUtils;

/**
 * Description: 物流
 */
public class LogisticsMvpLceActivity extends BaseMvpLceActivity<SwipeRefreshLayout, LogisticsModel, LogisticsView,
        LogisticsPresenter> implements SwipeRefreshLayout.OnRefreshListener, LogisticsView {

    @BindView(R.id.toolbar_left)
    TextView mToolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView mToolbarMid;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.contentView)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.loadedNoData)
    View mLoadedNoData;

    /**
     * Assigned in initView; loadData passes it to showProgressDialog, so it must be set before the
     * first load.
     */
    private Context mContext;
    private LogisticsAdapter mAdapter;
    /**
     * Built lazily on the first load and kept afterwards; dismissing does not clear this field, so
     * the same dialog is shown again on later loads.
     */
    private ProgressDialog mProgressDialog;
    private String mTrackingNumber;
    /**
     * Item count taken from the Intent and shown in the header row.
     */
    private long mCnt;
    /**
     * Image address taken from the Intent and loaded into the header row's image view.
     */
    private String mUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pointsmall_logistics_logistics;
    }

    @Override
    public void initView() {
        mToolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        mToolbarMid.setText(getString(R.string.logistics_title));
        mContext = this;
        mAdapter = new LogisticsAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Only a String value is accepted for the tracking number; any other type leaves it
            // null, and the presenter then receives null.
            if (bundle != null && bundle.containsKey("trackingNumber")) {
                Object temp = bundle.get("trackingNumber");
                if (temp != null && temp instanceof String) {
                    mTrackingNumber = (String) temp;
                }
            }
            if (bundle != null && bundle.containsKey("cnt")) {
                Object temp = bundle.get("cnt");
                if (temp != null) {
                    // Any non-null value is converted through its text, so an Integer 3 or the
                    // String "3" both give 3L; text that is not a whole number makes Long.valueOf
                    // throw NumberFormatException.
                    mCnt = Long.valueOf(temp.toString());
                }
            }
            if (bundle != null && bundle.containsKey("url")) {
                Object temp = bundle.get("url");
                if (temp != null && temp instanceof String) {
                    mUrl = (String) temp;
                }
            }
        }
        // The first fetch is not a pull-to-refresh.
        loadData(false);
    }

    @Override
    public void setData(LogisticsModel data) {
        //SET Data
        mAdapter.setData(data, mUrl, mCnt);
        //Refresh Data
        mAdapter.notifyDataSetChanged();
        //Set PullToRefresh is or not Enabled
        if (mAdapter.hasData()) {
            // Once rows exist, pull-to-refresh is switched off, so the swipe gesture no longer
            // triggers onRefresh on this screen.
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(false);
            mLoadedNoData.setVisibility(View.GONE);
        } else {
            //Refreshing or NoData
            swipeRefreshLayout.setRefreshing(false);
            // Empty result: the enabled state of pull-to-refresh is left as it was and the no-data
            // view is shown.
            mLoadedNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Creating the dialog only once avoids stacking new dialogs across repeated loads.
        if (mProgressDialog == null) {
            mProgressDialog = showProgressDialog(mContext, getString(R.string.loading));
        }
        mProgressDialog.show();
        // The presenter gets the tracking number read in initData; pullToRefresh tells it which
        // kind of load this is.
        getPresenter().loadData(pullToRefresh, mTrackingNumber);
    }

    @Override
    public void onRefresh() {
        // Swipe-gesture path; reloads with pullToRefresh set to true.
        loadData(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Hidden after the base class's error handling so the error state and the no-data view are
        // not shown together.
        mLoadedNoData.setVisibility(View.GONE);
    }

    @OnClick(R.id.toolbar_left)
    public void leftClick() {
        back2Pre();
    }

    @Override
    public LogisticsPresenter createPresenter() {
        return new LogisticsPresenter();
    }

    @Override
    public void requestCompleted() {
        // Closes the loading dialog once the presenter reports that the request has finished.
        closeProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-open dialog from outliving the activity's window.
        closeProgressDialog();
    }

    @Override
    public ProgressDialog showProgressDialog(Context context, String message) {
        // Builds but does not show the dialog; loadData calls show. An empty message falls back to
        // the loading text, and touches outside the dialog cannot cancel it.
        ProgressDialog pd = new ProgressDialog(context);
        pd.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_drawa));
        if (StringUtils.isEmpty(message)) {
            pd.setMessage(getString(R.string.loading));
        } else {
            pd.setMessage(message);
        }
        pd.setCanceledOnTouchOutside(false);
        return pd;
    }

    private void closeProgressDialog() {
        // Does nothing when no load has created the dialog yet.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
