/*
 * Styles the selected day only when it is one of the lesson days, giving it bold white text and a
 * white dot. The set of lesson days is fixed when the decorator is built.
 */
package com.cyvozo.parents.am.agendacalendar.decorators;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

/**
 * 选中的有课
 * Decorate the selected day that has lessons with bold white text and a white dot
 */
public class SelectedEventDecorator implements DayViewDecorator {

	private HashSet<CalendarDay> mDates;
	private int mSelectedColor;
	private CalendarDay mSelectedDay;
	/**
	 * 代表当天是否有课，不用了
	 */
	private boolean hasEvent = false;

	public SelectedEventDecorator(int selectedColor, Collection<CalendarDay> dates) {
		mSelectedColor = selectedColor;
		mDates = new HashSet<>(dates);
	}

	@Override
	public boolean shouldDecorate(CalendarDay day) {
		// Membership is tested on the selected day, not on day: if the selection has lessons, only
		// that day matches, otherwise no day does. Example: with lesson days {5th, 6th}, selecting
		// the 6th decorates the 6th, and selecting the 7th decorates nothing.
		return mDates != null && mDates.contains(mSelectedDay) ? day.equals(mSelectedDay) : false;
	}

	@Override
	public void decorate(DayViewFacade view) {
		view.addSpan(new StyleSpan(Typeface.BOLD));
		view.addSpan(new ForegroundColorSpan(Color.WHITE));
		// The same radius 5 as the default dot, but drawn in white.
		view.addSpan(new DotSpan(5, Color.WHITE));
	}

	/**
	 * Only stores the day; the decorator re-evaluates it when the calendar next runs its
	 * decorators.
	 */
	public void setSelectedDay(CalendarDay selectedDay) {
		mSelectedDay = selectedDay;
	}
}
