/*
 * Renders the selected day's number in bold and in the selected colour, whether or not that day
 * has lessons.
 */
package com.cyvozo.parents.am.agendacalendar.decorators;

import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

/**
 * Decorate the selected day by making the text bold and colored
 */
public class SelectedDecorator implements DayViewDecorator {

	private int mSelectedColor;
	private int mDefaultColor;
	private HashSet<CalendarDay> mDates;
	private CalendarDay mSelectedDay;

	public SelectedDecorator(int selectedColor, int defaultColor, Collection<CalendarDay> dates) {
		mSelectedColor = selectedColor;
		mDates = new HashSet<>(dates);
		mDefaultColor = defaultColor;
	}

	@Override
	public boolean shouldDecorate(CalendarDay day) {
		// Requires setSelectedDay to have been called with a non-null day first, because equals is
		// called on the stored day.
		return mSelectedDay.equals(day);
	}

	@Override
	public void decorate(DayViewFacade view) {
		// A StyleSpan makes the number bold, and a ForegroundColorSpan applies the colour given to
		// the constructor.
		view.addSpan(new StyleSpan(Typeface.BOLD));
		view.addSpan(new ForegroundColorSpan(mSelectedColor));
	}
	/**
	 * Changes show only after the calendar runs its decorators again.
	 */
	public void setSelectedDay(CalendarDay selectedDay){
		mSelectedDay = selectedDay;
	}
}
