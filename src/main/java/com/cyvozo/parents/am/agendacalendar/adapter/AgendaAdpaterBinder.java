/*
 * Contract the delegator calls to fill a course-item row at a position.
 */
package com.cyvozo.parents.am.agendacalendar.adapter;

public interface AgendaAdpaterBinder {

  void bindViewHolder(AgendaAdpaterHolders.VIEWTYPE_COURSE_ITEM_ViewHolder vh, int position);
}
