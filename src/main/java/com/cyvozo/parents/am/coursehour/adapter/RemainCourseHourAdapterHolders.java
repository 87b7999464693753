/*
 * Groups the view holder for a remaining-course row, which caches the icon, course type, balance
 * and action-button views that RemainCourseHourAdapter fills on each bind.
 */
package com.cyvozo.parents.am.coursehour.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

public class RemainCourseHourAdapterHolders {

    @SuppressLint("ResourceType")
    public static class  VIEWTYPE_REMAINCOURSE_ITEM_ViewHolder extends RecyclerView.ViewHolder
    {

        public ImageView icon;
        public TextView courseType;
        public TextView courseHoure;
        public TextView recharge;

        /**
         * Each view is looked up once when the holder is created. The tv_course_time id feeds the
         * balance field courseHoure, and an id missing from the layout leaves its field null.
         */
        public  VIEWTYPE_REMAINCOURSE_ITEM_ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            courseType = itemView.findViewById(R.id.tv_course_type);
            recharge = itemView.findViewById(R.id.tv_recharge);
            courseHoure = itemView.findViewById(R.id.tv_course_time);
        }

    }
}
