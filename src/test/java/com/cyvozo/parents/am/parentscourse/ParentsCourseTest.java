package com.cyvozo.parents.am.parentscourse;

import static com.cyvozo.parents.am.Phone.find;
import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.tab;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import standin.server.Store;

/**
 * The parents' school: from the home tab's open courses to the course list, a course's detail (its introduction
 * page and its lessons), and, for a parent who registered through the login screen, enrolling in a free course,
 * which then shows in "my courses".
 */
public class ParentsCourseTest extends PhoneTestBase {

    private static final String MOBILE = "13912345678";
    private static final String PASSWORD = "abc12345";

    @Test
    public void courseListDetailAndEnrolmentShowInMyCourses() {
        Store store = server.store();
        List<Store.VideoCourse> courses = new ArrayList<>(store.videoCourses.values());
        Store.VideoCourse course = courses.get(0);
        Store.Teacher teacher = store.teachers.get(course.teacherId);
        assertTrue("the seed's first course is free", course.free);

        // 家长学堂 tab, its open courses: "更多" opens the course list, which shows the seed's courses
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        phone.tap(tab(main, "家长学堂"));
        RecyclerView home = waitFor(() -> find(phone.top().findViewById(android.R.id.content), RecyclerView.class,
                r -> r.getAdapter() != null && r.getAdapter().getItemCount() == 5));
        home.scrollToPosition(2);
        phone.frames(3);
        View more = waitFor(() -> home.findViewById(R.id.ll_more_course));
        Activity list = phone.tap(more);
        assertEquals(ParentsCourseActivity.class, list.getClass());
        for (Store.VideoCourse c : courses) {
            phone.waitForText(list, c.name);
        }
        phone.waitForText(list, "主讲老师：" + teacher.name);

        // a course row, logged out: the login screen; a new parent registers there with the SMS code
        Activity login = phone.tap(rowOf(list, course.name));
        assertEquals(LoginActivity.class, login.getClass());
        Activity sections = phone.register(login, MOBILE, PASSWORD, store);
        assertNotNull("not logged in after registering", DbUtils.getUser());
        // the sections to follow show; the parent skips them
        assertEquals(list, phone.tap(sections.findViewById(R.id.toolbar_right)));

        // the detail: its introduction page names the course and its teacher; its directory lists the lessons
        Activity detail = phone.tap(rowOf(list, course.name));
        assertEquals(CourseDetailActivity.class, detail.getClass());
        TextView count = detail.findViewById(R.id.tv_count);
        assertTrue("no count of enrolled parents", phone.waitUntil(() -> count.isShown()));
        assertEquals("报名人数: 0", count.getText().toString());
        WebView intro = find(detail.findViewById(R.id.vp_public_lesson), WebView.class);
        assertNotNull("no introduction page", intro);
        String page = waitFor(() -> {
            ShadowWebView.LoadDataWithBaseURL data = shadowOf(intro).getLastLoadDataWithBaseURL();
            return data == null ? null : data.data;
        });
        assertTrue(page, page.contains(course.name) && page.contains("主讲老师：" + teacher.name));
        phone.tap(findText(detail.findViewById(R.id.tab_public_lesson), "课程目录"));
        for (Store.Lesson lesson : course.lessons) {
            phone.waitForText(detail, lesson.subject);
        }

        // enrol (a free course): the enrol bar goes, the server counts the parent in
        phone.tap(detail.findViewById(R.id.btn_enroll));
        assertTrue("the enrol bar stays",
                phone.waitUntil(() -> detail.findViewById(R.id.li_enroll_bottom).getVisibility() == View.GONE));
        Store.User parent = null;
        for (Store.User u : store.users.values()) {
            if (MOBILE.equals(u.mobile)) {
                parent = u;
            }
        }
        assertTrue("the server has not enrolled the parent", store.enrolments.get(course.id).contains(parent.id));

        // the share dialog after enrolling; closing it plays the recorded lesson (on mobile data, once the parent
        // agrees), and the server records the lesson as watched
        Dialog share = waitFor(() -> ShadowDialog.getLatestDialog());
        tapInDialog(share, "取消");
        tapInDialog(waitFor(() -> ShadowDialog.getLatestDialog() != share ? ShadowDialog.getLatestDialog() : null),
                "继续播放");
        assertTrue("the lesson does not play",
                phone.waitUntil(() -> detail.findViewById(R.id.img_thumb).getVisibility() == View.GONE));
        assertEquals(list, phone.pressBack());

        // 我的课程: the enrolled course, and no other
        Activity mine = phone.tap(list.findViewById(R.id.toolbar_right));
        assertEquals(MyCourseActivity.class, mine.getClass());
        phone.waitForText(mine, course.name);
        phone.waitForText(mine, "进度:1/" + course.lessons.size());
        for (Store.VideoCourse other : courses.subList(1, courses.size())) {
            assertNull(other.name + " shows in my courses", findText(mine.getWindow().getDecorView(), other.name));
        }
    }

    // ------------------------------------------------------------------ waits and finds

    private void tapInDialog(Dialog dialog, String label) {
        assertTrue("the dialog is not shown", dialog.isShowing());
        phone.tap(findText(dialog.getWindow().getDecorView(), label));
    }

    /** waits (real time, running the main looper) until the supplier gives a value */
    private <T> T waitFor(Supplier<T> what) {
        AtomicReference<T> value = new AtomicReference<>();
        if (!phone.waitUntil(() -> {
            value.set(what.get());
            return value.get() != null;
        })) {
            throw new AssertionError("waited in vain on " + phone.top().getClass().getSimpleName()
                    + ", which shows " + texts(phone.top()));
        }
        return value.get();
    }

    /** the list row (the recycler's child) that shows a text */
    private View rowOf(Activity activity, String text) {
        View view = phone.waitForText(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
