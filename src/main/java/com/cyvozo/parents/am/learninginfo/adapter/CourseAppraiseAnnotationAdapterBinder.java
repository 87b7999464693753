/*
 * Contract the delegator calls to fill a course-row holder for a given adapter position.
 */
package com.cyvozo.parents.am.learninginfo.adapter;

import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapterBinder;

public interface CourseAppraiseAnnotationAdapterBinder extends BaseMvpLceAnnotatedAdapterBinder {
  void bindViewHolder(CourseAppraiseAnnotationAdapterHolders.ITEM_APPRAISSE_ViewHolder vh,
      int position);
}
