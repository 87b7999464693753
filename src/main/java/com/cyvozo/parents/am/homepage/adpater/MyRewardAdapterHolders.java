package com.cyvozo.parents.am.homepage.adpater;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

/**
 * Holds the views of the single task row type, looked up once per inflated layout so that binding
 * does not search the view tree again.
 */
public class MyRewardAdapterHolders {


	/**
	 * Built from myreward_item: the task icon, its name and its subtitle.
	 */
	@SuppressLint({"ResourceType"})
	public static class MYTASK_ITEM_ViewHolder extends RecyclerView.ViewHolder{
		public TextView title;
		public TextView desc;
		public ImageView icon;

		public MYTASK_ITEM_ViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.tv_title);
			desc = (TextView) itemView.findViewById(R.id.tv_desc);
			icon = (ImageView) itemView.findViewById(R.id.iv_icon);
		}
	}

}
