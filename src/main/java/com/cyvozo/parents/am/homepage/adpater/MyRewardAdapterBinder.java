package com.cyvozo.parents.am.homepage.adpater;

import com.cyvozo.parents.am.homepage.adpater.MyRewardAdapterHolders.MYTASK_ITEM_ViewHolder;

/**
 * Bind method for the single holder type of MyRewardAdapter, called by its delegator.
 */
public interface MyRewardAdapterBinder {

	/**
	 * Bind the data to the item view
	 * @param holder The ViewHolder for this view
	 * @param itemPosition The position of the item within the adapter's data set.
	 *
	 * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)
	 */
	void bindViewHolder(MYTASK_ITEM_ViewHolder holder, int itemPosition);

}
