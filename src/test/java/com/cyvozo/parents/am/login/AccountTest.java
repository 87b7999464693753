package com.cyvozo.parents.am.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.usercenter.setting.SettingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * Accounts: from the user centre (我的) a parent registers with a mobile, the SMS code and a password, follows a
 * column, and the user centre shows the parent; after logging out in the settings, a wrong password is refused
 * with the server's message, and the right one logs the parent in again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {

    private static final long TIMEOUT_MS = 20000;
    private static final String MOBILE = "13912345678";
    private static final String PASSWORD = "haojiazhang8";

    private static StandInServer server;

    private final Application app = RuntimeEnvironment.getApplication();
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
    public void registerShowsTheParentInTheUserCentreThenLogOutAndLogInWithPassword() {
        Activity main = show(new Intent(app, MainActivity.class));
        tap(tab(main, "我的"));
        assertTrue("我的 shows no login row", waitUntil(() -> shown(main, R.id.rl_login)));

        // register: the mobile is new, so the login screen asks for the SMS code and a password
        Activity login = tap(main.findViewById(R.id.rl_login));
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.login_et_mobile, MOBILE);
        tap(login.findViewById(R.id.login_next_btn));
        assertTrue("no registration form", waitUntil(() -> shown(login, R.id.login_register_ll)));
        assertTrue("no SMS code sent", waitUntil(() -> server.store().sentCodes.containsKey(MOBILE)));
        String code = server.store().sentCodes.get(MOBILE);
        type(login, R.id.register_et_code, code);
        type(login, R.id.register_et_password, PASSWORD);
        tap(login.findViewById(R.id.register_btn));

        // registered and logged in: a new parent picks the columns to follow
        assertTrue("no column choice after registering, top is " + top(),
                waitUntil(() -> follow() instanceof SelectColumnActivity
                        && ((RecyclerView) top().findViewById(R.id.column_list)).getChildCount() > 0));
        Activity columns = top();
        RecyclerView list = columns.findViewById(R.id.column_list);
        tap(list.getChildAt(0));
        tap(columns.findViewById(R.id.select_column_tv));
        assertTrue("following the column did not end", waitUntil(() -> follow() == main));

        // the user centre shows the parent
        String nick = MOBILE.substring(0, 3) + "****" + MOBILE.substring(7);
        assertTrue("the user centre shows " + texts(main), waitUntil(() -> nick.equals(text(main, R.id.tv_user_nick))
                && shown(main, R.id.tv_user_nick)));

        // log out in the settings
        Activity setting = tap(main.findViewById(R.id.rl_setting));
        assertEquals(SettingActivity.class, setting.getClass());
        tap(setting.findViewById(R.id.btn_login_out));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no confirmation", confirm);
        tap(findText(confirm.getWindow().getDecorView(), "确定"));
        assertTrue("logging out did not return to 我的", waitUntil(() -> follow() == main && shown(main, R.id.rl_login)));

        // a wrong password is refused with the server's message
        Activity again = tap(main.findViewById(R.id.rl_login));
        assertEquals(LoginActivity.class, again.getClass());
        type(again, R.id.login_et_mobile, MOBILE);
        tap(again.findViewById(R.id.login_next_btn));
        assertTrue("no password form", waitUntil(() -> shown(again, R.id.login_password_ll)));
        type(again, R.id.login_et_password, PASSWORD + "x");
        tap(again.findViewById(R.id.password_login_btn));
        assertTrue("no refusal shown", waitUntil(() -> "手机号或密码错误".equals(latestToast())));
        assertEquals(again, follow());

        // the right password logs the parent in: back to the user centre, showing the parent
        type(again, R.id.login_et_password, PASSWORD);
        tap(again.findViewById(R.id.password_login_btn));
        assertTrue("logging in did not return to 我的, top is " + top(), waitUntil(() -> follow() == main));
        assertTrue("the user centre shows " + texts(main), waitUntil(() -> nick.equals(text(main, R.id.tv_user_nick))
                && shown(main, R.id.tv_user_nick)));
    }

    // ------------------------------------------------------------------ the phone around the app

    /** Shows an activity as the system does: the one below is paused and stopped. */
    private Activity show(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null && below.get().isResumed()) {
            below.pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.push(c);
        c.setup();
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
        frames(2);
        return c.get();
    }

    /** Shows what the app started, destroys what finished, resumes the one then on top. Returns the top. */
    private Activity follow() {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                allowPermissions();
            } else if (next.getComponent() != null) {
                show(next);
            }
        }
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> c = it.next();
            Activity a = c.get();
            if (a.isFinishing() && !a.isDestroyed()) {
                if (a.isResumed()) {
                    c.pause();
                }
                c.stop().destroy();
            }
            if (a.isDestroyed()) {
                it.remove();
            }
        }
        ActivityController<? extends Activity> top = stack.peek();
        if (top != null && !top.get().isResumed()) {
            top.restart().resume();
        }
        frames(2);
        return top();
    }

    /** the system's permission dialog, answered as most users do: allow */
    private void allowPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        frames(1);
    }

    private Activity top() {
        ActivityController<? extends Activity> c = stack.peek();
        return c == null ? null : c.get();
    }

    private Activity tap(View view) {
        assertNotNull("nothing to tap", view);
        assertTrue("cannot tap a view that is not shown: " + view, view.isShown());
        assertTrue("the view does nothing when tapped: " + view, view.performClick());
        frames(2);
        return follow();
    }

    private void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        assertTrue("the field is not shown: " + activity.getResources().getResourceEntryName(id), field.isShown());
        field.requestFocus();
        field.setText(text);
        frames(1);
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

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(com.zenvevio.lib.common.R.id.toast_text);
        return text == null ? null : text.getText().toString();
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

    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        addTexts(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void addTexts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
