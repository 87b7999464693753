package com.cyvozo.parents.am.homepage.adpater;

import com.cyvozo.parents.am.homepage.adpater.HomePageAdapterHolders.VIEWTYPE_BANNER_ViewHolder;
import com.cyvozo.parents.am.homepage.adpater.HomePageAdapterHolders.VIEWTYPE_OPEN_COURSE_ViewHolder;
import com.cyvozo.parents.am.homepage.adpater.HomePageAdapterHolders.VIEWTYPE_PARENTS_SPECIAL_ViewHolder;
import com.cyvozo.parents.am.homepage.adpater.HomePageAdapterHolders.VIEWTYPE_PARENT_TEST_ViewHolder;
import com.cyvozo.parents.am.homepage.adpater.HomePageAdapterHolders.VIEWTYPE_TOP_TOPIC_ViewHolder;

/**
 * There is one bind method per holder type of HomePageAdapter, and the delegator picks the
 * overload by the holder's runtime class. A new holder type needs both a method here and a branch
 * in the delegator. itemPosition is the adapter position passed straight through, so the
 * implementation must map it onto its own data.
 */
public interface HomePageAdapterBinder {

	/**
	 * Bind the data to the item view
	 * @param holder The ViewHolder for this view
	 * @param itemPosition The position of the item within the adapter's data set.
	 *
	 * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)
	 */
	void bindViewHolder(VIEWTYPE_BANNER_ViewHolder holder, int itemPosition);

	/**
	 * Bind the data to the item view
	 * @param holder The ViewHolder for this view
	 * @param itemPosition The position of the item within the adapter's data set.
	 *
	 * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)
	 */
	void bindViewHolder(VIEWTYPE_PARENT_TEST_ViewHolder holder, int itemPosition);

	/**
	 * Bind the data to the item view
	 * @param holder The ViewHolder for this view
	 * @param itemPosition The position of the item within the adapter's data set.
	 *
	 * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)
	 */
	void bindViewHolder(VIEWTYPE_PARENTS_SPECIAL_ViewHolder holder, int itemPosition);

	/**
	 * Bind the data to the item view
	 * @param holder The ViewHolder for this view
	 * @param itemPosition The position of the item within the adapter's data set.
	 *
	 * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)
	 */
	void bindViewHolder(VIEWTYPE_TOP_TOPIC_ViewHolder holder, int itemPosition);

	/**
	 * Bind the data to the item view
	 * @param holder The ViewHolder for this view
	 * @param itemPosition The position of the item within the adapter's data set.
	 *
	 * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)
	 */
	void bindViewHolder(VIEWTYPE_OPEN_COURSE_ViewHolder holder, int itemPosition);

}
