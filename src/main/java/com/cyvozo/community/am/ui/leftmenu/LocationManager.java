/*
 * Picks one city and province to upload from four candidate pairs and caches those pairs in
 * preferences under keys that end with the current user id. The candidates are the user's chosen
 * city, the last and current AMap location fix, and the first child's city. initLocation must run
 * first: it builds the AMap client, loads the cached pairs, computes the upload city once, then
 * starts locating. The location listener and onLoginChange update the shared fields, save them,
 * recompute, and post EventBus events. The methods after that ask for runtime permissions for an
 * Activity or Fragment, and a static factory builds a dialog.
 */
package com.cyvozo.community.am.ui.leftmenu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cyvozo.community.am.base.analytics.CommunityEvent;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.datasource.LocationInfo;
import com.cyvozo.community.am.ui.community.model.LoginBean;
import com.cyvozo.community.am.ui.leftmenu.model.CityAndProvince;
import com.cyvozo.community.am.ui.leftmenu.view.CommonDialog;
import com.cyvozo.community.am.utils.Log;
import com.cyvozo.community.am.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Used as a process-wide singleton, so every caller reads and writes the same city fields.
 */
public class LocationManager {

    private static LocationManager mInstance;

    /**
     * Both stay null until initLocation runs; startLocation and stopLocation check the client for
     * null, so calling them earlier does nothing.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    private boolean isNeedCheck = true;

    /**
     * Permissions that checkPermission and isPermissionLacked test; only the ones not yet granted
     * count as denied.
     */
    private String needPermissions[] = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Areas handled at province level. Matching uses contains, so a province name with an extra
     * suffix still matches an entry.
     */
    public static final String[] NEED_INTERCEPT_AREA = {"北京", "天津", "上海", "重庆", "香港", "澳门", "台湾"};
    //上一次高德定位城市
    private String mLastLocationCity;
    /**
     * Pair from the previous successful fix, loaded from preferences and replaced on each
     * successful fix; the listener compares against it to decide whether to post a city-change
     * event.
     */
    private String mLastLocationProvince;
    //本次定位的城市
    private String mLocationCity;
    /**
     * Matches the last-fix pair until a new fix arrives, because getCachedLocation copies the last
     * pair into it.
     */
    private String mLococationProvince;
    //用户选择的城市
    private String mUserSelectCity;
    /**
     * First choice for the upload city in calcFinalUploadCity, whether or not a user is logged in.
     */
    private String mUserSelectProvince;
    //孩子所在的城市
    private String mFirstChildCity;
    /**
     * Filled only by onLoginChange on login or from cache; used as the second choice when a user
     * is logged in.
     */
    private String mFirstChildProvince;
    //最终上传的城市
    private String mFinalUploadCity;
    /**
     * Result of calcFinalUploadCity; null until that method first runs.
     */
    private String mFinalUploadProvince;

    private CityAndProvince DEFAULT_CITY_AND_PROVINCE = new CityAndProvince("", "全国");

    private LocationManager() {

    }

    /**
     * Double-checked locking creates the instance once; the inner null check stops two threads
     * that both passed the outer check from each building one.
     */
    public static LocationManager getInstance(Context context) {

        if (mInstance == null) {
            synchronized (LocationManager.class) {
                if (mInstance == null) {
                    mInstance = new LocationManager();
                }
            }
        }

        return mInstance;
    }

    //最终上传的城市
    public String getFinalUploadCity() {
        return mFinalUploadCity;
    }

    public String getFinalUploadProvince() {
        return mFinalUploadProvince;
    }

    public String getLocationCity() {
        return mLocationCity;
    }

