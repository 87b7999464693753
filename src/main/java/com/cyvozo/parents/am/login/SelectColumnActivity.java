/*
 * Lets a user pick sections to follow from a four-column grid, or skip the step. Sections arrive
 * from the presenter through setData, which clears every checked flag and refills the adapter.
 * Taps toggle an item's flag and enable the confirm text only while at least one item is checked.
 * Confirm collects the ids of the checked items and asks the presenter to follow them, and
 * followSectionsSuccess closes the screen. The city label is recomputed from LocationManager in
 * every onResume, so it also updates after returning from the city settings screen this activity
 * opens.
 */
package com.cyvozo.parents.am.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.community.am.ui.citysetting.view.CitySettingActivity;
import com.cyvozo.community.am.ui.leftmenu.LocationManager;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.GridDividerItemDecoration;
import com.cyvozo.parents.am.login.adapter.ColumnAdapter;
import com.cyvozo.parents.am.login.model.SelectColumnModel;
import com.cyvozo.parents.am.login.presenter.SelectColumnPresenter;
import com.cyvozo.parents.am.login.view.SelectColumnView;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;
import com.zenvevio.lib.common.basecomponents.OnRecyclerItemClickListener;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * @explain 选择感兴趣的栏目
 */
public class SelectColumnActivity extends BaseMvpActivity<SelectColumnView
        , SelectColumnPresenter> implements SelectColumnView {
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.model_division)
    View mDivision;
    @BindView(R.id.user_city_tv)
    TextView mUserCityTv;
    @BindView(R.id.select_column_tv)
    TextView mSelectColumnTv;
    @BindView(R.id.column_list)
    RecyclerView mColumnRecyclerView;
    /**
     * Backing list shared by setData, the item click handler and the confirm handler; its
     * positions are used as adapter positions.
     */
    private ArrayList<SelectColumnModel> mDataList;
    private ProgressDialog mProgressDialog;
    private ColumnAdapter mColumnAdapter;

    @Override
    @NonNull
    public SelectColumnPresenter createPresenter() {
        return new SelectColumnPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_column;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(ArrayList<SelectColumnModel> data) {
        // The field is replaced by the incoming list, so later clicks and the confirm step read
        // this list rather than the empty one created in initRecyclerView.
        mDataList = data;
        // Every item starts unchecked, whatever flags the incoming data had.
        for (int i = 0; i < data.size(); i++) {
            mDataList.get(i).setChecked(false);
        }
        mColumnAdapter.clearAddDatas(data);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().getSections();
    }

    @Override
    public void initListener() {
        mSelectColumnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择标签完成
                StatisticalBurialAgent.onEvent(SelectColumnActivity.this,"log_biaoqian_queding");
                StringBuffer buf = new StringBuffer();
                ArrayList<Long> followIds = new ArrayList<>();
                // Example: items with ids 3, 7 and 9 where only 7 and 9 are checked give followIds
                // [7, 9].
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).isChecked()) {
                        followIds.add(mDataList.get(i).getId());
                    }
                }
                // With nothing checked, only a toast is shown and no request is made.
                if (followIds.size() == 0) {
                    ToastDialog.showToast(SelectColumnActivity.this, "请选择栏目");
                } else {
                    Log.e("选择的是 ===  ", followIds.toString());
                    getPresenter().followSections(followIds);
                }
            }
        });
        toolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both toolbar buttons close the screen; only this left one records the skip event.
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticalBurialAgent.onEvent(SelectColumnActivity.this,"log_biaoqian_tiaoguo");
                finish();
            }
        });
        mUserCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelectColumnActivity.this, CitySettingActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        String cName = LocationManager.getInstance(SelectColumnActivity.this).getFinalUploadCity();
        String pName = LocationManager.getInstance(SelectColumnActivity.this).getFinalUploadProvince();
        // A city other than "all" is shown exactly as given. "all" or an empty city falls back to
        // the province with the "您的城市：" prefix, and with no province either the prompt to choose a
        // city is shown. Example: city "all" with a province set gives the prefix followed by that
        // province.
        if (!TextUtils.isEmpty(cName)) {
            if (cName.equals("all")) {
                if (!TextUtils.isEmpty(pName)) {
                    cName = "您的城市：" + pName;
                } else {
                    cName = "您的城市：请选择城市";
                }
            }
            mUserCityTv.setText(cName);
        } else {
            if (!TextUtils.isEmpty(pName)) {
                mUserCityTv.setText("您的城市：" + pName);
            } else {
                mUserCityTv.setText("您的城市：请选择城市");
            }
        }
    }

    @Override
    public void initData() {
        toolbarRight.setText("跳过");
        toolbarLeft.setBackgroundResource(R.mipmap.back_btn);
        mDivision.setVisibility(View.GONE);
        initRecyclerView();
    }

    private void initRecyclerView() {
        loadData(false);
        mDataList = new ArrayList<>();
        // Four columns per row, with a white 24dp divider converted to pixels for this screen.
        mColumnRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mColumnRecyclerView.addItemDecoration(new GridDividerItemDecoration(ScreenUtils.dip2px(this, 24f), Color.WHITE));
        mColumnAdapter = new ColumnAdapter(this, mDataList);
        mColumnRecyclerView.setAdapter(mColumnAdapter);
        mColumnAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void setOnRecyclerItemClick(BaseViewHolder holder, BaseRecyclerAdapter adapter, int position) {
                // Toggles the tapped item and redraws only that cell, then scans the list to
                // decide whether confirm is enabled.
                SelectColumnModel child = mDataList.get(position);
                child.setChecked(!child.isChecked());
                mColumnAdapter.notifyItemChanged(position);
                // Example: flags [false, true, false] disable the text at index 0, enable it at
                // index 1 and stop. If all flags are false, the text ends up disabled.
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).isChecked()) {
                        mSelectColumnTv.setEnabled(true);
                        break;
                    } else {
                        mSelectColumnTv.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // A new dialog is created on every call, replacing the reference to any earlier one.
        mProgressDialog = showProgressDialog(this);
        mProgressDialog.show();
    }

    @Override
    public void showContent() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // Any error, whatever its cause, dismisses the loading dialog and shows the same network
        // message.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        ToastDialog.showToast(SelectColumnActivity.this, "网络异常，请检查网络");
    }

    @Override
    public void followSectionsSuccess() {
        // Reached after followSections succeeds; the screen closes and a success toast is shown.
        finish();
        ToastDialog.showToast(SelectColumnActivity.this, "关注成功");
    }
}
