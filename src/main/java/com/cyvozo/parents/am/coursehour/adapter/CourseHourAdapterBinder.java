/*
 * Declares the single course-row bind callback that CourseHourAdapter implements and the delegator
 * calls.
 */
package com.cyvozo.parents.am.coursehour.adapter;

import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapterBinder;

public interface CourseHourAdapterBinder extends BaseMvpLceAnnotatedAdapterBinder {

    void bindViewHolder(CourseHourAdapterHolders.VIEWTYPE_COURSE_ITEM_ViewHolder vh, int position);

}
