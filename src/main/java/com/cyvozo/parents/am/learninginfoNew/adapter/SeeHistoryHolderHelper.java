/*
 * Binds the consumed-hours row of the course list and also supplies a list parser for
 * RecyclerViewLoadMoreHelper. initViewHolder writes the hour count into a fixed sentence, attaches
 * the course adapter's see-history listener to the whole row and gives the top area a light grey
 * shape background. It does nothing when the row, the holder or the adapter is null. getWantedData
 * turns list input into history row objects.
 */
package com.cyvozo.parents.am.learninginfoNew.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.recyclerviewRelative.RecyclerViewLoadMoreHelper;
import com.cyvozo.parents.am.usercenter.redeemCode.util.ShapeDrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class SeeHistoryHolderHelper implements RecyclerViewLoadMoreHelper.IItemDataParser {


    public static class SeeHistoryTypeObjectHolder extends RecyclerView.ViewHolder {
        TextView tv_history_info;
        View root_layout;
        private final View actual_top_layout;

        /**
         * Looks up the text, the clickable root and the background area once for each inflated
         * view.
         */
        public SeeHistoryTypeObjectHolder(View itemView) {
            super(itemView);
            tv_history_info = itemView.findViewById(R.id.tv_history_info);
            root_layout = itemView.findViewById(R.id.root_layout);
            actual_top_layout = itemView.findViewById(R.id.actual_top_layout);
        }
    }

    public static void initViewHolder(SeeHistoryHolderHelper.SeeHistoryTypeObjectHolder vh, SeeHistoryTypeObject data, LearningInfoHomeCourseAdapter adapter, int position) {
        if (data != null) {
            if (vh != null) {
                if (adapter != null) {
                    // Concatenating the double prints Java's decimal form, so 3 hours shows as 3.0
                    // and 1.5 as 1.5 inside the sentence "the child has studied X lesson hours,
                    // keep it up".
                    String time = "" + data.getHour();
                    vh.tv_history_info.setText("孩子已学习"+time+"课时，需要继续加油哦");

                    // The listener is fetched from the adapter on every bind, so one set later
                    // reaches this row only after it is bound again.
                    vh.root_layout.setOnClickListener(adapter.getSeeHistoryClickListener());
                    vh.actual_top_layout.setBackground(ShapeDrawableUtil.getShapeDrawable(Color.parseColor("#FBFBFB"),Color.parseColor("#FBFBFB"),4,0.5f));
                }
            }
        }
    }

    @Override
    public List<Object> getWantedData(Object dataVariety) {
        List<Object> list = new ArrayList<>();
        if (dataVariety != null) {
            if (dataVariety instanceof List) {
                List listReal = (List) dataVariety;
                for (int i = 0; i < listReal.size(); i++) {
                    SeeHistoryTypeObject seeHistoryTypeObject = new SeeHistoryTypeObject();
                    Object item = listReal.get(i);
                    //获取需要的数据
                    list.add(seeHistoryTypeObject);
                }
            }
        }
        return list;
    }
    public static class SeeHistoryTypeObject {

        /**
         * Stays 0.0 until setHour is called.
         */
        private double hour;

        public void setHour(double hour) {
            this.hour = hour;
        }

        public double getHour() {
            return hour;
        }
    }
}
