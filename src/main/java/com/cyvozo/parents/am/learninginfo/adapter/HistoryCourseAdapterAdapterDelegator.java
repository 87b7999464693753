/*
 * Routes RecyclerView view creation and binding for the history course list. View type 0 inflates
 * the course item layout into a COURSE_ITEMViewHolder, and the adapter, acting as its binder,
 * fills that holder; any other type or holder goes back to the base delegator.
 * checkBinderInterfaceImplemented refuses an adapter that lacks HistoryCourseAdapterBinder, which
 * the cast in onBindViewHolder relies on.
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

public class HistoryCourseAdapterAdapterDelegator extends BaseMvpLceAnnotatedAdapterAdapterDelegator implements SupportRecyclerAdapterDelegator {

  @Override public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter annotatedAdapter) {
    if (!(annotatedAdapter instanceof HistoryCourseAdapterBinder)) {
      throw new RuntimeException( "The adapter class " + "HistoryCourseAdapter" + " must implement the binder interface " + "HistoryCourseAdapterBinder" + " ");
    }
  }

  @SuppressLint("ResourceType")
  @Override public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter annotatedAdapter, ViewGroup parent, int viewType) {
    // The adapter must really be a HistoryCourseAdapter, since its inflater is used below; any
    // other SupportAnnotatedAdapter fails here with a ClassCastException.
    HistoryCourseAdapter adapter = (HistoryCourseAdapter) annotatedAdapter;
      RecyclerView.ViewHolder vh;
      //noinspection ConstantConditions
      if (viewType==0) {
          // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
          // still lets the layout params resolve against it.
          View v = adapter.getInflater().inflate(R.layout.history_course_item, parent, false);
          vh = new HistoryCourseAdapterHolders.COURSE_ITEMViewHolder(v);
      }else {
          vh = super.onCreateViewHolder(annotatedAdapter, parent, viewType);
      }

    return vh;
  }

  @Override public void onBindViewHolder(SupportAnnotatedAdapter annotatedAdapter, RecyclerView.ViewHolder vh, int position) {
    HistoryCourseAdapterBinder binder = (HistoryCourseAdapterBinder)annotatedAdapter;
    
    // Holders the base class created are not course holders, so they fall through to the base
    // binding rather than reaching the course binder.
    if (vh instanceof HistoryCourseAdapterHolders.COURSE_ITEMViewHolder) {
      HistoryCourseAdapterHolders.COURSE_ITEMViewHolder typedHolder = (HistoryCourseAdapterHolders.COURSE_ITEMViewHolder) vh;
      binder.bindViewHolder(typedHolder, position);
    } else  {
      super.onBindViewHolder(annotatedAdapter, vh, position);
    }

  }

}
