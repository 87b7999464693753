/*
 * Three-level province, city and district picker shown as a popup at the bottom of the anchor's
 * window. The constructor inflates the popup, reads every province from the city.json asset, fills
 * the province wheel and cascades to the first city and its districts. Picking a province refills
 * the city wheel from its first entry, and picking a city refills the district wheel the same way;
 * setDefaultArea runs that cascade for given names. Confirm maps the three selected positions back
 * into mProvinces and reports their names, with "" for a missing level.
 */
package com.cyvozo.parents.am.citypicker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvozo.parents.am.R;
import com.zenvevio.lib.common.log.Log;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级选择：从 assets/city.json 读入省市区数据，在 anchor 所在窗口底部弹出三个滚轮，
 * 点“确定”回调选中的省、市、区，点“取消”回调 OnCityCancelListener。
 */
public class CityPicker {
    private static final String CITY_DATA = "city.json";

    private final Activity mActivity;
    private final View mAnchor;
    private final PopupWindow mPopupWindow;
    private final WheelRecyclerView mProvinceWheel;
    private final WheelRecyclerView mCityWheel;
    private final WheelRecyclerView mAreaWheel;
    /**
     * Starts empty and stays empty if the asset cannot be read; the lookups below check its size,
     * so with no data the wheels are blank.
     */
    private List<Province> mProvinces = new ArrayList<>();
    private OnCitySelectListener mOnCitySelectListener;
    private OnCityCancelListener mOnCityCancelListener;

    public interface OnCitySelectListener {
        void onCitySelect(String province, String city, String area);
    }

    public interface OnCityCancelListener {
        void onCityCancel();
    }

