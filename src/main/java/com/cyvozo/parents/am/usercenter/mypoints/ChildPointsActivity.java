/*
 * Shows a list of children's point balances and turns a row's button press, with the amount typed
 * in that row, into a points withdrawal. initView builds the list and asks the presenter for data.
 * The presenter answers through setData or showError, which move the LoadingLayout between its
 * success, empty and error states. A valid amount opens a password dialog whose submit calls
 * drawChildPoints. onDrawSuccess then posts a CashPoints event on RxBus and fetches the balances
 * again.
 */
package com.cyvozo.parents.am.usercenter.mypoints;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.SpacesItemDecoration;
import com.cyvozo.parents.am.commonview.loadview.LoadingConfig;
import com.cyvozo.parents.am.commonview.loadview.LoadingLayout;
import com.cyvozo.parents.am.dialog.WithdrawDialog;
import com.cyvozo.parents.am.login.encrypt.RSA;
import com.cyvozo.parents.am.usercenter.mypoints.adapter.ChildPointsAdapter;
import com.cyvozo.parents.am.usercenter.mypoints.model.CashPoints;
import com.cyvozo.parents.am.usercenter.mypoints.model.MyChildPointsBean;
import com.cyvozo.parents.am.usercenter.mypoints.presenter.ChildPointsPresenter;
import com.cyvozo.parents.am.usercenter.mypoints.view.ChildPointsView;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.ArrayList;

public class ChildPointsActivity extends BaseMvpActivity<ChildPointsView, ChildPointsPresenter>
        implements LoadingLayout.onReloadListener, ChildPointsView {

    @BindView(R.id.superrecycler_view)
    RecyclerView mSuperRecyclerView;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.load_layout)
    LoadingLayout mLoadLayout;

    /**
     * Rows shown by the adapter. The button handler reads the child at the clicked position from
     * here, and setData replaces it with the latest list from the presenter.
     */
    private ArrayList<MyChildPointsBean> mDataList;

    private ChildPointsAdapter myChildPointsAdapter;
    /**
     * Amount parsed from the last button press. It is kept in a field so the dialog's submit
     * callback, which runs later, sends the same number.
     */
    private long inputPoints;

    @NonNull
    @Override
    public ChildPointsPresenter createPresenter() {
        return new ChildPointsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_child_points;
    }

    @Override
    public void initView() {
        toolbarMid.setText("孩子积分");
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        mDataList = new ArrayList<>();
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSuperRecyclerView.addItemDecoration(new SpacesItemDecoration(30));
        mLoadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
        mLoadLayout.setOnReloadListener(this);

        myChildPointsAdapter = new ChildPointsAdapter(this, mDataList);
        mSuperRecyclerView.setAdapter(myChildPointsAdapter);
        myChildPointsAdapter.setOnItemListener(new ChildPointsAdapter.OnItemListener() {
            @Override
            public void onBtnClick(View view, int position, String inputPointsStr) {
                // Checks run in order. Empty text shows a prompt, zero shows a must-be-positive
                // prompt, and an amount above the child's balance stops without opening the
                // dialog. Example: with a balance of 30, typing 50 returns here, while typing 20
                // opens the dialog showing 20. Text that is not a whole number makes
                // Long.parseLong throw NumberFormatException.
                if (StringUtils.isEmpty(inputPointsStr)) {
                    ToastDialog.showToast(ChildPointsActivity.this, "请输入转出积分");
                    return;
                } else {
                    inputPoints = Long.parseLong(inputPointsStr);
                    if (inputPoints == 0) {
                        ToastDialog.showToast(ChildPointsActivity.this, "转出积分需大于0");
                        return;
                    } else if (inputPoints > mDataList.get(position).getChildPoints()) {
                        return;
                    }
                }
                // The dialog cannot be dismissed by back or outside taps; only a submit path is
                // set. The password is RSA-encoded before being passed on with the child's mobile,
                // the amount as a string and the child's name.
                new WithdrawDialog(ChildPointsActivity.this).builder().setPoint(inputPointsStr).setCancelable(false)
                        .setCanceledOnTouchOutside(false).setSubmitButton("提交", new WithdrawDialog.OnEditListener() {
                    @Override
                    public void onEditItem(String password) {
                        //提交 发起提现
                        getPresenter().drawChildPoints(mDataList.get(position).getChildMobile(), inputPoints + "", RSA.encode(password), mDataList.get(position).getChildName(), false);

                    }
                }).build().show();
            }
        });

        // Runs after the adapter is attached, so the adapter exists when setData fills it.
        loadData(false);
    }

    @Override
    public void initListener() {
        toolbarLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left:
                finish();
                break;
        }
    }

    @Override
    public void onReload() {
        getPresenter().getChildPoints(false);
    }


    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        mLoadLayout.setStatus(LoadingLayout.STATUS_ERROR);

    }

    @Override
    public void setData(ArrayList<MyChildPointsBean> data) {
        // Success is set first and replaced by the empty state when the list has no rows.
        mLoadLayout.setStatus(LoadingLayout.STATUS_SUCCESS);
        if (data.size() == 0) {
            mLoadLayout.setStatus(LoadingLayout.STATUS_EMPTY);

        } else if (data != null && data.size() > 0) {
            mDataList = data;
            myChildPointsAdapter.clearAddDatas(data);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The pullToRefresh flag is not passed on; each load asks the presenter with false, the
        // same call onReload makes from the error view.
        getPresenter().getChildPoints(false);

    }

    @Override
    public void onDrawSuccess() {
        // Posts a fresh CashPoints with no fields set here to RxBus subscribers. It then fetches
        // the balances again so the list reflects the withdrawal.
        RxBus.getInstance().send(new CashPoints());
        getPresenter().getChildPoints(false);

    }
}
