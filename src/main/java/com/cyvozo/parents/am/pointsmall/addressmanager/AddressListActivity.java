/*
 * Shows the user's addresses in a swipe-to-refresh list loaded through AddressListPresenter. It
 * runs in one of two modes chosen by the "SELECT_ADDR" intent extra: a manage mode, and a select
 * mode that hands an address back to the caller. Presenter callbacks decide which of the content,
 * no-data and error panes is visible. Delete and set-as-default go through the presenter with a
 * progress dialog, and set-as-default keeps the touched rows in fields so that its success or
 * failure callback can apply or undo the change. An RxBus subscription reacts to AddressEditStatus
 * events from the edit screen until onDestroy.
 */
package com.cyvozo.parents.am.pointsmall.addressmanager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.RecycleViewDivider;
import com.cyvozo.parents.am.pointsmall.addressmanager.adapter.AddressListAdapter;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressEditModel;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressEditStatus;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressInfo;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressListModel;
import com.cyvozo.parents.am.pointsmall.addressmanager.presenter.AddressListPresenter;
import com.cyvozo.parents.am.pointsmall.addressmanager.view.AddressListView;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.dialog.CommonDialogStyle;
import com.zenvevio.lib.common.dialog.WithoutFoxDialog;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.ScreenUtils;

import rx.Subscription;
import rx.functions.Action1;

