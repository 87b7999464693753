/*
 * Registers a parent, binds the back office's student and opens the agenda calendar. It then
 * checks three things: a lesson day in the current month carries a dot span, a nearby day without
 * lessons carries none, and tapping the lesson day lists its subject, kind and teacher. Which day
 * is chosen depends on today's date, so the expected subject, kind and teacher are picked from
 * that same offset.
 */
package com.cyvozo.parents.am.learninginfoNew;

import static com.cyvozo.parents.am.Phone.find;
import static com.cyvozo.parents.am.Phone.shownView;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Spanned;
import android.widget.CheckedTextView;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.agendacalendar.AgendaCalendarActivity;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

/**
 * The agenda of a bound child: the month's days with lessons are marked, and a day of them, tapped, lists its
 * lesson with its subject, kind and teacher.
 */
public class AgendaTest extends PhoneTestBase {

    @Test
    public void theAgendaMarksLessonDaysAndListsADay() {
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        phone.registerSkippingColumns(phone.openLogin(main), "13822229999", "richeng2026", server.store());
        ChildCoursesTest.bindStudent(phone, main, "13700137001", "xuesheng2026");
        assertTrue(phone.waitUntil(() -> shownView(main.getWindow().getDecorView(), R.id.ll_course_agenda) != null));
        Activity agenda = phone.tap(shownView(main.getWindow().getDecorView(), R.id.ll_course_agenda));
        assertEquals(AgendaCalendarActivity.class, agenda.getClass());

        // a day of this month with a lesson of the student's (the back office's days: -14, -7, -3, 3, 10 from today)
        LocalDate today = LocalDate.now();
        // Takes the first lesson offset that stays in today's month. On the 20th, -14 gives the
        // 6th; on the 2nd, -14, -7 and -3 fall in the previous month and 3 gives the 5th.
        int offset = List.of(-14, -7, -3, 3, 10).stream()
                .filter(d -> today.plusDays(d).getMonth() == today.getMonth()).findFirst().orElseThrow();
        String day = String.valueOf(today.plusDays(offset).getDayOfMonth());
        assertTrue("the day is not marked", phone.waitUntil(() -> dayView(agenda, day) != null
                && ((Spanned) dayView(agenda, day).getText()).getSpans(0, day.length(), DotSpan.class).length > 0));
        // The unmarked day is tomorrow, or four days on when the marked day is three days on;
        // neither is a lesson offset.
        CheckedTextView other = dayView(agenda, String.valueOf(today.plusDays(offset == 3 ? 4 : 1).getDayOfMonth()));
        // A missing view, plain text, or text without a DotSpan all count as unmarked.
        assertTrue("a day without lessons is marked", other == null || !(other.getText() instanceof Spanned)
                || ((Spanned) other.getText()).getSpans(0, other.length(), DotSpan.class).length == 0);

        phone.tap(dayView(agenda, day));
        // The day three days back holds the English test lesson with 王静; every other lesson day
        // holds a 正式课 math lesson with 李明.
        String subject = offset == -3 ? "英语" : "数学";
        String kind = offset == -3 ? "测评课" : "正式课";
        String teacher = offset == -3 ? "王静" : "李明";
        assertTrue("the day lists " + texts(agenda), phone.waitUntil(() -> texts(agenda).containsAll(List.of(subject, kind, teacher))));
    }

    /** the calendar's day of the month on screen with that number */
    private static CheckedTextView dayView(Activity agenda, String day) {
        // Returns the first day view that is shown, reads exactly that number and has a visible
        // area on screen.
        return find(agenda.getWindow().getDecorView(), CheckedTextView.class,
                v -> v.isShown() && day.contentEquals(v.getText().toString()) && v.getGlobalVisibleRect(new Rect()));
    }
}
