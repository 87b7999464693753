/*
 * Course-history adapter on the annotated base class. It reports a fixed five rows, and its
 * bindViewHolder leaves each holder exactly as inflated.
 */
package com.cyvozo.parents.am.learninginfo.adapter;

import android.content.Context;

import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapter;

/**
 * 历史课程适配器
 *
 */
public class HistoryCourseAdapter extends BaseMvpLceAnnotatedAdapter implements HistoryCourseAdapterBinder {

  public HistoryCourseAdapter( Context context, int perPageSize ) {
    super( context, perPageSize );
  }

  @Override
  public int getItemCount() {
    // Fixed count that does not depend on any data.
    return 5;
  }

  @Override
  public void bindViewHolder(HistoryCourseAdapterHolders.COURSE_ITEMViewHolder vh, int position) {

  }
}
