package com.cyvozo.parents.am.bookfreecourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.bookfreecourse.view.BookFailedDialog;
import com.cyvozo.parents.am.bookfreecourse.view.BookFreeCourseDialog;
import com.cyvozo.parents.am.bookfreecourse.view.BookSuccessDialog;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.zenvevio.lib.common.application.BaseApplication;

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

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * The free trial lesson: a visitor books it from the child's learning tab (孩子学情), picking the grade and the
 * subject on the wheels and confirming the mobile with the SMS code. The success dialog shows the account the
 * booking opened (the mobile and its initial password) and the app is logged in with it; a second booking for the
 * mobile is refused in the failure dialog with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookFreeCourseTest {

    private static final long TIMEOUT_MS = 20000;
    private static final String MOBILE = "13712345678";
    private static final String CHILD = "小明";

    private static StandInServer server;

    private final Application app = RuntimeEnvironment.getApplication();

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
    public void visitorBooksATrialLessonIsLoggedInAndCannotBookTwice() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        MainActivity main = controller.get();
        assertFalse(BaseApplication.isLogin());

        // the child's learning tab offers a free lesson to a visitor
        tap(tab(main, "孩子学情"));
        assertTrue("孩子学情 offers no booking", waitUntil(() -> shownView(main, R.id.ll_book_course) != null));
        tap(shownView(main, R.id.ll_book_course));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no booking form: " + dialog, dialog instanceof BookFreeCourseDialog && dialog.isShowing());
        View form = dialog.getWindow().getDecorView();
        TextView submit = form.findViewById(R.id.btn_submit);
        assertTrue("the grades never came", waitUntil(submit::isEnabled));
        assertTrue("a visitor is asked for no SMS code", form.findViewById(R.id.ll_verify_code).isShown());

        // the wheels start on 高一 / 数学; the parent picks 初二 (two rows up) and then 物理 (the fourth subject)
        View gradeWheel = form.findViewById(R.id.wheel_grade);
        View subjectWheel = form.findViewById(R.id.wheel_subject);
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, app.getResources().getDisplayMetrics());
        assertEquals("高一", middleRow(gradeWheel));
        drag(gradeWheel, 2 * row);
        assertEquals("初二", middleRow(gradeWheel));
        assertEquals("语文", middleRow(subjectWheel));
        drag(subjectWheel, -3 * row);
        assertEquals("物理", middleRow(subjectWheel));

        // name, mobile and the SMS code the phone received
        type(form, R.id.et_name, CHILD);
        type(form, R.id.et_mobile, MOBILE);
        tap(form.findViewById(R.id.tv_verify_code));
        assertTrue("no SMS code sent", waitUntil(() -> server.store().sentCodes.containsKey(MOBILE)));
        type(form, R.id.et_verify_code, server.store().sentCodes.get(MOBILE));
        tap(submit);

        // booked: the success dialog shows the account the booking opened
        assertTrue("no success dialog", waitUntil(() -> showing(BookSuccessDialog.class) != null));
        assertFalse("the booking form stays open", dialog.isShowing());
        View success = showing(BookSuccessDialog.class).getWindow().getDecorView();
        Store.User account = server.store().users.values().stream()
                .filter(u -> MOBILE.equals(u.mobile)).findFirst().orElse(null);
        assertNotNull("the booking opened no account", account);
        assertEquals(MOBILE, ((TextView) success.findViewById(R.id.tv_account_info)).getText().toString());
        assertEquals(account.password, ((TextView) success.findViewById(R.id.tv_pwd_info)).getText().toString());
        Store.Booking booking = server.store().bookings.get(0);
        assertEquals(CHILD + " 初二 物理", booking.studentName + " " + booking.grade + " " + booking.subject);

        // and the app logs in with that mobile and password
        assertTrue("the app did not log in", waitUntil(() -> BaseApplication.isLogin() && DbUtils.getUser() != null));
        UserTable user = DbUtils.getUser();
        assertEquals(MOBILE, user.mobile);
        tap(success.findViewById(R.id.btn_close));
        tap(tab(main, "我的"));
        String nick = MOBILE.substring(0, 3) + "****" + MOBILE.substring(7);
        assertTrue("我的 does not show the parent", waitUntil(() -> {
            View v = shownView(main, R.id.tv_user_nick);
            return v != null && nick.equals(((TextView) v).getText().toString());
        }));

        // a second booking: the form knows the parent (mobile and child kept, no code asked) and the server refuses
        tap(tab(main, "孩子学情"));
        assertTrue("孩子学情 offers no booking", waitUntil(() -> shownView(main, R.id.ll_book_course) != null));
        tap(shownView(main, R.id.ll_book_course));
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue("no booking form: " + again, again instanceof BookFreeCourseDialog && again != dialog);
        View form2 = again.getWindow().getDecorView();
        TextView submit2 = form2.findViewById(R.id.btn_submit);
        assertTrue("the grades never came", waitUntil(submit2::isEnabled));
        assertFalse("a parent is asked for an SMS code", form2.findViewById(R.id.ll_verify_code).isShown());
        assertEquals(MOBILE, ((TextView) form2.findViewById(R.id.et_mobile)).getText().toString());
        assertEquals(CHILD, ((TextView) form2.findViewById(R.id.et_name)).getText().toString());
        tap(submit2);
        assertTrue("no failure dialog", waitUntil(() -> showing(BookFailedDialog.class) != null));
        View failed = showing(BookFailedDialog.class).getWindow().getDecorView();
        assertEquals("该手机号已预约过免费试听课，课程顾问会尽快与您联系",
                ((TextView) failed.findViewById(R.id.tv_info)).getText().toString());
        assertEquals(1, server.store().bookings.size());
    }

    // ------------------------------------------------------------------ the user's finger

    private static void tap(View view) {
        assertNotNull("nothing to tap", view);
        assertTrue("cannot tap a view that is not shown: " + view, view.isShown());
        assertTrue("the view does nothing when tapped: " + view, view.performClick());
        frames(2);
    }

    private static void type(View root, int id, String text) {
        EditText field = root.findViewById(id);
        assertTrue("the field is not shown: " + root.getResources().getResourceEntryName(id), field.isShown());
        field.requestFocus();
        field.setText(text);
        frames(1);
    }

    /** a finger drags the view dy pixels down (up when negative), rests, and lifts; then the wheel settles */
    private static void drag(View view, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        int steps = 12;
        for (int i = 1; i <= steps; i++) {
            frames(1);
            touch(view, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / steps, 0));
        }
        frames(10);
        touch(view, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        frames(60);
    }

    private static void touch(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void frames(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** waits in real time for what the server's answers make true, letting the main looper run */
    private static boolean waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            frames(1);
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    // ------------------------------------------------------------------ what the screen shows

    /** the dialog of a type that is showing, or null */
    private static Dialog showing(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** the text of a wheel's middle row, the one selected: the row whose centre is the wheel's centre */
    private static String middleRow(View wheel) {
        ViewGroup list = (ViewGroup) wheel;
        float centre = wheel.getHeight() / 2f;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.getTop() <= centre && centre < child.getBottom()) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }

    /** the shown view with this id in the activity (several layouts of a screen may use one id) */
    private static View shownView(Activity activity, int id) {
        return shownView(activity.getWindow().getDecorView(), id);
    }

    private static View shownView(View root, int id) {
        if (!root.isShown()) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownView(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the tab whose title is label, in MainActivity's tab bar */
    private static View tab(Activity main, String label) {
        TextView title = findText(main.findViewById(R.id.frame_tab), label);
        assertNotNull("no tab " + label, title);
        return (View) title.getParent();
    }

    private static TextView findText(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
