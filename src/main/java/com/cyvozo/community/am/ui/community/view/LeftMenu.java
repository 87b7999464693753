/*
 * A side-menu layout that shows the user's city in a clickable label and lets the user switch
 * city. At construction it reads styled attributes, inflates the menu, starts location through
 * LocationManager, fills in the label and registers on EventBus. Events on the main thread forward
 * login changes, refresh the label, or open a confirm dialog whose switch button uploads the new
 * city through CitySettingPresenter. The presenter then calls back into mCitySettingView, which
 * saves the chosen city and province. Attaching and detaching from the window pair up EventBus
 * registration and the presenter's view binding.
 */
package com.cyvozo.community.am.ui.community.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.Router;
import com.cyvozo.community.am.base.analytics.CommunityEvent;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.cyvozo.community.am.ui.citysetting.model.CitySettingModel;
import com.cyvozo.community.am.ui.citysetting.presenter.CitySettingPresenter;
import com.cyvozo.community.am.ui.citysetting.view.CitySettingActivity;
import com.cyvozo.community.am.ui.citysetting.view.CitySettingView;
import com.cyvozo.community.am.ui.community.model.LoginBean;
import com.cyvozo.community.am.ui.leftmenu.LocationManager;
import com.cyvozo.community.am.ui.leftmenu.model.CityAndProvince;
import com.cyvozo.community.am.ui.leftmenu.view.CommonDialog;
import com.cyvozo.community.am.ui.leftmenu.view.ParentAndChildMenuView;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeftMenu extends LinearLayout {
    private ParentAndChildMenuView mParentAndChildMenuView;
    private TextView tvMyCity;
    private CommonDialog mPermissionRequestDialog;
    private CommonDialog mLocationChangeDialog;
    private CitySettingPresenter mCitySettingPresenter;

    /**
     * Kept from the constructor, and later cast to Activity for the dialog and for navigation, so
     * the menu must be built with an Activity context.
     */
    private Context context;

    /**
     * The color of the divider
     */
    private int dividerColor = Color.parseColor("#FFEEEEEE");
    private int cityTextColor;
    private int cityTextSize;


    /**
     * The presenter's view: only showError and setData act, and the other load-content-error
     * callbacks do nothing.
     */
    private CitySettingView mCitySettingView = new CitySettingView() {
        @Override
        public void showLoading(boolean pullToRefresh) {

        }

        @Override
        public void showContent() {

        }

        @Override
        public void showError(Throwable e, boolean pullToRefresh) {
            // Uses the exception message when there is one, and falls back to a fixed message when
            // the exception is null or its message is empty.
            String errorMessage = "";
            if (e != null) {
                errorMessage = e.getMessage();
            }
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "网络正在开小差,点击刷新";
            }
            ToastUtils.show(errorMessage);
        }

        @Override
        public void setData(CitySettingModel data) {
            // With no context, LocationManager cannot be reached, so the result is dropped without
            // a toast.
            if (context != null) {
                ToastUtils.show("设置成功");
                String selectProvince = data.getProv();
                String selectCity = data.getCity();
                // Saves the selection before calling notifyCitySelect, so the notification goes
                // out after the new city and province are stored.
                LocationManager.getInstance(context).setUserSelectCityAndProvince(selectCity, selectProvince);
                LocationManager.getInstance(context).notifyCitySelect();
            }
        }

        @Override
        public void loadData(boolean pullToRefresh) {

        }

        @Override
        public void requestCompleted() {

        }
    };


    public LeftMenu(Context context) {
        super(context);
        this.context = context;
        init(null, 0);
    }

    public LeftMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs, 0);
    }

    public LeftMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs, defStyle);
    }

    /**
     * defStyle is passed on as the default style attribute, and the constructor without attrs
     * passes null and 0, which leaves only the defaults below.
     */
    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.LeftMenu, defStyle, 0);
        int defaultColor = context.getResources().getColor(R.color.parent_course_title_color);
        cityTextColor = typedArray.getColor(R.styleable.LeftMenu_cityTextColor, defaultColor);
        // The default size is 15; setTextSize with a bare number treats the value as scaled
        // pixels.
        cityTextSize = typedArray.getInteger(R.styleable.LeftMenu_cityTextSize, 15);
        // The TypedArray must be recycled, and only after both values have been read from it.
        typedArray.recycle();

        // Must run before the text calls below, because tvMyCity is null until the layout is
        // inflated.
        initView();
        tvMyCity.setTextColor(cityTextColor);
        tvMyCity.setTextSize(cityTextSize);
        initListener();
        LocationManager.getInstance(context).initLocation();
        String finalUploadCity = LocationManager.getInstance(context).getFinalUploadCity();
        // An empty upload city shows a placeholder label. The value "all" shows the province
        // instead, or a fixed fallback when that is empty too; for example "all" with province "X"
        // shows X.
        if (TextUtils.isEmpty(finalUploadCity)) {
            tvMyCity.setText("我的城市：定位中");
        } else {
            if (finalUploadCity.equals("all")) {
                String province = LocationManager.getInstance(context).getFinalUploadProvince();
                if (!TextUtils.isEmpty(province)) {
                    finalUploadCity = province;
                } else {
                    finalUploadCity = "全国";
                }
            }
            tvMyCity.setText("我的城市：" + finalUploadCity);
        }
        // Registering here means the first onAttachedToWindow finds the view already registered
        // and skips the presenter attach, which initView has already done.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEventBus(LoginBean loginBean) {
        LocationManager.getInstance(context).onLoginChange(loginBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommunityEvent event) {
        // The event name picks the branch: one refreshes the label, the other offers to switch to
        // a newly located city.
        if (event != null && event.name != null && event.name.equals("event_final_upload_city_changed")) {
            if (tvMyCity != null) {
                String finalUploadCity = LocationManager.getInstance(context).getFinalUploadCity();
                // Unlike init, an empty city leaves the current label alone here, and "all" is
                // replaced the same way as in init.
                if (!TextUtils.isEmpty(finalUploadCity)) {
                    if (finalUploadCity.equals("all")) {
                        String province = LocationManager.getInstance(context).getFinalUploadProvince();
                        if (!TextUtils.isEmpty(province)) {
                            finalUploadCity = province;
                        } else {
                            finalUploadCity = "全国";
                        }
                    }
                    tvMyCity.setText("我的城市：" + finalUploadCity);
                }
            }
        } else if (event != null && event.name != null && event.name.equals("event_location_city_changed") && event.params != null) {
            // Expects the params map to hold a CityAndProvince under this key.
            final CityAndProvince cityAndProvince = (CityAndProvince) event.params.get("change_location_data_key");
            String city = cityAndProvince.getCity();
            // Closes any earlier prompt first, so only one switch dialog is shown at a time.
            if (mLocationChangeDialog != null) {
                mLocationChangeDialog.dismiss();
            }
            // The left button only closes the dialog; the right button closes it and uploads the
            // located city.
            mLocationChangeDialog = LocationManager.getInstance(context).create((Activity) context, new CommonDialog.DialogClickListener() {
                @Override
                public void onDialogLeftBtnClickListener() {
                    mLocationChangeDialog.dismiss();
                }

                @Override
                public void onDialogRightBtnClickListener() {
                    mLocationChangeDialog.dismiss();
                    // The result reaches mCitySettingView: setData saves the city, and showError
                    // shows a toast.
                    mCitySettingPresenter.uploadSelectCity(cityAndProvince);
                }
            });
            // Hides the top text and fills in the prompt with the located city, with cancel and
            // switch labels on the buttons.
            mLocationChangeDialog.setTopTextShow(View.GONE)
                    .setBottomText("您的当前城市为是" + city + "\n是否切换？")
                    .setLeftText("取消")
                    .setRightText("切换");
            mLocationChangeDialog.show();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dialogs are dismissed and cleared so that none outlives the window.
        if (mPermissionRequestDialog != null) {
            mPermissionRequestDialog.dismiss();
            mPermissionRequestDialog = null;
        }
        if (mLocationChangeDialog != null) {
            mLocationChangeDialog.dismiss();
            mLocationChangeDialog = null;
        }
        if (mCitySettingPresenter != null) {
            // Unbinds mCitySettingView so that presenter results do not arrive while the menu is
            // detached.
            mCitySettingPresenter.detachView(false);
        }
        // EventBus throws if a subscriber registers twice, so onAttachedToWindow checks
        // isRegistered before registering again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check is true only after a detach has unregistered the view, and then the presenter
        // view is bound again along with the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            if (mCitySettingPresenter != null) {
                mCitySettingPresenter.attachView(mCitySettingView);
            }
        }
    }


    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_menu, this);
        mParentAndChildMenuView = (ParentAndChildMenuView) findViewById(R.id.parent_and_child_menu_view);
        tvMyCity = (TextView) findViewById(R.id.tv_my_city);
        // A new presenter is created per menu and bound at once, so uploads work before the first
        // attach.
        mCitySettingPresenter = new CitySettingPresenter();
        mCitySettingPresenter.attachView(mCitySettingView);
    }

    public void updateScrollContainerWidth(int width) {
    }

    private void initListener() {
        tvMyCity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the city settings screen with the CAN_BACK flag and logs an analytics
                // event for the tap.
                Router.instance().activity((Activity) context).flag(ActivityFlag.CAN_BACK).to(CitySettingActivity.class);
                StatisticalUtils.onEvent(context, "cebian_chengshi");
            }
        });
    }

}
