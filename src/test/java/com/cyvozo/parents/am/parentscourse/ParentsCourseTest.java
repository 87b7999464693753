package com.cyvozo.parents.am.parentscourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.login.SelectColumnActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * The parents' school: from the home tab's open courses to the course list, a course's detail (its introduction
 * page and its lessons), and, for a parent who registered through the login screen, enrolling in a free course,
 * which then shows in "my courses".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ParentsCourseTest {

    private static final long TIMEOUT_MS = 20000;
    private static final String MOBILE = "13912345678";
    private static final String PASSWORD = "abc12345";

    private static StandInServer server;

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void courseListDetailAndEnrolmentShowInMyCourses() {
        Store store = server.store();
        List<Store.VideoCourse> courses = new ArrayList<>(store.videoCourses.values());
        Store.VideoCourse course = courses.get(0);
        Store.Teacher teacher = store.teachers.get(course.teacherId);
        assertTrue("the seed's first course is free", course.free);

        // 家长学堂 tab, its open courses: "更多" opens the course list, which shows the seed's courses
        Activity main = show(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(Finder.text(main.findViewById(R.id.frame_tab), "家长学堂").getParent());
        RecyclerView home = waitFor(() -> Finder.type(top().findViewById(android.R.id.content), RecyclerView.class,
                r -> r.getAdapter() != null && r.getAdapter().getItemCount() == 5));
        home.scrollToPosition(2);
        frames(3);
        View more = waitFor(() -> home.findViewById(R.id.ll_more_course));
        Activity list = tap(more);
        assertEquals(ParentsCourseActivity.class, list.getClass());
        for (Store.VideoCourse c : courses) {
            waitForText(list, c.name);
        }
        waitForText(list, "主讲老师：" + teacher.name);

        // a course row, logged out: the login screen; a new parent registers there with the SMS code
        Activity login = tap(rowOf(list, course.name));
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.login_et_mobile, MOBILE);
        tap(login.findViewById(R.id.login_next_btn));
        waitFor(() -> login.findViewById(R.id.login_register_ll).isShown() ? Boolean.TRUE : null);
        String code = waitFor(() -> {
            synchronized (store) {
                return store.sentCodes.get(MOBILE);
            }
        });
        type(login, R.id.register_et_code, code);
        type(login, R.id.register_et_password, PASSWORD);
        tap(login.findViewById(R.id.register_btn));
        Activity sections = waitFor(() -> follow() instanceof SelectColumnActivity ? top() : null);
        assertNotNull("not logged in after registering", DbUtils.getUser());
        // the sections to follow show; the parent skips them
        waitFor(() -> ((ViewGroup) sections.findViewById(R.id.column_list)).getChildCount() > 0 ? Boolean.TRUE : null);
        assertEquals(list, tap(sections.findViewById(R.id.toolbar_right)));

        // the detail: its introduction page names the course and its teacher; its directory lists the lessons
        Activity detail = tap(rowOf(list, course.name));
        assertEquals(CourseDetailActivity.class, detail.getClass());
        TextView count = detail.findViewById(R.id.tv_count);
        waitFor(() -> count.isShown() ? Boolean.TRUE : null);
        assertEquals("报名人数: 0", count.getText().toString());
        WebView intro = Finder.type(detail.findViewById(R.id.vp_public_lesson), WebView.class, w -> true);
        assertNotNull("no introduction page", intro);
        String page = waitFor(() -> {
            ShadowWebView.LoadDataWithBaseURL data = shadowOf(intro).getLastLoadDataWithBaseURL();
            return data == null ? null : data.data;
        });
        assertTrue(page, page.contains(course.name) && page.contains("主讲老师：" + teacher.name));
        tap(Finder.text(detail.findViewById(R.id.tab_public_lesson), "课程目录"));
        for (Store.Lesson lesson : course.lessons) {
            waitForText(detail, lesson.subject);
        }

        // enrol (a free course): the enrol bar goes, the server counts the parent in
        tap(detail.findViewById(R.id.btn_enroll));
        waitFor(() -> detail.findViewById(R.id.li_enroll_bottom).getVisibility() == View.GONE ? Boolean.TRUE : null);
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
        waitFor(() -> detail.findViewById(R.id.img_thumb).getVisibility() == View.GONE ? Boolean.TRUE : null);
        pressBack();
        assertEquals(list, top());

        // 我的课程: the enrolled course, and no other
        Activity mine = tap(list.findViewById(R.id.toolbar_right));
        assertEquals(MyCourseActivity.class, mine.getClass());
        waitForText(mine, course.name);
        waitForText(mine, "进度:1/" + course.lessons.size());
        for (Store.VideoCourse other : courses.subList(1, courses.size())) {
            assertFalse(other.name + " shows in my courses", Finder.texts(mine).contains(other.name));
        }
    }

    // ------------------------------------------------------------------ the phone around the app

    private Activity top() {
        return stack.peek().get();
    }

    private Activity show(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> below = stack.peek();
            if (below != null) {
                below.pause();
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.push(c);
            c.setup();
            if (below != null) {
                below.stop();
            }
            frames(2);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** shows what the app started, destroys what finished; returns the top activity */
    private Activity follow() {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                show(next);
            } else {
                System.out.println("   (not an activity of the app, left aside: " + next + ")");
            }
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> c = stack.pop();
            c.pause().stop().destroy();
            if (!stack.isEmpty()) {
                stack.peek().restart().resume();
            }
        }
        frames(2);
        return top();
    }

    private Activity tap(Object view) {
        View v = (View) view;
        assertTrue("not on the screen: " + v, v != null && v.isShown());
        assertTrue("nothing happens on tapping " + v, v.performClick());
        frames(2);
        return follow();
    }

    private void pressBack() {
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        follow();
    }

    private void tapInDialog(Dialog dialog, String label) {
        assertTrue("the dialog is not shown", dialog.isShowing());
        tap(Finder.text(dialog.getWindow().getDecorView(), label));
    }

    private void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        assertTrue("no field to type in: " + activity.getResources().getResourceEntryName(id), field.isShown());
        field.setText(text);
        frames(1);
    }

    private static void frames(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** waits (real time, running the main looper) until the supplier gives a value */
    private <T> T waitFor(java.util.function.Supplier<T> what) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            frames(1);
            T value = what.get();
            if (value != null) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited in vain on " + top().getClass().getSimpleName()
                        + ", which shows " + Finder.texts(top()));
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void waitForText(Activity activity, String text) {
        waitFor(() -> Finder.text(activity.getWindow().getDecorView(), text));
    }

    /** the list row (the recycler's child) that shows a text */
    private View rowOf(Activity activity, String text) {
        View view = waitFor(() -> Finder.text(activity.getWindow().getDecorView(), text));
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static final class Finder {

        static TextView text(View root, String text) {
            if (root == null || !root.isShown()) {
                return null;
            }
            if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
                return (TextView) root;
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    TextView found = text(((ViewGroup) root).getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        static <T extends View> T type(View root, Class<T> type, java.util.function.Predicate<T> test) {
            if (root == null) {
                return null;
            }
            if (type.isInstance(root) && test.test(type.cast(root))) {
                return type.cast(root);
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    T found = type(((ViewGroup) root).getChildAt(i), type, test);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        static List<String> texts(Activity activity) {
            List<String> out = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), out);
            return out;
        }

        private static void collect(View view, List<String> out) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString().trim());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
    }
}
