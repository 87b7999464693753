/*
 * Lets the user pick a city, showing the located city, the saved choice, and an expandable
 * province list that the presenter loads in initData. A click on a list row or on the set-as-city
 * view builds a CityAndProvince and passes it to the presenter's uploadSelectCity. The presenter
 * then answers through setData, which stores the returned city and province in LocationManager and
 * closes the screen, and through requestCompleted, which dismisses the progress dialog. The
 * located-city label is refreshed when an EventBus location-changed event arrives. The screen
 * registers with EventBus in initView and unregisters in onDestroy, so the two calls stay paired.
 */
package com.cyvozo.community.am.ui.citysetting.view;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.analytics.CommunityEvent;
import com.cyvozo.community.am.base.view.BaseMvpActivity;
import com.cyvozo.community.am.ui.citysetting.adapter.CitySettingAdapter;
import com.cyvozo.community.am.ui.citysetting.model.CitySettingModel;
import com.cyvozo.community.am.ui.citysetting.model.Province;
import com.cyvozo.community.am.ui.citysetting.presenter.CitySettingPresenter;
import com.cyvozo.community.am.ui.leftmenu.LocationManager;
import com.cyvozo.community.am.ui.leftmenu.model.CityAndProvince;
import com.cyvozo.community.am.ui.leftmenu.view.CommonDialog;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CitySettingActivity extends BaseMvpActivity<CitySettingView, CitySettingPresenter> implements CitySettingView {
    /**
     * The current-city row and the three dividers below are toggled together by
     * showOrHideUserDesireCityView, so exactly one of the two dividers under the located-city row
     * is visible at a time.
     */
    private View mLlCurrCity;
    private View mDividerBellowCurrCity;
    private View mDividerBellowLocateCity;
    private View mShorterDividerBellowLocateCity;
    private TextView mTvLocateCity;
    private TextView mTvCurrCity;

    /**
     * Both click listeners index this list directly by group position. It is the same list handed
     * to the adapter, so list rows and indexes stay in step.
     */
    private List<Province> mProvinceDatas;
    private TextView tvToolbarLeft;
    private TextView tvToolbarMid;
    private ExpandableListView expandableListView;
    private CitySettingAdapter expandableAdapter;
    private CommonDialog mPermissionRequestDialog;
    /**
     * Holds the dialog opened by the latest selectCity call until requestCompleted or onDestroy
     * dismisses it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.community_activity_city_setting;
    }

    @Override
    public void initView() {
        mLlCurrCity = findViewById(R.id.ll_curr_city);
        mTvCurrCity = (TextView) findViewById(R.id.tv_curr_city);
        mTvLocateCity = (TextView) findViewById(R.id.tv_locate_city);
        // Tapping the located-city label retries: it asks for permission if it is lacking,
        // otherwise it starts locating.
        mTvLocateCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestLocationPermissionIfLacked();
            }
        });

        TextView tvSetAsCity = (TextView) findViewById(R.id.tv_set_as_city);
        tvSetAsCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the cached location result rather than anything from the list.
                String locationCity = LocationManager.getInstance(CitySettingActivity.this).getLocationCity();
                String province = LocationManager.getInstance(CitySettingActivity.this).getLocationProvince();
                // With no located city there is nothing to upload, so the user gets a toast and a
                // new permission or location attempt. No progress dialog is opened on either path.
                if (!TextUtils.isEmpty(locationCity)) {
                    CityAndProvince cityAndProvince = new CityAndProvince();
                    cityAndProvince.setCity(locationCity);
                    cityAndProvince.setProv(province);
                    getPresenter().uploadSelectCity(cityAndProvince);

                    StatisticalUtils.onEvent(CitySettingActivity.this, "cebian_chengshi_qiehuan");
                } else {
                    ToastUtils.show("上传失败,没有定位城市");
                    requestLocationPermissionIfLacked();
                }
            }
        });
        mDividerBellowCurrCity = findViewById(R.id.divider_bellow_curr_city);
        mDividerBellowLocateCity = findViewById(R.id.divider_bellow_locate_city);
        mShorterDividerBellowLocateCity = findViewById(R.id.shorter_divider_bellow_locate_city);
        expandableListView = (ExpandableListView) findViewById(R.id.expand_list_view);
        tvToolbarLeft = (TextView) findViewById(R.id.toolbar_left);
        tvToolbarMid = (TextView) findViewById(R.id.toolbar_mid);

        // Passing null removes the default group indicator.
        expandableListView.setGroupIndicator(null);
        expandableAdapter = new CitySettingAdapter(this);
        expandableListView.setOnChildClickListener(childClickListener);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // A group whose getC() is null has no children to expand, so a click selects the
                // group at once, with its getP() value used as both province and city. Otherwise
                // the click toggles expansion. Returning true consumes the click so the list's
                // default toggle does not run as well.
                if (mProvinceDatas.get(groupPosition).getC() == null) {
                    String province = mProvinceDatas.get(groupPosition).getP();
                    selectCity(province, province);
                } else {
                    if (expandableListView.isGroupExpanded(groupPosition)) {
                        expandableListView.collapseGroup(groupPosition);
                    } else {
                        // Passing false expands without animation.
                        expandableListView.expandGroup(groupPosition, false);
                    }
                }
                return true;
            }
        });
        expandableListView.setAdapter(expandableAdapter);
        expandableListView.setDivider(getResources().getDrawable(R.drawable.change_city_divider));
        tvToolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.teacher_home_back, 0, 0, 0);
        tvToolbarMid.setText(R.string.switch_city);
        // Must run after the findViewById calls above, because it changes their visibility.
        showOrHideUserDesireCityView();

        // Shows the cached city or a placeholder at once. The location request that follows
        // updates the label later through the location-changed event.
        initLocationView();
        requestLocationPermissionIfLacked();

        // Registered last, after all views exist, because onMessageEvent writes to mTvLocateCity.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommunityEvent event) {
        // Runs on the main thread because it touches views. Null events, nameless events and other
        // event names are ignored.
        if ((event != null) && (event.name != null)) {
            if (event.name.equals("event_location_changed")) {
                initLocationView();
            }
        }
    }

    private void requestLocationPermissionIfLacked() {
        // When permission is lacking, checkPermission asks for it and the answer arrives in
        // onRequestPermissionsResult. Otherwise locating starts directly.
        if (LocationManager.getInstance(this).isPermissionLacked(this)) {
            LocationManager.getInstance(this).checkPermission(this);
        } else {
            LocationManager.getInstance(this).startLocation();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only request code 0 is handled; other codes are ignored.
        if (requestCode == 0) {
            // On denial, the permission message replaces the label only if no cached city exists,
            // and a toast is shown. On grant, locating starts.
            if (!LocationManager.verifyPermissions(grantResults)) {
                LocationManager.getInstance(this);
                showLackOfPermission();
                ToastUtils.show("您拒绝了权限申请,部分功能不能正常工作.");
            } else {
                LocationManager.getInstance(this).startLocation();
            }
        }
    }

    private void showLackOfPermission() {
        // Guards against a call made before initView has found the view.
        if (mTvLocateCity != null) {
            String locateCity = LocationManager.getInstance(this).getLocationCity();
            if (TextUtils.isEmpty(locateCity)) { // 没有显示缓存的值
                mTvLocateCity.setText("缺少权限 (当前定位城市)");
            }
        }
    }

    private void initLocationView() {
        if (mTvLocateCity != null) {
            String locateCity = LocationManager.getInstance(this).getLocationCity();
            // For example, a cached city "X" is shown as "X" followed by the label suffix. An
            // empty cache shows the locating placeholder.
            if (TextUtils.isEmpty(locateCity)) {
                mTvLocateCity.setText("定位中 (当前定位城市)");
            } else {
                mTvLocateCity.setText("" + locateCity + " (当前定位城市)");
            }
        }
    }

    @Override
    public void initListener() {
        tvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Swaps in the screen's own exit animation in place of the default one.
        overridePendingTransition(R.anim.community_pre_enter, R.anim.community_pre_exit);
        finish();
    }

    @Override
    public void initData() {
        // Loaded synchronously from the presenter, and the same list reference is given to the
        // adapter.
        mProvinceDatas = getPresenter().loadCityData(this);
        expandableAdapter.setData(mProvinceDatas);
    }

    @Override
    public void processClick(View view) {
    }

    @NonNull
    @Override
    public CitySettingPresenter createPresenter() {
        return new CitySettingPresenter();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // 目前进度支持窗口形式的菊花
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPermissionRequestDialog != null) {
            mPermissionRequestDialog.dismiss();
            mPermissionRequestDialog = null;
        }
        closeProgressDialog();
        EventBus.getDefault().unregister(this);
    }

    private void showOrHideUserDesireCityView() {
        // The last uploaded city decides whether the "my city" row is shown. When it is empty, the
        // row and its divider are hidden.
        String city = LocationManager.getInstance(this).getFinalUploadCity();
        if (TextUtils.isEmpty(city)) {
            mLlCurrCity.setVisibility(View.GONE);
            mDividerBellowCurrCity.setVisibility(View.GONE);
            mDividerBellowLocateCity.setVisibility(View.VISIBLE);
            mShorterDividerBellowLocateCity.setVisibility(View.GONE);
        } else {
            // "all" stands for a whole-province choice. The stored province is shown instead, or
            // the nationwide label if no province is stored either.
            if (city.equals("all")) {
                String finalUploadProvince = LocationManager.getInstance(this).getFinalUploadProvince();
                if (!TextUtils.isEmpty(finalUploadProvince)) {
                    city = finalUploadProvince;
                } else {
                    city = "全国";
                }
            }
            mTvCurrCity.setText("我的城市：" + city);
            mLlCurrCity.setVisibility(View.VISIBLE);
            mDividerBellowCurrCity.setVisibility(View.VISIBLE);
            mDividerBellowLocateCity.setVisibility(View.GONE);
            mShorterDividerBellowLocateCity.setVisibility(View.VISIBLE);
        }
    }

    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view,
                                    int groupPosition, int childPosition, long id) {
            // Starts empty so that a group whose getC() is null falls back to the province name.
            String city = "";
            if (mProvinceDatas.get(groupPosition).getC() != null) {
                city = mProvinceDatas.get(groupPosition).getC().get(childPosition).getN();
            }
            String province = mProvinceDatas.get(groupPosition).getP();
            // An empty child name also falls back. For example, getP() "P" with an empty getN()
            // gives selectCity("P", "P").
            if (StringUtils.isEmpty(city)) {
                city = province;
            }
            selectCity(province, city);
            return true;
        }
    };

    private void selectCity(String province, String city) {
        CityAndProvince cityAndProvince = new CityAndProvince();
        cityAndProvince.setCity(city);
        cityAndProvince.setProv(province);
        getPresenter().uploadSelectCity(cityAndProvince);

        // The dialog is opened after the upload call and stays until the presenter calls
        // requestCompleted.
        mProgressDialog = showProgressDialog(this, null);
    }

    private void closeProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 显示加载弹框
     */
    public ProgressDialog showProgressDialog(Context context, String msgString) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        // Falls back to the loading string when msgString is null or empty, as it is for
        // selectCity.
        if (TextUtils.isEmpty(msgString)) {
            progressDialog.setMessage(getString(R.string.loading));
        } else {
            progressDialog.setMessage(msgString);
        }
        // Touches outside the dialog cannot dismiss it while the upload runs.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    @Override
    public void setData(CitySettingModel data) {
        ToastUtils.show("设置成功");
        // Stores the province and city returned by the server, not the values that were sent. It
        // notifies listeners and refreshes the current-city row before leaving the screen.
        String selectProvince = data.getProv();
        String selectCity = data.getCity();
        LocationManager.getInstance(this).setUserSelectCityAndProvince(selectCity, selectProvince);
        LocationManager.getInstance(this).notifyCitySelect();
        showOrHideUserDesireCityView();
        onBackPressed();
    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void requestCompleted() {
        // Presenter callback that ends the wait started in selectCity.
        closeProgressDialog();
    }
}
