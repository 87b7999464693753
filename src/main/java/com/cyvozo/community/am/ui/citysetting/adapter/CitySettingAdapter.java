/*
 * Feeds an expandable list with provinces as groups and their cities as children, all read from a
 * list of Province objects. Group rows show the province name and an arrow that reflects the
 * expanded state. Child rows show the city name. A province whose city list is null reports no
 * children, shows no arrow, and its children are not selectable.
 */
package com.cyvozo.community.am.ui.citysetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.citysetting.model.Province;

import java.util.ArrayList;
import java.util.List;

public class CitySettingAdapter extends BaseExpandableListAdapter {

    /**
     * Starts empty so every count is zero before setData is called.
     */
    private List<Province> provinceList = new ArrayList<>();
    private Context context;

    public CitySettingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the backing list by reference; no change notification is sent from here.
     */
    public void setData(List<Province> provincesList) {
        this.provinceList = provincesList;
    }

    @Override
    public int getGroupCount() {
        return provinceList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null city list counts as zero children, so getChild and getChildView are not called
        // for that group.
        return provinceList.get(groupPosition).getC() != null ? provinceList.get(groupPosition).getC().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return provinceList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return provinceList.get(groupPosition).getC().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, which shift whenever the list is replaced, so they are not declared
     * stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is passed in; a new row is inflated only otherwise.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.community_province_item, null);
        }
        TextView provinceName = (TextView) convertView.findViewById(R.id.tv_province_name);
        provinceName.setText(provinceList.get(groupPosition).getP());
        TextView tvIndicatior = (TextView) convertView.findViewById(R.id.tv_indicator);

        // The arrow depends only on whether the list is null, so a province with an empty but
        // non-null list still shows an arrow.
        if (provinceList.get(groupPosition).getC() == null) {
            tvIndicatior.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            if (isExpanded) {
                tvIndicatior.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sede_arrow_up_gray, 0);
            } else {
                tvIndicatior.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sede_arrow_down_gray, 0);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.community_city_item, null);
        }
        TextView cityName = (TextView) convertView.findViewById(R.id.tv_city_name);
        cityName.setText(provinceList.get(groupPosition).getC().get(childPosition).getN());

        RelativeLayout layout1 = (RelativeLayout) convertView.findViewById(R.id.rl_city_item);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable for any province whose city list is non-null.
        return provinceList.get(groupPosition).getC() != null;
    }

}
