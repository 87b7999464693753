/*
 * Draws today's number bold and at 1.4 times normal size. It is white when today is the selected
 * day and #fb4747 otherwise. Today is read once, in the constructor; setSelectedDay only switches
 * the colour.
 */
package com.cyvozo.parents.am.agendacalendar.decorators;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Decorate today a day by making the text big and bold
 */
public class ToDayTextDecorator implements DayViewDecorator {

    /**
     * 当前时间
     */
    private CalendarDay today;
    /**
     * 代表该段时间是否被选中
     */
    private boolean isSelected;
    public ToDayTextDecorator() {
        today = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Matches exactly one day, the one read at construction.
        return today != null && day.equals(today);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Both branches add the same bold and 1.4x size spans; only the text colour differs.
        if (isSelected) {
            view.addSpan(new StyleSpan(Typeface.BOLD));
            view.addSpan(new RelativeSizeSpan(1.4f));
            view.addSpan(new ForegroundColorSpan(Color.WHITE));
        } else {
            view.addSpan(new StyleSpan(Typeface.BOLD));
            view.addSpan(new RelativeSizeSpan(1.4f));
            view.addSpan(new ForegroundColorSpan(Color.parseColor("#fb4747")));
        }
    }

    /**
     * 设置该段时间是否被选中
     *
     * @param selectedDay
     */
    public void setSelectedDay(CalendarDay selectedDay) {
        // A null selection or any other day sets this false; for example, selecting tomorrow turns
        // today back to #fb4747.
        isSelected = today != null && today.equals(selectedDay);
    }

}
