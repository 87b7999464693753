/*
 * Marks each day in a fixed set of lesson days with a small dot in the default colour. The
 * selected day gets no dot, even when it has lessons.
 */
package com.cyvozo.parents.am.agendacalendar.decorators;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

/**
 * Decorate several days with a dot
 */
public class DefaultEventDecorator implements DayViewDecorator {

	private int mDefaultcolor;
	private HashSet<CalendarDay> mDates;
	private CalendarDay mSelectedDay;
	private CalendarDay today;

	public DefaultEventDecorator(int defaultColor, Collection<CalendarDay> dates) {
		mDefaultcolor = defaultColor;
		// Copied into a HashSet so lookups are fast and later changes to the caller's collection
		// do not apply.
		mDates = new HashSet<>(dates);
		today = CalendarDay.today();
	}

	@Override
	public boolean shouldDecorate(CalendarDay day) {

		// A null selection equals no day, so every lesson day gets a dot; otherwise only the
		// selected day is skipped.
		return day.equals(mSelectedDay) ? false : mDates.contains(day);
	}

	@Override
	public void decorate(DayViewFacade view) {
		view.addSpan(new DotSpan(5, mDefaultcolor));
	}

	public void setSelectedDay(CalendarDay selectedDay) {
		mSelectedDay = selectedDay;
	}
}