    public CityPicker(Activity activity, View anchor) {
        mActivity = activity;
        mAnchor = anchor;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_citypicker, null);
        mProvinceWheel = (WheelRecyclerView) view.findViewById(R.id.citypicker_province);
        mCityWheel = (WheelRecyclerView) view.findViewById(R.id.citypicker_city);
        mAreaWheel = (WheelRecyclerView) view.findViewById(R.id.citypicker_area);
        view.findViewById(R.id.citypicker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes even when no cancel listener is set.
                mPopupWindow.dismiss();
                if (mOnCityCancelListener != null) {
                    mOnCityCancelListener.onCityCancel();
                }
            }
        });
        view.findViewById(R.id.citypicker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // With no data there is nothing to report, so confirm only closes the popup.
                if (mOnCitySelectListener != null && !mProvinces.isEmpty()) {
                    // getSelected values are used directly as list indices here.
                    Province province = mProvinces.get(mProvinceWheel.getSelected());
                    Province.CBean city = getCity(province, mCityWheel.getSelected());
                    Province.CBean.ABean area = city == null ? null : getArea(city, mAreaWheel.getSelected());
                    // A province without cities, or a city without districts, reports "" for the
                    // missing names.
                    mOnCitySelectListener.onCitySelect(province.getP(), city == null ? "" : city.getN(),
                            area == null ? "" : area.getS());
                }
            }
        });
        // The last argument makes the popup focusable; together with the non-null background and
        // outside touch, a tap outside dismisses it without calling the cancel listener.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);

        // Data must be loaded before the wheels are filled below.
        loadData();
        mProvinceWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
                // A new province resets city and district to their first entries.
                showCities(position, 0);
            }
        });
        mCityWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
                // The province comes from its own wheel, because the city position alone does not
                // say which province's list it indexes.
                showAreas(mProvinceWheel.getSelected(), position, 0);
            }
        });
        List<String> names = new ArrayList<>();
        for (Province province : mProvinces) {
            names.add(province.getP());
        }
        mProvinceWheel.setData(names);
        // The initial view shows the first province's cities and that city's districts.
        showCities(0, 0);
    }

    private void loadData() {
        // Read as UTF-8; try-with-resources closes the reader even when parsing fails.
        try (Reader reader = new InputStreamReader(mActivity.getAssets().open(CITY_DATA), "UTF-8")) {
            List<Province> provinces = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
            }.getType());
            // Gson returns null for an empty file; the current list is then kept.
            if (provinces != null) {
                mProvinces = provinces;
            }
        } catch (Exception e) {
            // A read or parse error is only logged, and the picker stays empty.
            Log.e("CityPicker", "read " + CITY_DATA + " failed: " + e.getMessage());
        }
    }

    private static Province.CBean getCity(Province province, int index) {
        List<Province.CBean> cities = province.getC();
        // A missing list or an index past its end gives null instead of throwing.
        return cities == null || index >= cities.size() ? null : cities.get(index);
    }

    private static Province.CBean.ABean getArea(Province.CBean city, int index) {
        List<Province.CBean.ABean> areas = city.getA();
        return areas == null || index >= areas.size() ? null : areas.get(index);
    }

    private void showCities(int provinceIndex, int cityIndex) {
        List<String> names = new ArrayList<>();
        // An unknown province index, or a province without cities, gives an empty city wheel.
        if (provinceIndex < mProvinces.size() && mProvinces.get(provinceIndex).getC() != null) {
            for (Province.CBean city : mProvinces.get(provinceIndex).getC()) {
                names.add(city.getN());
            }
        }
        mCityWheel.setData(names);
        // Every setSelect call in this class is given the list index plus 2.
        mCityWheel.setSelect(cityIndex + 2);
        // Districts restart at their first entry whenever the cities are refilled.
        showAreas(provinceIndex, cityIndex, 0);
    }

    private void showAreas(int provinceIndex, int cityIndex, int areaIndex) {
        List<String> names = new ArrayList<>();
        // A missing province or city leaves the district wheel empty.
        Province.CBean city = provinceIndex < mProvinces.size() ? getCity(mProvinces.get(provinceIndex), cityIndex) : null;
        if (city != null && city.getA() != null) {
            for (Province.CBean.ABean area : city.getA()) {
                names.add(area.getS());
            }
        }
        mAreaWheel.setData(names);
        mAreaWheel.setSelect(areaIndex + 2);
    }

    public CityPicker setOnCitySelectListener(OnCitySelectListener listener) {
        mOnCitySelectListener = listener;
        return this;
    }

    public CityPicker setOnCityCancelListener(OnCityCancelListener listener) {
        mOnCityCancelListener = listener;
        return this;
    }

    /**
     * 把滚轮定位到给定的省、市、区；找不到的一级及其下级选第一项
     */
    public void setDefaultArea(String province, String city, String area) {
        // Defaults to 0, so an unknown province name selects the first province.
        int p = 0;
        for (int i = 0; i < mProvinces.size(); i++) {
            if (mProvinces.get(i).getP().equals(province)) {
                p = i;
                break;
            }
        }
        // Checked after the loop, which runs zero times on empty data, and before
        // mProvinces.get(p), which would throw.
        if (mProvinces.isEmpty()) {
            return;
        }
        int c = 0;
        List<Province.CBean> cities = mProvinces.get(p).getC();
        for (int i = 0; cities != null && i < cities.size(); i++) {
            if (cities.get(i).getN().equals(city)) {
                c = i;
                break;
            }
        }
        int a = 0;
        // The city is looked up again through getCity, which returns null for a province without
        // cities.
        Province.CBean cityBean = getCity(mProvinces.get(p), c);
        List<Province.CBean.ABean> areas = cityBean == null ? null : cityBean.getA();
        for (int i = 0; areas != null && i < areas.size(); i++) {
            if (areas.get(i).getS().equals(area)) {
                a = i;
                break;
            }
        }
        // showCities resets districts to the first entry, so showAreas runs after it to apply the
        // district found.
        mProvinceWheel.setSelect(p + 2);
        showCities(p, c);
        showAreas(p, c, a);
    }

    public void show() {
        // Skipped when the popup is already showing or the activity is finishing, when adding a
        // window would fail.
        if (!mPopupWindow.isShowing() && !mActivity.isFinishing()) {
            mPopupWindow.showAtLocation(mAnchor, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 关闭弹窗并释放省市区数据
     */
    public void releaseData() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // After this, confirm reports nothing and setDefaultArea returns early until new data is
        // loaded.
        mProvinces = new ArrayList<>();
    }
}