    /**
     * Built on the application context so the long-lived client holds no Activity. The cache is
     * loaded before calcFinalUploadCity so the first result uses saved values, and locating starts
     * last so the listener finds those fields already set.
     */
    public void initLocation() {
        mLocationClient = new AMapLocationClient(CommunityStore.getInstance().getContext().getApplicationContext());
        mLocationClient.setLocationListener(mAMapLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //切换为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);
        // Repeats every 5000 ms, but the listener stops the client after the first successful fix,
        // so in practice repeats last only until one fix succeeds.
        mLocationOption.setInterval(5000);
        // 允许模拟位置
        mLocationOption.setMockEnable(true);
        mLocationClient.setLocationOption(mLocationOption);

        // Order matters: calcFinalUploadCity reads the fields that getCachedLocation fills.
        getCachedLocation();
        requestCityInfo();
        calcFinalUploadCity();

        startLocation();
    }

    /**
     * Runs only on API 23+ with target SDK 23+. It gathers the denied permissions and hands them
     * to checkPermissions, which checks again and requests them with request code 0.
     */
    public void checkPermission(Activity activity) {
        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                CommunityStore.getInstance().getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            List<String> needRequestPermissonList = findDeniedPermissions(needPermissions, activity);
            // findDeniedPermissions returns a new list on every path, so an empty array can reach
            // checkPermissions, which then requests nothing.
            if (null != needRequestPermissonList) {
                String[] array = new String[needRequestPermissonList.size()];
                needRequestPermissonList.toArray(array);
                checkPermissions(activity, array);
            }
        }
    }

