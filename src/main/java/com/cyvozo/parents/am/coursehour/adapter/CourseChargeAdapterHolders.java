/*
 * Holds the views of the two charge-list row layouts, looked up once when a holder is created so
 * that binding only sets values. The info holder serves the course_charge_item rows and the banner
 * holder serves the course_buy_description row, as the delegator inflates them.
 */
package com.cyvozo.parents.am.coursehour.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

public class CourseChargeAdapterHolders {

    @SuppressLint("ResourceType")
    public static class ITEM_CHARG_INFO_ITEM_ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvChargeCourseNum;
        public TextView tvDiscountInfo;
        public TextView tvChargeInfo;
        public TextView tvOldPrice;
        public TextView tvNewPrice;
        public LinearLayout llCharge;
        public ImageView ivIcon;

        /**
         * Each lookup is cast to the widget type the adapter uses, so a view with one of these ids
         * but a different class makes the cast throw.
         */
        public ITEM_CHARG_INFO_ITEM_ViewHolder(final View view) {
            super(view);
            tvChargeCourseNum = (TextView) view.findViewById(R.id.tv_charge_course_num);
            tvDiscountInfo = (TextView)view.findViewById(R.id.tv_discount_info);
            tvChargeInfo = (TextView)view.findViewById(R.id.tv_charge_info);
            tvOldPrice = (TextView)view.findViewById(R.id.tv_old_price);
            tvNewPrice = (TextView)view.findViewById(R.id.tv_new_price);
            llCharge = (LinearLayout) view.findViewById(R.id.ll_charge);
            ivIcon = (ImageView)view.findViewById(R.id.iv_icon);
        }
    }


  @SuppressLint("ResourceType")
    public static class ITEM_CHARG_BANNER_ITEM_ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivCourseBanner;
        /**
         * header holds the description block, which the adapter hides when it binds the banner.
         */
        public LinearLayout header;
        public ITEM_CHARG_BANNER_ITEM_ViewHolder(final View view) {
            super(view);
            ivCourseBanner = (ImageView)view.findViewById(R.id.iv_course_banner);
            header = (LinearLayout) view.findViewById(R.id.ll_course_desc);
        }
    }


}
