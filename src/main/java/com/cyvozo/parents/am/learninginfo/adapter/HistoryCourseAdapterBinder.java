/*
 * Declares the callback the delegator uses to fill a course item holder for one list position.
 */
package com.cyvozo.parents.am.learninginfo.adapter;

import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapterBinder;

public interface HistoryCourseAdapterBinder extends BaseMvpLceAnnotatedAdapterBinder {
        void bindViewHolder(HistoryCourseAdapterHolders.COURSE_ITEMViewHolder holder, int position);
}
