package com.cyvozo.parents.am.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.login.SelectColumnActivity;
import com.cyvozo.parents.am.usercenter.personalinfo.ModifyNameActivity;
import com.cyvozo.parents.am.usercenter.personalinfo.PersonalInfoActivity;
import com.cyvozo.parents.am.usercenter.redeemCode.RedeemCodeActivity;
import com.cyvozo.parents.am.usercenter.redeemCode.RedeemListActivity;
import com.cyvozo.parents.am.usercenter.redeemCode.RedeemSuccessActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * The user centre of a logged-in parent: after registering through the login screen, the parent enters a real name
 * in the personal info, redeems a study code from the seed and finds it among the redeemed codes; the same code a
 * second time is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RedeemCodeTest {

    private static final long TIMEOUT_MS = 20000;
    private static final String MOBILE = "13812340001";
    private static final String PASSWORD = "xuexima2026";
    private static final String NAME = "王丽";

    private static StandInServer server;

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** the intents of the activities started for a result, to hand the result back to the one below */
    private final Map<Activity, Intent> startedForResult = new HashMap<>();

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
    public void aParentEntersTheNameRedeemsACodeSeesItListedAndCannotRedeemItTwice() {
        Activity main = logInFromTheUserCentre();

        // personal info: the real name is asked for, entered, and kept by the server
        Activity info = tap(main.findViewById(R.id.niv_user_info));
        assertEquals(PersonalInfoActivity.class, info.getClass());
        assertTrue("personal info shows " + texts(info), texts(info).contains("请输入您的真实姓名"));
        Activity modify = tap(info.findViewById(R.id.niv_my_name));
        assertEquals(ModifyNameActivity.class, modify.getClass());
        type(modify, R.id.info_et_name, NAME);
        tap(modify.findViewById(R.id.toolbar_right));
        assertTrue("saving the name did not return, top is " + top(), waitUntil(() -> follow() == info));
        assertTrue("personal info shows " + texts(info), texts(info).contains(NAME));
        tap(info.findViewById(R.id.toolbar_left));
        assertEquals(main, top());
        // back in 我的, the app reloads the parent (getSimpleInfo) before the parent looks again
        pause(2000);
        Activity infoAgain = tap(main.findViewById(R.id.niv_user_info));
        assertTrue("the name was not kept: " + texts(infoAgain), texts(infoAgain).contains(NAME));
        tap(infoAgain.findViewById(R.id.toolbar_left));
        assertEquals(main, top());

        // redeem a course code from the seed: the success screen shows the course it grants
        Store.StudyCode code = server.store().seed.studyCodes.get(0);
        String course = server.store().videoCourses.get(code.courseIds.get(0)).name;
        Activity redeem = tap(main.findViewById(R.id.niv_exchange_code));
        assertEquals(RedeemCodeActivity.class, redeem.getClass());
        type(redeem, R.id.et_redeem, code.code);
        tap(redeem.findViewById(R.id.tv_redeem_button));
        assertTrue("no success screen, top is " + top(), waitUntil(() -> follow() instanceof RedeemSuccessActivity));
        Activity success = top();
        assertTrue("the success screen shows " + texts(success), waitUntil(() -> texts(success).contains(course)));
        tap(success.findViewById(R.id.toolbar_left));
        assertEquals(redeem, top());

        // the redeemed codes list it, with the course
        Activity list = tap(redeem.findViewById(R.id.toolbar_right));
        assertEquals(RedeemListActivity.class, list.getClass());
        String codeLine = String.format(list.getString(R.string.redeem_code_str), code.code);
        assertTrue("the redeemed codes show " + texts(list), waitUntil(() -> {
            RecyclerView rows = list.findViewById(R.id.recyclerview);
            return rows.getChildCount() == 1 && texts(list).contains(codeLine) && texts(list).contains(course);
        }));
        tap(list.findViewById(R.id.toolbar_left));
        assertEquals(redeem, top());

        // the same code again is refused with the server's message, and the parent stays on the screen
        type(redeem, R.id.et_redeem, code.code);
        tap(redeem.findViewById(R.id.tv_redeem_button));
        assertTrue("no refusal shown, the toast is " + latestToast(),
                waitUntil(() -> "该兑换码已被使用".equals(latestToast())));
        assertEquals(redeem, follow());
    }

    /** registers a new parent from 我的 (mobile, SMS code, password, a column to follow): 我的 shows the parent */
    private Activity logInFromTheUserCentre() {
        Activity main = show(new Intent(app, MainActivity.class), null);
        tap(tab(main, "我的"));
        assertTrue("我的 shows no login row", waitUntil(() -> shown(main, R.id.rl_login)));
        Activity login = tap(main.findViewById(R.id.rl_login));
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.login_et_mobile, MOBILE);
        tap(login.findViewById(R.id.login_next_btn));
        assertTrue("no registration form", waitUntil(() -> shown(login, R.id.login_register_ll)));
        assertTrue("no SMS code sent", waitUntil(() -> server.store().sentCodes.containsKey(MOBILE)));
        type(login, R.id.register_et_code, server.store().sentCodes.get(MOBILE));
        type(login, R.id.register_et_password, PASSWORD);
        tap(login.findViewById(R.id.register_btn));
        assertTrue("no column choice after registering, top is " + top(),
                waitUntil(() -> follow() instanceof SelectColumnActivity
                        && ((RecyclerView) top().findViewById(R.id.column_list)).getChildCount() > 0));
        Activity columns = top();
        tap(((RecyclerView) columns.findViewById(R.id.column_list)).getChildAt(0));
        tap(columns.findViewById(R.id.select_column_tv));
        assertTrue("following the column did not end", waitUntil(() -> follow() == main));
        String nick = MOBILE.substring(0, 3) + "****" + MOBILE.substring(7);
        assertTrue("the user centre shows " + texts(main), waitUntil(() -> shown(main, R.id.tv_user_nick)
                && nick.equals(((TextView) main.findViewById(R.id.tv_user_nick)).getText().toString())));
        return main;
    }

    // ------------------------------------------------------------------ the phone around the app

    /** Shows an activity as the system does: the one below is paused and stopped. */
    private Activity show(Intent intent, ShadowActivity.IntentForResult forResult) {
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
        if (forResult != null && forResult.requestCode >= 0) {
            startedForResult.put(c.get(), intent);
        }
        c.setup();
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
        frames(2);
        return c.get();
    }

    /**
     * Shows what the app started, destroys what finished (its result goes to the activity that asked for it),
     * resumes the one then on top. Returns the top.
     */
    private Activity follow() {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            ShadowActivity.IntentForResult forResult = shadowOf(app).getNextStartedActivityForResult();
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                allowPermissions();
            } else {
                show(next, forResult);
            }
        }
        List<ActivityController<? extends Activity>> all = new ArrayList<>(stack);
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> c = it.next();
            Activity a = c.get();
            if (a.isFinishing() && !a.isDestroyed()) {
                if (a.isResumed()) {
                    c.pause();
                }
                c.stop().destroy();
                Intent request = startedForResult.remove(a);
                int at = all.indexOf(c);
                if (request != null && at + 1 < all.size()) {
                    shadowOf(all.get(at + 1).get()).receiveResult(request, shadowOf(a).getResultCode(),
                            shadowOf(a).getResultIntent());
                }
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
        Activity asking = top();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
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

    /** lets the app run for a while in real time, as a user who pauses */
    private static void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitUntil(() -> System.currentTimeMillis() > end);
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

    /** the texts of the shown text views */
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
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
