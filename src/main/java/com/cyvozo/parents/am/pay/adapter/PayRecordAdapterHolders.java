/*
 * Holds view holders for the two record layouts, each looking up its child views once by id when
 * built so binding can set them directly. Both share the same six text views, and the sub-order
 * holder adds the nested RecyclerView for split deposits. A missing id leaves its field null here
 * rather than failing.
 */
package com.cyvozo.parents.am.pay.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

/**
 * The generated view holders for the adapter adapter.
 */
public class PayRecordAdapterHolders {

	@SuppressLint("ResourceType")
	public static class PAY_RECORD_ITEM_ViewHolder extends RecyclerView.ViewHolder {

		public TextView courseName;
		public TextView courseNum;
		public TextView coursePrice;
		public TextView courseProtocal;
		public TextView payButton;
		public TextView payInfo;


		/**
		 * payButton is cast to TextView, so the btn_pay view may be any TextView subclass, such as
		 * a Button.
		 */
		public PAY_RECORD_ITEM_ViewHolder(View itemView) {
			super(itemView);
			courseName = (TextView) itemView.findViewById(R.id.tv_course_name);
			courseNum = (TextView) itemView.findViewById(R.id.tv_course_num);
			coursePrice = (TextView) itemView.findViewById(R.id.tv_course_price);
			courseProtocal = (TextView) itemView.findViewById(R.id.tv_course_protocol);
			payButton = (TextView) itemView.findViewById(R.id.btn_pay);
			payInfo = (TextView) itemView.findViewById(R.id.tv_pay_info);

		}
	}

	@SuppressLint("ResourceType")
	public static class PAY_RECORD_SUBORDER_ITEM_ViewHolder extends RecyclerView.ViewHolder {
		public TextView courseName;
		public TextView courseNum;
		public TextView coursePrice;
		public TextView courseProtocal;
		public TextView payButton;
		public TextView payInfo;
		/**
		 * Gets its layout manager and adapter in PayRecordAdapter's sub-order bind, not in this
		 * constructor.
		 */
		public RecyclerView subRecycleView;

		public PAY_RECORD_SUBORDER_ITEM_ViewHolder(View itemView) {
			super(itemView);
			courseName = (TextView) itemView.findViewById(R.id.tv_course_name);
			courseNum = (TextView) itemView.findViewById(R.id.tv_course_num);
			coursePrice = (TextView) itemView.findViewById(R.id.tv_course_price);
			courseProtocal = (TextView) itemView.findViewById(R.id.tv_course_protocol);
			payButton = (TextView) itemView.findViewById(R.id.btn_pay);
			payInfo = (TextView) itemView.findViewById(R.id.tv_pay_info);
			subRecycleView = (RecyclerView) itemView.findViewById(R.id.sub_recycleView);
		}
	}
}