    /**
     * Unlike the Activity version, this passes no list; checkPermissions(Fragment) works out the
     * denied set from needPermissions and checks the target SDK itself.
     */
    public void checkPermission(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions(fragment);
        }
    }

    public void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    public void requestCityInfo() {
        if (!isLogin()) {

        }
    }

    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * Every key ends with getUserIdPartKey, so the logged-out state and each user keep separate
     * saved cities. Call it again after the user id changes to load the right set.
     */
    public void getCachedLocation() {
        //用户选择的城市
        mUserSelectCity = PreferencesUtils.getString(CommunityStore.getInstance().getContext(), "key_user_select_city" + getUserIdPartKey());
        mUserSelectProvince = PreferencesUtils.getString(CommunityStore.getInstance().getContext(), "key_user_select_province" + getUserIdPartKey());
        //之前定位的城市和当前定位的城市（这二者在定位成功之前相等）
        mLastLocationCity = PreferencesUtils.getString(CommunityStore.getInstance().getContext(), "key_last_location_city" + getUserIdPartKey());
        mLastLocationProvince = PreferencesUtils.getString(CommunityStore.getInstance().getContext(), "key_last_location_province" + getUserIdPartKey());
        mLocationCity = mLastLocationCity;
        mLococationProvince = mLastLocationProvince;
        //孩子所在的城市
        mFirstChildCity = PreferencesUtils.getString(CommunityStore.getInstance().getContext(), "key_first_child_city" + getUserIdPartKey());
        mFirstChildProvince = PreferencesUtils.getString(CommunityStore.getInstance().getContext(), "key_first_child_province" + getUserIdPartKey());
        Log.e("devlog getCachedLocation unlogin mLocationCity" + mLocationCity + "mLococationProvince" + mLococationProvince);
    }


    /**
     * 登录状态变化时更新缓存的城市并重新计算最终上传的城市
     *
     * @param loginBean 登录信息
     */
    public void onLoginChange(LoginBean loginBean) {
        // Handles three cases: a login copies city data from CommunityStore, a logout reloads the
        // cache, and a null bean only recomputes.
        Log.e("devlog onLoginChange getUserIdPartKey()" + getUserIdPartKey());
        if (loginBean != null && loginBean.isLogin()) {
            LocationInfo info = CommunityStore.getInstance().getLocationInfo();
            if (info != null) {
                String firstChildCity = info.getChildCity();
                String firstChildProvince = info.getChildProvince();
                // Child city and province are overwritten even when empty, unlike the parent city
                // below, which is applied only when not empty.
                mFirstChildCity = firstChildCity;
                mFirstChildProvince = firstChildProvince;
                // The key suffix is read at call time, so these entries are stored under whichever
                // user id CommunityStore reports right now.
                PreferencesUtils.putString(CommunityStore.getInstance().getContext(), "key_first_child_city" + getUserIdPartKey(), mFirstChildCity);
                PreferencesUtils.putString(CommunityStore.getInstance().getContext(), "key_first_child_province" + getUserIdPartKey(), mFirstChildProvince);
                Log.e("devlog onLoginChange isLogin mFirstChildCity" + mFirstChildCity);

                String userSelectCity = info.getParentCity();
                String userSelectProvice = info.getParentProvince();
                if (!TextUtils.isEmpty(userSelectCity)) {
                    //用户选择的城市
                    mUserSelectCity = userSelectCity;
                    mUserSelectProvince = userSelectProvice;
                    Log.e("devlog onLoginChange isLogin mUserSelectCity" + mUserSelectCity);
                    PreferencesUtils.putString(CommunityStore.getInstance().getContext(), "key_user_select_city" + getUserIdPartKey(), userSelectCity);
                    PreferencesUtils.putString(CommunityStore.getInstance().getContext(), "key_user_select_province" + getUserIdPartKey(), userSelectProvice);
                }
            }
        }
        if (loginBean != null && !loginBean.isLogin()) {
            Log.e("devlog onLoginChange unlogin " + getUserIdPartKey());
            // Reloads every pair under the current key suffix, which replaces the logged-in values
            // in memory.
            getCachedLocation();
        }

        calcFinalUploadCity();

    }

    /**
     * Null, empty and "0" all give "", so those states share the unsuffixed keys. For example, id
     * "42" gives the key "key_user_select_city42", and id "0" gives "key_user_select_city".
     */
    public String getUserIdPartKey() {
        String userId = "";
        String temUserId = CommunityStore.getInstance().getUserId();
        if (!TextUtils.isEmpty(temUserId)) {
            if (temUserId.equals("0")) {
                temUserId = "";
            }
            userId = temUserId;
        }
        return userId;
    }

    /**
     * Chooses by priority. Logged out: user choice, then current fix, then the default (empty
     * city, province "全国"). Logged in: user choice, then first child, then current fix, then the
     * default. For example, logged in with no choice and child city X, the result is X. The change
     * event is posted only when the city string differs.
     */
    private void calcFinalUploadCity() {

        boolean finalUploadCityChanged = false;

        String currFinalUpLoadCity = "";
        String currFinalUpLoadProvince = "";

        boolean defaultCity = false;

        new CityAndProvince();
        if (!isLogin()) {
            //用户选择的城市
            if (TextUtils.isEmpty(mUserSelectCity)) {
                //本次定位城市
                if (TextUtils.isEmpty(mLocationCity)) {
                    currFinalUpLoadCity = "";
                    defaultCity = true;
                    currFinalUpLoadProvince = "全国";
                } else {
                    currFinalUpLoadCity = mLocationCity;
                    currFinalUpLoadProvince = mLococationProvince;
                }
            } else {
                currFinalUpLoadCity = mUserSelectCity;
                currFinalUpLoadProvince = mUserSelectProvince;
            }
        } else {
            if (TextUtils.isEmpty(mUserSelectCity)) {
                if (TextUtils.isEmpty(mFirstChildCity)) {
                    if (TextUtils.isEmpty(mLocationCity)) {
                        currFinalUpLoadCity = "";
                        defaultCity = true;
                        currFinalUpLoadProvince = "全国";
                    } else {
                        currFinalUpLoadCity = mLocationCity;
                        currFinalUpLoadProvince = mLococationProvince;
                    }
                } else {
                    currFinalUpLoadCity = mFirstChildCity;
                    currFinalUpLoadProvince = mFirstChildProvince;
                }
            } else {
                currFinalUpLoadCity = mUserSelectCity;
                currFinalUpLoadProvince = mUserSelectProvince;
            }
        }

        // Only the city is compared. On the first run mFinalUploadCity is null, so even the
        // default "" counts as changed and sets both fields. A new province with the same city is
        // not stored.
        if (!TextUtils.isEmpty(currFinalUpLoadCity) || defaultCity) {
            if (!currFinalUpLoadCity.equals(mFinalUploadCity)) {
                finalUploadCityChanged = true;
                mFinalUploadCity = currFinalUpLoadCity;
                mFinalUploadProvince = currFinalUpLoadProvince;
            }
        }

        Log.e("devlog mFinalUploadCity finalUploadCityChanged" + finalUploadCityChanged + "mFinalUploadCity" + mFinalUploadCity);

        if (finalUploadCityChanged) {
            // The event carries no data; listeners read getFinalUploadCity and
            // getFinalUploadProvince.
            CommunityEvent event = new CommunityEvent("event_final_upload_city_changed", null);
            EventBus.getDefault().post(event);
        }
    }


    /**
     * 用户选择城市后重新计算最终上传的城市
     */
    public void notifyCitySelect() {
        // setUserSelectCityAndProvince only stores the choice, so call this afterwards to update
        // the upload city and post the event.
        calcFinalUploadCity();
    }

    /**
     * An empty city is ignored completely; the province is stored as given, even if it is empty.
     */
    public void setUserSelectCityAndProvince(String city, String selectProvince) {
        if (!TextUtils.isEmpty(city)) {
            mUserSelectCity = city;
            mUserSelectProvince = selectProvince;
            PreferencesUtils.putString(CommunityStore.getInstance().getContext(), "key_user_select_city" + getUserIdPartKey(), mUserSelectCity);
            PreferencesUtils.putString(CommunityStore.getInstance().getContext(), "key_user_select_province" + getUserIdPartKey(), mUserSelectProvince);
        }
    }

    public String getUserSelectCity() {
        return mUserSelectCity;
    }

    public String getUserSelectProvince() {
        return mUserSelectProvince;
    }


    private boolean isLogin() {
        return CommunityStore.getInstance().isLogIn();
    }

    /**
     * Any exception while checking is printed and the method returns false, which reports that
     * nothing is lacking.
     */
    public boolean isPermissionLacked(Context activity) {
        boolean isPermissionLacked = false;
        try {
            List<String> needRequestPermissonList = findDeniedPermissions(needPermissions, activity);
            if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
                isPermissionLacked = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPermissionLacked;
    }

    /**
     * Checks the given permissions again and, if any are denied, requests all of them with request
     * code 0. Any Throwable is caught, so a failure ends without a request.
     */
    private void checkPermissions(Activity activity, String... permissions) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    CommunityStore.getInstance().getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                //验证是否许可权限
                List<String> needRequestPermissonList = findDeniedPermissions(permissions, activity);
                if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
                    //申请权限
                    ActivityCompat.requestPermissions(activity, permissions, 0);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Requests the denied subset of needPermissions through the Fragment, so the result arrives at
     * that Fragment's onRequestPermissionsResult.
     */
    private void checkPermissions(Fragment fragment) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    CommunityStore.getInstance().getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                //验证是否许可权限
                List<String> needRequestPermissonList = findDeniedPermissions(needPermissions, fragment.getContext());
                if (null != needRequestPermissonList) {
                    String[] array = new String[needRequestPermissonList.size()];
                    needRequestPermissonList.toArray(array);
                    //申请权限
                    fragment.requestPermissions(array, 0);
                }
            }
        } catch (Throwable e) {
        }
    }


    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions, Context activity) {
        List<String> needRequestPermissonList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                CommunityStore.getInstance().getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            try {
                for (String perm : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                        needRequestPermissonList.add(perm);
                    }
                }
            } catch (Throwable e) {
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    public static boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Builds the dialog as not cancelable and attaches the listener; the caller must show it.
     */
    public static CommonDialog create(Activity activity, CommonDialog.DialogClickListener dialogClickListener) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.builder().setCancleable(false).setDialogClickListener(dialogClickListener);
        return commonDialog;
    }

    /**
     * Receives AMap results. On success it updates the current and last pairs, saves them,
     * recomputes the upload city, posts events, and stops the client. On failure it only logs.
     */
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                //解析定位结果，
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {

                    String city = aMapLocation.getCity();
                    String province = aMapLocation.getProvince();

                    if (city != null) {
                        Log.e("AmapError", "city" + city);
                    }
                    if (province != null) {
                        Log.e("AmapError", "province" + province);
                    }

                    // Needs both values; a fix without either one still stops the client below but
                    // changes nothing.
                    if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(province)) {

                        boolean needNotifyCityChanged = false;
                        // With no saved last city, as on the first fix, only
                        // event_location_changed is posted and event_location_city_changed is not.
                        if (!TextUtils.isEmpty(mLastLocationCity)) {
                            //定位跟上次一样时不发送城市变化事件
                            if (!province.equals(mLastLocationProvince) || !city.equals(mLastLocationCity)) {
                                //如果城市所属省份或者城市不属于同一城市，需要发送event
                                if (isCityOrProvinceChanged(province, city)) {
                                    if (!isLogin()) {
                                        needNotifyCityChanged = true;
                                    } else {
                                        needNotifyCityChanged = true;
                                    }
                                }
                            }
                        }


                        // Fields are set before calcFinalUploadCity so the recompute sees the new
                        // fix.
                        mLococationProvince = province;
                        mLocationCity = city;

                        mLastLocationProvince = province;
                        mLastLocationCity = city;

                        PreferencesUtils.putString(CommunityStore.getInstance().getContext(), "key_last_location_city" + getUserIdPartKey(), city);
                        PreferencesUtils.putString(CommunityStore.getInstance().getContext(), "key_last_location_province" + getUserIdPartKey(), province);
                        Log.e("devlog getUserIdPartKey()" + getUserIdPartKey());
                        calcFinalUploadCity();

                        // Posted on every accepted fix, even when the city has not changed.
                        CommunityEvent event = new CommunityEvent("event_location_changed", null);
                        EventBus.getDefault().post(event);

                        if (needNotifyCityChanged) {
                            // The new pair goes under "change_location_data_key" so a listener can
                            // offer a switch to the located city.
                            CityAndProvince cityAndProvince = new CityAndProvince();
                            cityAndProvince.setCity(city);
                            cityAndProvince.setProv(province);
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("change_location_data_key", cityAndProvince);
                            CommunityEvent event1 = new CommunityEvent("event_location_city_changed", data);
                            EventBus.getDefault().post(event1);
                        }


                    }

                    //获取到定位信息，关闭定位服务
                    LocationManager.this.stopLocation();
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * 判断定位到的城市或省份是否与用户选择的不同
     */
    private boolean isCityOrProvinceChanged(String province, String city) {

        // Compares the fix with the user's chosen city, not with the last fix.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(province)) {
            return false;
        }

        boolean isDirectProv = false;
        for (String area : NEED_INTERCEPT_AREA) {
            if (province.contains(area)) {
                isDirectProv = true;
                break;
            }
        }

        // For areas in NEED_INTERCEPT_AREA only the province counts: a null chosen province, or a
        // fix province that does not contain it, means changed.
        if (isDirectProv) {//直辖市及特别行政区以省为标准
            if (mUserSelectProvince == null || !province.contains(mUserSelectProvince)) {
                return true;
            }
        } else {
            //原来选择的是全国
            if ("all".equals(mUserSelectCity)) {
                // A chosen city of "all" means changed for any fix outside the listed areas.
                return true;
            }

            boolean isSameCity = false;
            //重庆市和重庆
            if (mUserSelectCity != null && city.contains(mUserSelectCity)) {
                isSameCity = true;
            }

            //重庆和重庆市
            if (!TextUtils.isEmpty(mUserSelectCity) && mUserSelectCity.contains(city)) {
                isSameCity = true;
            }


            if (!isSameCity) {
                return true;
            }
        }

        return false;

    }

    public String getLocationProvince() {
        return mLococationProvince;
    }


    /**
     * For provinces that match NEED_INTERCEPT_AREA, the city is replaced with the province name,
     * so those areas show one name at both levels; other pairs are left as they are.
     */
    public void intercept(CityAndProvince cityAndProvince) {
        if (cityAndProvince == null) {
            return;
        }
        cityAndProvince.getCity();
        String prov = cityAndProvince.getProv();

        // Without a province nothing can be matched, so the pair is left unchanged.
        if (TextUtils.isEmpty(prov)) {
            return;
        }

        for (String area : NEED_INTERCEPT_AREA) {
            if (prov.contains(area)) {
                cityAndProvince.setCity(prov);
                return;
            }
        }
    }
}
