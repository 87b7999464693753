/*
 * Holds the views of one spending-detail row, looked up once when the holder is created.
 */
package com.cyvozo.parents.am.usercenter.mypoints.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

public class PointsConsumeAdapterHolders {
    @SuppressLint("ResourceType")
    public static class POINTS_CONSUME_DETAIL_ITEM_ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Divider view, which the adapter shows only on the first row.
         */
        public View splitView;

        public TextView pointsType;

        public TextView pointsDate;

        public TextView pointsValue;

        public TextView moneyValue;

        /**
         * Each view is found by id in the inflated points_consume_detail_item layout. A cast fails
         * at construction if a view has a different type, and a missing id leaves its field null.
         */
        public POINTS_CONSUME_DETAIL_ITEM_ViewHolder(View view) {
            super(view);
            this.splitView = view.findViewById(R.id.view_devision);
            this.pointsType = (TextView) view.findViewById(R.id.tv_get_point_type);
            this.pointsDate = (TextView) view.findViewById(R.id.tv_date);
            this.pointsValue = (TextView) view.findViewById(R.id.tv_points);
            // Only this holder has the money view; the points-increment holder omits it.
            this.moneyValue = (TextView) view.findViewById(R.id.tv_money);
        }
    }

}
