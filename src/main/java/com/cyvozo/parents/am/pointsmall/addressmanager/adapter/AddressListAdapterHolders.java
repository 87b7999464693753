/*
 * Holds the view references for one address row, found by id once in the constructor so binding
 * can reuse them on every recycle. The fields are public and are set directly by
 * AddressListAdapter. editZone is the group shown in manage mode, and editView the one shown in
 * select mode.
 */
package com.cyvozo.parents.am.pointsmall.addressmanager.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

public class AddressListAdapterHolders {
	/**
	 * View Holder class for the view type 0
	 */
	@SuppressLint("ResourceType")
	public static class ADDRESS_LIST_ITEM_ViewHolder extends RecyclerView.ViewHolder {
		public TextView name;
		public TextView mobile;
		public CheckBox checkBox;
		public TextView addressInfo;
		public TextView editAddress;
		public TextView deleteAddress;
		public LinearLayout addrItem;
		/**
		 * Made visible in manage mode and hidden in select mode; editView below does the reverse.
		 */
		public RelativeLayout editZone;
		public TextView defaultAddress;
		public RelativeLayout editView;
		public ImageView ivEdit;

 		/**
 		 * Each lookup is cast to a fixed widget type, so the row layout must use matching widgets
 		 * for these ids or construction throws ClassCastException.
 		 */
 		public ADDRESS_LIST_ITEM_ViewHolder(View view) {
      		super(view);
			name = (TextView) view.findViewById(R.id.tv_name);
			mobile = (TextView) view.findViewById(R.id.tv_mobile);
			checkBox = (CheckBox) view.findViewById(R.id.cb_default);
			addressInfo = (TextView) view.findViewById(R.id.tv_address_info);
			editAddress = (TextView) view.findViewById(R.id.tv_edit_address);
			deleteAddress = (TextView) view.findViewById(R.id.tv_delete_address);
			defaultAddress = (TextView) view.findViewById(R.id.tv_default_addr);
			addrItem = (LinearLayout) view.findViewById(R.id.ll_addr_item);
			editZone = (RelativeLayout) view.findViewById(R.id.rl_edit_zone);
			editView = (RelativeLayout) view.findViewById(R.id.rl_addr_edit);
			ivEdit = (ImageView) view.findViewById(R.id.iv_edit);
 		}
 	}

	
}
