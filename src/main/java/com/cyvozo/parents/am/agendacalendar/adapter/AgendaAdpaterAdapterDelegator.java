/*
 * Connects the annotated-adapter library to AgendaAdpater. It checks that the adapter implements
 * the binder, inflates the single course-item row, and hands each bind to bindViewHolder. Only
 * view type 0 is known; any other type or holder class throws.
 */
package com.cyvozo.parents.am.agendacalendar.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;
import com.cyvozo.parents.am.R;

public class AgendaAdpaterAdapterDelegator implements SupportRecyclerAdapterDelegator {

  @Override
  public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
    // Fails at setup if the adapter lacks the binder, instead of failing with a ClassCastException
    // on the first bind.
    if (! (adapter instanceof AgendaAdpaterBinder)) {
      throw new RuntimeException("The adapter class AgendaAdpater must implement the " +
          "binder interface AgendaAdpaterBinder ");
    }
  }

  /**
   * There is one view type, so every row is type 0 and uses the course item layout.
   */
  @Override public int getViewTypeCount() { return 1; }

  @SuppressLint("ResourceType")
  @Override public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter,ViewGroup
      parent, int viewType) {
    // The cast assumes the adapter is an AgendaAdpater, because its inflater is needed.
    AgendaAdpater ad = (AgendaAdpater)adapter;
    switch (viewType) {
    case 0:
      // attachToRoot is false so the RecyclerView attaches the row itself, while the parent still
      // supplies the layout params.
      View view0 = ad.getInflater().inflate(R.layout.courses_agenda_item, parent, false);
      AgendaAdpaterHolders.VIEWTYPE_COURSE_ITEM_ViewHolder vh0 =
          new AgendaAdpaterHolders.VIEWTYPE_COURSE_ITEM_ViewHolder(view0);
      return vh0;
    default:
      throw new IllegalArgumentException("Unknown view type " + viewType);
    }
  }

  @Override public void onBindViewHolder(SupportAnnotatedAdapter adapter,RecyclerView.ViewHolder vh, int position)
  {
    AgendaAdpaterBinder binder = (AgendaAdpaterBinder)adapter;
    // The holder's class selects the bind method; only the course-item holder is expected here.
    if (vh instanceof AgendaAdpaterHolders.VIEWTYPE_COURSE_ITEM_ViewHolder) {
      binder.bindViewHolder((AgendaAdpaterHolders.VIEWTYPE_COURSE_ITEM_ViewHolder)vh, position);
    } else {
      throw new IllegalArgumentException("Binder method not found for unknown viewholder class " + vh.toString());
    }
  }
}
