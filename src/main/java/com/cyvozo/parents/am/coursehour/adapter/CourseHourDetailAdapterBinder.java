/*
 * Declares the detail-row and footer bind callbacks that CourseHourDetailAdapter implements; the
 * delegator chooses between them by holder class.
 */
package com.cyvozo.parents.am.coursehour.adapter;

import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapterBinder;

public interface CourseHourDetailAdapterBinder extends BaseMvpLceAnnotatedAdapterBinder {

    void bindViewHolder(CourseHourDetailAdapterHolders.VIEWTYPE_COURSE_DETAIL_ITEM_ViewHolder vh, int position);
    void bindViewHolder(CourseHourDetailAdapterHolders.VIEWTYPE_FOOTER_ITEM_ViewHolder vh, int position);

}
