/*
 * Shows one day's lessons as a RecyclerView list, one row per lesson, and passes taps on a row's
 * report label to a listener. The annotated-adapter delegator creates the row holders and calls
 * bindViewHolder here through the binder interface. setData and clear swap the held list and
 * redraw all rows.
 */
package com.cyvozo.parents.am.agendacalendar.adapter;

import android.content.Context;
import android.view.View;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.agendacalendar.bean.AgendaModel;
import com.zenvevio.lib.common.utils.TimeUtils;

import java.util.List;

/**
 * @describe 日程adapter
 */
public class AgendaAdpater extends SupportAnnotatedAdapter implements AgendaAdpaterBinder {

	/**
	 * Held by reference, not copied; a null list and an empty list both mean no rows.
	 */
	private List<AgendaModel.Lesson> lessonList;

	private OnReportClick reportClick;

	public void setData(List<AgendaModel.Lesson> lessonList) {
		this.lessonList = lessonList;
		notifyDataSetChanged();
	}

	/**
	 * Only notifies when a list was set, so a repeated clear does not redraw again.
	 */
	public void clear() {
		if (lessonList != null) {
			lessonList = null;
			notifyDataSetChanged();
		}
	}

	public AgendaAdpater(Context context) {
		super(context);
	}

	@Override
	public int getItemCount() {
		// Null and empty both give 0, so bindViewHolder is never reached while the list is null.
		return (lessonList == null || lessonList.size() == 0) ? 0 : lessonList.size();
	}

	@Override
	public void bindViewHolder(AgendaAdpaterHolders.VIEWTYPE_COURSE_ITEM_ViewHolder vh,
							   final int position) {
		AgendaModel.Lesson lesson = lessonList.get(position);

		// The start time uses the date-time pattern and the end time uses the time-only pattern.
		vh.startTime.setText(TimeUtils.getTime(lesson.getStartTime(), TimeUtils.DATE_FORMAT_DATE_TIME));
		vh.endTime.setText(TimeUtils.getTime(lesson.getEndTime(), TimeUtils.DATE_FORMAT_TIME));
		vh.subject.setText(lesson.getSubject());
		vh.subjectType.setText(lesson.getType());
		vh.teacher.setText(lesson.getTeacherName());

		// INVISIBLE rather than GONE keeps the label's space, so rows without a summary keep the
		// same layout.
		if (lesson.isHasTeacherSummary()) {
			vh.seeReport.setVisibility(View.VISIBLE);
		} else {
			vh.seeReport.setVisibility(View.INVISIBLE);
		}
		// The constant comes first, so a null lesson type gets the general report label instead of
		// throwing.
		if("test-lesson".equals(lesson.getmLessonType())) {
		  vh.seeReport.setText(R.string.test_lesson_report);
        }else{
		  vh.seeReport.setText(R.string.lesson_report);
        }
		// Holders are recycled, so the listener is set again on every bind. The report listener is
		// read when the tap happens, so one set after binding still gets the click.
		vh.seeReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (reportClick != null)
					reportClick.onClick(lessonList.get(position));
			}
		});
	}


	public void setOnReportClickListener(OnReportClick clickListener) {
		reportClick = clickListener;
	}

	public interface OnReportClick {
		void onClick(AgendaModel.Lesson lesson);
	}
}
