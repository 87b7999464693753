/*
 * Creates and binds view holders for CourseAppraiseAnnotationAdapter within the annotated-adapter
 * library. View type 0 gets a course-row holder inflated with the adapter's inflater, and such
 * holders are bound through the binder interface. All other types and holders go to the base
 * delegator. checkBinderInterfaceImplemented rejects an adapter that lacks the binder interface.
 */
package com.cyvozo.parents.am.learninginfo.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapterAdapterDelegator;

public class CourseAppraiseAnnotationAdapterAdapterDelegator extends BaseMvpLceAnnotatedAdapterAdapterDelegator
    implements SupportRecyclerAdapterDelegator {

  @Override
  public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
    // Checked up front so that the binder cast in onBindViewHolder holds for any adapter that
    // passes.
    if (!(adapter instanceof CourseAppraiseAnnotationAdapterBinder)) {
      throw new RuntimeException("The adapter class CourseAppraiseAnnotationAdapter must implement the binder interface CourseAppraiseAnnotationAdapterBinder ");
    }
  }

  @SuppressLint("ResourceType")
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter, ViewGroup parent, int viewType) {

    // Cast to the concrete adapter to reach getInflater. Any other adapter class throws
    // ClassCastException here.
    CourseAppraiseAnnotationAdapter ad = (CourseAppraiseAnnotationAdapter) adapter;
    RecyclerView.ViewHolder holder;

    if (viewType == 0) {
      View view = ad.getInflater().inflate(R.layout.course_appraise_item, parent, false);
      holder = new CourseAppraiseAnnotationAdapterHolders.ITEM_APPRAISSE_ViewHolder(view);
    } else {
      // Other types, such as the type 5 given to footer positions, are created by the base
      // delegator.
      holder = super.onCreateViewHolder(adapter, parent, viewType);
    }

    return holder;
  }

  @Override
  public void onBindViewHolder(SupportAnnotatedAdapter adapter, RecyclerView.ViewHolder vh, int position) {
    CourseAppraiseAnnotationAdapterBinder binder = (CourseAppraiseAnnotationAdapterBinder) adapter;
    // Course rows go to the adapter's own bindViewHolder, and every other holder goes to the base
    // delegator.
    if (vh instanceof CourseAppraiseAnnotationAdapterHolders.ITEM_APPRAISSE_ViewHolder) {
      binder.bindViewHolder((CourseAppraiseAnnotationAdapterHolders.ITEM_APPRAISSE_ViewHolder) vh,
          position);
    } else {
      super.onBindViewHolder(adapter, vh, position);
    }

  }
}
