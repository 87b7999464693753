/*
 * Declares the single binding callback that the delegator invokes to fill a remaining-course row
 * at a given adapter position.
 */
package com.cyvozo.parents.am.coursehour.adapter;

public interface RemainCourseHourAdapterBinder {


	void bindViewHolder(RemainCourseHourAdapterHolders.VIEWTYPE_REMAINCOURSE_ITEM_ViewHolder holder, int position);



}
