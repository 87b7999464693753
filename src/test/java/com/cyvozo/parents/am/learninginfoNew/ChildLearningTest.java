package com.cyvozo.parents.am.learninginfoNew;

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
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.ItemView;
import com.cyvozo.parents.am.learninginfo.MyChildInfoActivity;
import com.cyvozo.parents.am.learninginfo.SwitchChildActivity;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.login.SelectColumnActivity;
import com.cyvozo.parents.am.register.AddChildInfoActivity;
import com.cyvozo.parents.am.register.BindChildActivity;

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
 * A child's learning: a parent who has just registered adds a child on the learning tab (孩子学情) with the
 * child's name, grade, weak subject and region; the tab then shows the child, with no courses yet, the child's
 * details open from the child's picture, and 我的孩子 lists the child as the current one. Binding a child takes the
 * child's account: a wrong password is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChildLearningTest {

    private static final long TIMEOUT_MS = 20000;
    private static final String MOBILE = "13822223333";
    private static final String PASSWORD = "xuexi2026ab";
    private static final String CHILD = "王小明";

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
    public void addAChildAndTheLearningTabShowsTheChild() {
        Activity main = show(new Intent(app, MainActivity.class));
        register(main);

        // logged in, no child yet: the learning tab offers to add one
        tap(tab(main, "孩子学情"));
        assertTrue("the learning tab offers no child to add: " + texts(main),
                waitUntil(() -> shown(main, R.id.rl_add_child)));
        Activity form = tap(main.findViewById(R.id.rl_add_child));
        assertEquals(AddChildInfoActivity.class, form.getClass());

        // the form: name, grade and weak subject from the server's grades, region from the city picker
        type(form, R.id.child_info_et_name, CHILD);
        assertTrue("no grades from the server", waitUntil(() -> !text(form, R.id.child_info_tv_grade).isEmpty()));
        tap(form.findViewById(R.id.child_info_tv_grade));
        pick("三年级");
        assertEquals("三年级", text(form, R.id.child_info_tv_grade));
        tap(form.findViewById(R.id.child_info_tv_weak_subject));
        pick("数学");
        assertEquals("数学", text(form, R.id.child_info_tv_weak_subject));
        tap(form.findViewById(R.id.child_info_tv_city));
        PopupWindow cities = shadowOf(app).getLatestPopupWindow();
        assertNotNull("no city picker", cities);
        tap(cities.getContentView().findViewById(R.id.citypicker_confirm));
        assertTrue("no region chosen", !text(form, R.id.child_info_tv_city).isEmpty());
        tap(form.findViewById(R.id.add_child_info_btn));

        // the form closes and the learning tab shows the child, who has no courses yet
        assertTrue("the form did not close, top is " + top(), waitUntil(() -> follow() == main));
        View card = main.findViewById(R.id.rl_nocourse_info);
        assertTrue("the learning tab shows " + texts(main), waitUntil(() -> card.isShown()
                && CHILD.equals(((TextView) card.findViewById(R.id.tv_name)).getText().toString())));
        assertEquals("三年级", ((TextView) card.findViewById(R.id.tv_grade)).getText().toString());
        assertEquals(main.getString(R.string.no_course_hour_now), text(main, R.id.tv_course_hour));

        // the child's picture opens the child's details
        Activity details = tap(card.findViewById(R.id.civ_child_logo));
        assertEquals(MyChildInfoActivity.class, details.getClass());
        assertTrue("the child's details show " + texts(details),
                waitUntil(() -> CHILD.equals(((ItemView) details.findViewById(R.id.niv_child_name)).getRightText())));
        assertEquals("三年级", ((ItemView) details.findViewById(R.id.niv_child_grade)).getRightText());

        // 我的孩子 in the user centre lists the child as the current one
        tap(details.findViewById(R.id.toolbar_left));
        assertTrue("the child's details did not close", waitUntil(() -> follow() == main));
        tap(tab(main, "我的"));
        Activity list = tap(main.findViewById(R.id.niv_my_child));
        assertEquals(SwitchChildActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(R.id.child_list);
        assertTrue("我的孩子 shows " + texts(list), waitUntil(() -> rows.getChildCount() == 1
                && CHILD.equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_child_name)).getText().toString())));
        assertTrue("the child is not marked current", rows.getChildAt(0).findViewById(R.id.iv_child_iscurrent).isShown());

        // binding a child takes the child's account: a wrong password is refused with the server's message, and
        // the parent's own child is bound already
        Activity add = tap(list.findViewById(R.id.bind_child_ll));
        assertEquals(AddChildInfoActivity.class, add.getClass());
        Activity bind = tap(add.findViewById(R.id.add_to_bind));
        assertEquals(BindChildActivity.class, bind.getClass());
        type(bind, R.id.bind_et_mobile, MOBILE);
        type(bind, R.id.bind_et_password, PASSWORD + "x");
        tap(bind.findViewById(R.id.bind_btn));
        assertTrue("no refusal shown", waitUntil(() -> "孩子账号或密码错误".equals(latestToast())));
        type(bind, R.id.bind_et_password, PASSWORD);
        tap(bind.findViewById(R.id.bind_btn));
        assertTrue("binding the own child again was not refused", waitUntil(() -> "该孩子已绑定".equals(latestToast())));
        assertEquals(bind, follow());
    }

    /** registers MOBILE through 我的 and the login screen, and skips the choice of columns */
    private void register(Activity main) {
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
        tap(top().findViewById(R.id.toolbar_left));
        assertTrue("skipping the columns did not return to the main screen", waitUntil(() -> follow() == main));
    }

    /** in the picker dialog on top, turns the wheel to the entry shown as label and confirms */
    private void pick(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no picker", dialog);
        assertTrue("the picker is not shown", dialog.isShowing());
        NumberPicker wheel = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        assertNotNull("the picker has no wheel", wheel);
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(label);
        assertTrue("the picker offers no " + label + ": " + Arrays.toString(wheel.getDisplayedValues()), index >= 0);
        wheel.setValue(index);
        tap(findText(dialog.getWindow().getDecorView(), "确定"));
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
