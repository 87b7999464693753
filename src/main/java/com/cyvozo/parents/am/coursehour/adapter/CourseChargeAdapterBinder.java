/*
 * Declares the two bind callbacks, one for each holder type, that CourseChargeAdapter implements
 * and the delegator picks between by holder class.
 */
package com.cyvozo.parents.am.coursehour.adapter;

import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapterBinder;

public interface CourseChargeAdapterBinder extends BaseMvpLceAnnotatedAdapterBinder {

    void bindViewHolder(CourseChargeAdapterHolders.ITEM_CHARG_BANNER_ITEM_ViewHolder vh, int position);
    void bindViewHolder(CourseChargeAdapterHolders.ITEM_CHARG_INFO_ITEM_ViewHolder vh, int position);

}
