package com.cyvozo.parents.am.bookfreecourse;

import static com.cyvozo.parents.am.Phone.sentCode;
import static com.cyvozo.parents.am.Phone.shownView;
import static com.cyvozo.parents.am.Phone.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.bookfreecourse.view.BookFailedDialog;
import com.cyvozo.parents.am.bookfreecourse.view.BookFreeCourseDialog;
import com.cyvozo.parents.am.bookfreecourse.view.BookSuccessDialog;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.zenvevio.lib.common.application.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;

/**
 * The free trial lesson: a visitor books it from the child's learning tab (孩子学情), picking the grade and the
 * subject on the wheels and confirming the mobile with the SMS code. The success dialog shows the account the
 * booking opened (the mobile and its initial password) and the app is logged in with it; a second booking for the
 * mobile is refused in the failure dialog with the server's message.
 */
public class BookFreeCourseTest extends PhoneTestBase {

    private static final String MOBILE = "13712345678";
    private static final String CHILD = "小明";

    @Test
    public void visitorBooksATrialLessonIsLoggedInAndCannotBookTwice() {
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        View screen = main.getWindow().getDecorView();
        assertFalse(BaseApplication.isLogin());

        // the child's learning tab offers a free lesson to a visitor
        phone.tap(tab(main, "孩子学情"));
        assertTrue("孩子学情 offers no booking", phone.waitUntil(() -> shownView(screen, R.id.ll_book_course) != null));
        phone.tap(shownView(screen, R.id.ll_book_course));
        Dialog dialog = showing(BookFreeCourseDialog.class);
        assertTrue("no booking form: " + dialog, dialog instanceof BookFreeCourseDialog && dialog.isShowing());
        View form = dialog.getWindow().getDecorView();
        TextView submit = form.findViewById(R.id.btn_submit);
        assertTrue("the grades never came", phone.waitUntil(submit::isEnabled));
        assertTrue("a visitor is asked for no SMS code", form.findViewById(R.id.ll_verify_code).isShown());

        // the wheels start on 高一 / 数学; the parent picks 初二 (two rows up) and then 物理 (the fourth subject)
        View gradeWheel = form.findViewById(R.id.wheel_grade);
        View subjectWheel = form.findViewById(R.id.wheel_subject);
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                phone.app.getResources().getDisplayMetrics());
        assertEquals("高一", middleRow(gradeWheel));
        drag(gradeWheel, 2 * row);
        assertEquals("初二", middleRow(gradeWheel));
        assertEquals("语文", middleRow(subjectWheel));
        drag(subjectWheel, -3 * row);
        assertEquals("物理", middleRow(subjectWheel));

        // name, mobile and the SMS code the phone received
        phone.type(form, R.id.et_name, CHILD);
        phone.type(form, R.id.et_mobile, MOBILE);
        phone.tap(form.findViewById(R.id.tv_verify_code));
        assertTrue("no SMS code sent", phone.waitUntil(() -> sentCode(server.store(), MOBILE) != null));
        phone.type(form, R.id.et_verify_code, sentCode(server.store(), MOBILE));
        phone.tap(submit);

        // booked: the success dialog shows the account the booking opened
        assertTrue("no success dialog", phone.waitUntil(() -> showing(BookSuccessDialog.class) != null));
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
        assertTrue("the app did not log in",
                phone.waitUntil(() -> BaseApplication.isLogin() && DbUtils.getUser() != null));
        UserTable user = DbUtils.getUser();
        assertEquals(MOBILE, user.mobile);
        phone.tap(success.findViewById(R.id.btn_close));
        phone.tap(tab(main, "我的"));
        String nick = MOBILE.substring(0, 3) + "****" + MOBILE.substring(7);
        assertTrue("我的 does not show the parent", phone.waitUntil(() -> {
            View v = shownView(screen, R.id.tv_user_nick);
            return v != null && nick.equals(((TextView) v).getText().toString());
        }));

        // a second booking: the form knows the parent (mobile and child kept, no code asked) and the server refuses
        phone.tap(tab(main, "孩子学情"));
        assertTrue("孩子学情 offers no booking", phone.waitUntil(() -> shownView(screen, R.id.ll_book_course) != null));
        phone.tap(shownView(screen, R.id.ll_book_course));
        Dialog again = showing(BookFreeCourseDialog.class);
        assertTrue("no booking form: " + again, again instanceof BookFreeCourseDialog && again != dialog);
        View form2 = again.getWindow().getDecorView();
        TextView submit2 = form2.findViewById(R.id.btn_submit);
        assertTrue("the grades never came", phone.waitUntil(submit2::isEnabled));
        assertFalse("a parent is asked for an SMS code", form2.findViewById(R.id.ll_verify_code).isShown());
        assertEquals(MOBILE, ((TextView) form2.findViewById(R.id.et_mobile)).getText().toString());
        assertEquals(CHILD, ((TextView) form2.findViewById(R.id.et_name)).getText().toString());
        phone.tap(submit2);
        assertTrue("no failure dialog", phone.waitUntil(() -> showing(BookFailedDialog.class) != null));
        View failed = showing(BookFailedDialog.class).getWindow().getDecorView();
        assertEquals("该手机号已预约过免费试听课，课程顾问会尽快与您联系",
                ((TextView) failed.findViewById(R.id.tv_info)).getText().toString());
        assertEquals(1, server.store().bookings.size());
    }

    // ------------------------------------------------------------------ the user's finger

    /**
     * a finger drags the view dy pixels down (up when negative), rests (the screen still reports it, where it is),
     * and lifts; then the wheel settles
     */
    private void drag(View view, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        int steps = 12;
        for (int i = 1; i <= steps; i++) {
            phone.frames(1);
            touch(view, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / steps, 0));
        }
        for (int i = 0; i < 10; i++) {
            phone.frames(1);
            touch(view, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy, 0));
        }
        touch(view, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        phone.frames(60);
    }

    private static void touch(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        event.recycle();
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
}
