/*
 * Holds the child views of one order row so that binding skips repeated findViewById calls. The
 * constructor resolves every field once from the inflated row.
 */
package com.cyvozo.parents.am.pointsmall.ordermanager.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

public class OrderListAdapterHolders {

	@SuppressLint("ResourceType")
	public static class ORDER_LIST_ITEM_ViewHolder extends RecyclerView.ViewHolder {

		public ImageView orderImage;

		public TextView orderStatus;

		public TextView goodsName;

		public TextView pointsValue;

		public TextView createDate;
		public TextView createTime;
		public ImageView ivOrderStatus;
		public TextView summeryPoints;
		public TextView buyCount;
		public ImageView statusImage;

		public ORDER_LIST_ITEM_ViewHolder(View view) {
			super(view);
			// findViewById returns null for an id missing from the inflated layout, and the field
			// then stays null.
			orderImage = (ImageView) view.findViewById(R.id.iv_order_image);
			orderStatus = (TextView) view.findViewById(R.id.tv_order_status);
			goodsName = (TextView) view.findViewById(R.id.tv_goods_name);
			pointsValue = (TextView) view.findViewById(R.id.tv_points_value);
			createDate = (TextView) view.findViewById(R.id.tv_exchange_date);
			createTime = (TextView) view.findViewById(R.id.tv_exchange_time);
			ivOrderStatus = (ImageView) view.findViewById(R.id.iv_order_status);
			summeryPoints = (TextView) view.findViewById(R.id.tv_all_points);
			buyCount = (TextView) view.findViewById(R.id.tv_count);
			// Resolves the same id as ivOrderStatus, so both fields refer to one ImageView. The
			// adapter sets the badge picture and click listener through this one.
			statusImage = (ImageView) view.findViewById(R.id.iv_order_status);
		}
	}

}
