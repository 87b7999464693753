package com.cyvozo.parents.am.coursehour;

import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.rowHolding;
import static com.cyvozo.parents.am.Phone.shownView;
import static com.cyvozo.parents.am.Phone.text;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.learninginfoNew.ChildCoursesTest;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Course hours of a bound back-office student, from the learning tab's 课时: the hours left of each kind (those of the
 * lessons to come), the courses learned with their teachers and hours, and a course's lessons learned, latest first.
 */
public class CourseHourTest extends PhoneTestBase {

    @Test
    public void aBoundChildsHoursLeftAndLearned() {
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        phone.registerSkippingColumns(phone.openLogin(main), "13822225555", "keshi2026", server.store());
        ChildCoursesTest.bindStudent(phone, main, "13700137001", "xuesheng2026");
        assertTrue(phone.waitUntil(() -> shownView(main.getWindow().getDecorView(), R.id.ll_course_hour) != null));
        Activity hours = phone.tap(shownView(main.getWindow().getDecorView(), R.id.ll_course_hour));
        assertEquals(CourseHourActivity.class, hours.getClass());

        // 剩余课时: 数学's two lessons to come, one-to-one
        assertTrue("the hours left show " + texts(hours), phone.waitUntil(() -> "2.0课时".equals(text(hours, R.id.tv_course_num))
                && texts(hours).containsAll(List.of("一对一", "小班课", "0.0课时"))));

        // 已上课时: 数学 with 李明 (two lessons of an hour), 英语 with 王静 (a test lesson of 45 minutes)
        phone.tap((View) findText(hours.getWindow().getDecorView(), "已上课时").getParent());
        assertTrue("the hours learned show " + texts(hours), phone.waitUntil(() -> texts(hours).containsAll(List.of(
                "2.75课时", "数学", "授课老师：李明", "已学2.0课时", "英语", "授课老师：王静", "已学0.75课时"))));

        // 数学's detail: its two lessons learned, the latest first
        View row = rowHolding(findText(hours.getWindow().getDecorView(), "授课老师：李明"), R.id.tv_show_detail);
        Activity detail = phone.tap(row.findViewById(R.id.tv_show_detail));
        assertEquals(CourseHourDetailActivity.class, detail.getClass());
        assertTrue("the detail shows " + texts(detail), phone.waitUntil(() -> lessons(detail).size() == 2));
        List<String> lessons = lessons(detail);
        assertTrue(lessons + " is not latest first", lessons.get(0).compareTo(lessons.get(1)) > 0);
        assertTrue(texts(detail).contains("1.0课时"));
    }

    private static List<String> lessons(Activity detail) {
        return texts(detail).stream().filter(t -> t.matches("\\d{4}-\\d{2}-\\d{2} 19:00-20:00")).collect(Collectors.toList());
    }
}
