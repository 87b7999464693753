/*
 * Holds the view holder for one lesson row. It looks up the row's six text views once, when the
 * row is created, so each bind only sets text.
 */
package com.cyvozo.parents.am.agendacalendar.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

public class AgendaAdpaterHolders {

  @SuppressLint("ResourceType")
  public static class VIEWTYPE_COURSE_ITEM_ViewHolder extends RecyclerView.ViewHolder {

	public TextView startTime;
	public TextView endTime;
	public TextView subject;
	public TextView teacher;
	public TextView subjectType;
	public TextView seeReport;

	public VIEWTYPE_COURSE_ITEM_ViewHolder(View view) {
	  super(view);
	  // These lookups run once per inflated row, not once per bind. The casts assume each id names
	  // a TextView in the course item layout.
	  startTime = (TextView) view.findViewById(R.id.mycourse_agenda_item_time_start);
	  endTime = (TextView) view.findViewById(R.id.mycourse_agenda_item_time_end);
	  subjectType 	= (TextView) view.findViewById(R.id.tv_subject_type);
	  subject = (TextView) view.findViewById(R.id.tv_subject);
	  teacher = (TextView) view.findViewById(R.id.tv_teacher);
	  seeReport = (TextView) view.findViewById(R.id.tv_see_report);
	}
  }
}