public class AddressListActivity extends BaseMvpLceActivity<SwipeRefreshLayout, AddressListModel,
        AddressListView, AddressListPresenter> implements SwipeRefreshLayout.OnRefreshListener, AddressListView {

    /**
     * True only when the launching intent asked for select mode; because it is read from the
     * intent, a true value here also means intent is non-null.
     */
    private boolean bSelectMode = false;
    private AddressListAdapter addressListAdapter;
    /**
     * These fields hold one pending set-as-default request between onCheckBoxClick and the
     * presenter's success or failure callback; oldPosition starts at -1 before any request.
     */
    private int oldPosition = -1;
    private Intent intent;
    private int newPosition;
    private AddressInfo defaultInfo, newDefaultInfo;
    private boolean bDefaultChecked;
    /**
     * Last model handed to setData, possibly null; back2Pre checks it to tell the caller that no
     * addresses were loaded.
     */
    private AddressListModel addressListModel;
    /**
     * Created lazily by onShowOperating and set back to null by dismissProgress, so each operation
     * builds a new dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept so onDestroy can end the RxBus subscription.
     */
    private Subscription rxSubscription;
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.loadedError)
    View loadErrorView;
    @BindView(R.id.loadedNoData)
    View loadNoDataView;
    @BindView(R.id.ll_content_container)
    LinearLayout llContentContainer;

    @NonNull
    @Override
    public AddressListPresenter createPresenter() {
        return new AddressListPresenter();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes true, the same flag used by the error-pane retry and by reloads
        // after an edit.
        loadData(true);
    }

    @Override
    public void back2Pre() {
        // The caller always gets RESULT_CANCELED on back; "NO_ADDR" is added only when no model or
        // a null list was loaded, not when the list is merely empty.
        if (intent != null) {
            if (addressListModel == null || addressListModel.getAddressInfos() == null) {
                intent.putExtra("NO_ADDR", true);
            }
            setResult(RESULT_CANCELED, intent);
        }
        super.back2Pre();
    }

    @Override
    public void setData(AddressListModel data) {
        addressListModel = data;
        // A null model or a null list shows the no-data pane; an empty but non-null list still
        // goes to the adapter.
        if (data != null && data.getAddressInfos() != null) {
            addressListAdapter.setAddressListData(data.getAddressInfos(), bSelectMode);
        } else {
            showNoData();
        }
    }

    private void showNoData() {
        loadNoDataView.setVisibility(View.VISIBLE);
        loadErrorView.setVisibility(View.GONE);
        llContentContainer.setVisibility(View.GONE);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().loadAddressList(pullToRefresh);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // Hides both custom panes so a retry after an error or an empty result does not leave them
        // showing over the spinner.
        super.showLoading(pullToRefresh);
        loadNoDataView.setVisibility(View.GONE);
        loadErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        // errorView and contentView come from the base LCE activity; its error view stays hidden
        // because this screen uses its own loadErrorView, and the refresh spinner stops once
        // content arrives.
        errorView.setVisibility(View.GONE);
        loadNoDataView.setVisibility(View.GONE);
        loadErrorView.setVisibility(View.GONE);
        llContentContainer.setVisibility(View.VISIBLE);
        contentView.setRefreshing(false);
        super.showContent();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // The base class shows its own error view first, and it is hidden right after so only the
        // tappable loadErrorView is shown, which retries through loadData(true).
        errorView.setVisibility(View.GONE);
        loadNoDataView.setVisibility(View.GONE);
        loadErrorView.setVisibility(View.VISIBLE);
        llContentContainer.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initView() {
        loadErrorView.setVisibility(View.GONE);
        loadNoDataView.setVisibility(View.GONE);

        // The adapter must exist before initListener registers its click listeners on it.
        addressListAdapter = new AddressListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(addressListAdapter);

        intent = getIntent();
        if (intent != null) {
            // A missing extra or a missing intent leaves the screen in manage mode.
            bSelectMode = intent.getBooleanExtra("SELECT_ADDR", false);
        }
        if (!bSelectMode) {
            // Manage mode separates rows with a 10dp divider and select mode with a 0.5dp one,
            // passed through ScreenUtils.dip2px.
            recyclerView.addItemDecoration(new RecycleViewDivider(
                    this, LinearLayoutManager.HORIZONTAL, ScreenUtils.dip2px(this, 10.0F), getResources().getColor(R.color.line_color)));
            toolbarMid.setText(R.string.addr_manager);
        } else {
            recyclerView.addItemDecoration(new RecycleViewDivider(
                    this, LinearLayoutManager.HORIZONTAL, ScreenUtils.dip2px(this, 0.5f), getResources().getColor(R.color.line_color)));
            toolbarMid.setText(R.string.adress);
        }

        contentView.setOnRefreshListener(this);
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn,0,0,0);
    }

    @Override
    public void initListener() {
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back2Pre();
            }
        });
        // 新建
        tvAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bundle carries the current mode, so the edit screen knows whether this list
                // is selecting.
                ActivityFlag activityFlag = ActivityFlag.CAN_BACK;
                Bundle bundle = new Bundle();
                bundle.putBoolean("SELECT_ADDR", bSelectMode);
                activityFlag.setBundle(bundle);
                go2Next(AddressEditActivity.class, activityFlag);
            }
        });

        // The listener fields are set by their initialisers while the activity is constructed, so
        // they are non-null by the time this runs.
        addressListAdapter.setDeleteClickListener(deleteClickListener);
        addressListAdapter.setEditClickListener(editClickListener);
        addressListAdapter.setCheckBoxClickListener(checkBoxClickListener);
        addressListAdapter.setItemClickListener(itemClickListener);
        loadErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData(true);
            }
        });
    }

    @Override
    public void initData() {
        // The first load passes false; every later reload on this screen passes true.
        loadData(false);
        // 订阅新增或编辑地址状态变化
        rxSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {
                if (object instanceof AddressEditStatus) {

                    // In manage mode a saved address only refreshes the list. In select mode the
                    // saved address is returned at once as "ADDR_INFO" with RESULT_OK and the
                    // screen closes, so a newly added address counts as the user's choice. intent
                    // is non-null here because bSelectMode can only be true after it was read from
                    // the intent.
                    if (!bSelectMode) {
                        loadData(true);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ADDR_INFO", ((AddressEditStatus) object).getAddressInfo());
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onNetworkError(Throwable e, boolean pullToRefresh) {
        showError(e, pullToRefresh);
    }

    /**
     * 删除一条记录
     */
    private AddressListAdapter.IDeleteClickListener deleteClickListener = new AddressListAdapter.IDeleteClickListener() {
        @Override
        public void onDeleteClick(final AddressInfo addressInfo) {

            // The confirmation dialog calls the presenter only from its right-hand button, after
            // closing itself; the left button just closes it.
            final CommonDialogStyle commonDialogStyle =
                    new CommonDialogStyle(
                            "是否确定删除地址", "取消", "确定", true,
                            0, 0, 0,
                            3, "删除地址", true,
                            0);
            WithoutFoxDialog dialog = new WithoutFoxDialog(AddressListActivity.this, commonDialogStyle,
                    new WithoutFoxDialog.dialogOnClickListener() {
                        @Override
                        public void leftBtnOnclick(Dialog dialog) {
                            dialog.cancel();
                        }

                        @Override
                        public void rightBtnOnclick(Dialog dialog) {
                            dialog.cancel();
                            getPresenter().deleteAddress(addressInfo);
                        }
                    });
            dialog.show();
        }
    };

    @Override
    public void onDeleteSuccess() {
        // After a delete the whole list is reloaded from the presenter rather than the row being
        // removed locally.
        dismissProgress();
        ToastDialog.showToast(this, getResources().getString(R.string.addr_del_success));
        getPresenter().loadAddressList(true);
    }

    @Override
    public void onDeleteFailed(String strErr) {
        // A failure only closes the progress dialog, and the list stays as it was.
        dismissProgress();
    }

    /**
     * 编辑一条记录
     */
    private AddressListAdapter.IEditClickListener editClickListener = new AddressListAdapter.IEditClickListener() {
        @Override
        public void onEditClick(AddressInfo addressInfo) {
            ActivityFlag activityFlag = ActivityFlag.CAN_BACK;
            Bundle bundle = new Bundle();
            bundle.putSerializable("ADDRESSMODEL", addressInfo);
            bundle.putBoolean("SELECT_ADDR", bSelectMode);
            activityFlag.setBundle(bundle);
            go2Next(AddressEditActivity.class, activityFlag);
        }
    };

    /**
     * 一个记录设为默认地址
     */
    private AddressListAdapter.ICheckBoxClickListener checkBoxClickListener = new AddressListAdapter.ICheckBoxClickListener() {
        @Override
        public void onCheckBoxClick(AddressInfo addressInfo,
                                    int newPos, boolean bCheck, AddressInfo defaultAddr, int oldPos) {

            // Stored so onSetAsDefaultSuccess and onSetAsDefaultFailed can read them when the
            // presenter answers.
            defaultInfo = defaultAddr;
            newDefaultInfo = addressInfo;
            newPosition = newPos;
            oldPosition = oldPos;
            bDefaultChecked = bCheck;

            // The clicked row's flag changes before the request is sent, so the row shows the new
            // state at once, and onSetAsDefaultFailed reverts it if the request fails.
            if (bCheck) {
                addressInfo.setIsDefault(1L);
            } else {
                addressInfo.setIsDefault(0L);
            }
            getPresenter().setAsDefault(addressInfo);
        }
    };

    @Override
    public void onSetAsDefaultSuccess(AddressEditModel addressEditModel) {
        dismissProgress();
        ToastDialog.showToast(this, getResources().getString(R.string.set_as_default_addr));
        // 修改列表中地址默认状态
        if (defaultInfo != null) {
            defaultInfo.setIsDefault(0L);
        }
        newDefaultInfo.setIsDefault(1L);
        addressListAdapter.updateDefault(oldPosition, defaultInfo,
                newPosition, newDefaultInfo);
    }

    @Override
    public void onSetAsDefaultFailed() {
        dismissProgress();
        // 恢复列表中地址原来的默认状态
        if (newDefaultInfo != null) {
            // Undoes the early change: a check that set isDefault to 1 goes back to 0, an uncheck
            // that set 0 goes back to 1, and the whole list is then redrawn.
            newDefaultInfo.setIsDefault(bDefaultChecked ? 0L : 1L);
            addressListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onShowOperating() {
        // An already open dialog is reused rather than stacked.
        if (progressDialog == null) {
            progressDialog = showProgressDialog(this, "操作进行中...");
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 选择模式下返回所点击的地址
     */
    private AddressListAdapter.IItemClickListener itemClickListener = new AddressListAdapter.IItemClickListener() {
        @Override
        public void onItemClick(AddressInfo addressInfo) {

            // In manage mode item taps do nothing; only select mode returns the tapped address and
            // closes the screen.
            if (intent != null && bSelectMode) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("ADDR_INFO", addressInfo);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // 退订
        super.onDestroy();
        // Unsubscribing stops later bus events from reloading or finishing this destroyed
        // activity.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }

    private void dismissProgress() {
        // Clearing the reference after dismissing lets onShowOperating build a fresh dialog next
        // time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
