package com.cyvozo.parents.am.pointsmall;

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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.login.SelectColumnActivity;
import com.cyvozo.parents.am.pointsmall.addressmanager.AddressEditActivity;
import com.cyvozo.parents.am.pointsmall.addressmanager.AddressListActivity;
import com.cyvozo.parents.am.pointsmall.commoditymanager.CommodityDetailsActivity;
import com.cyvozo.parents.am.pointsmall.commoditymanager.ExchangeDetailActivity;
import com.cyvozo.parents.am.pointsmall.commoditymanager.ExchangeSuccessActivity;
import com.cyvozo.parents.am.pointsmall.commoditymanager.PointsMallActivity;
import com.cyvozo.parents.am.pointsmall.ordermanager.OrderManagerActivity;
import com.cyvozo.parents.am.usercenter.mytask.MySignActivity;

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

/**
 * Points: a newly registered parent signs in for the day on the Q&A tab and earns the points of the first day, opens
 * the points mall from 我的, picks a commodity, adds a delivery address while exchanging, and cannot exchange more
 * than the points pay for (the app's message); the exchange of one goes through, the order is listed with its points,
 * the mall shows the points left, and a commodity dearer than those is offered only with the app's invitation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PointsMallTest {

    private static final long TIMEOUT_MS = 20000;
    private static final String MOBILE = "13712340006";
    private static final String PASSWORD = "jifen2026";
    private static final String PENCILS = "卡通铅笔套装";
    private static final String LAMP = "儿童护眼台灯";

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
    public void aParentSignsInExchangesACommodityForPointsAndSeesTheOrder() {
        Activity main = logInFromTheUserCentre();
        long userId = server.store().users.values().stream()
                .filter(u -> MOBILE.equals(u.mobile)).findFirst().get().id;

        // the daily sign-in, from the Q&A tab: the first day of a run earns 10 points
        tap(tab(main, "问答"));
        View signIcon = shownView(main.getWindow().getDecorView(), R.id.iv_sign);
        Activity sign = tap(signIcon);
        assertEquals(MySignActivity.class, sign.getClass());
        assertTrue("the sign-in page shows " + texts(sign), waitUntil(() -> "0".equals(text(sign, R.id.tv_point_num))
                && shown(sign, R.id.tv_point_num) && "签到".equals(text(sign, R.id.btn_sign))));
        tap(sign.findViewById(R.id.btn_sign));
        assertTrue("no sign-in reward shown", waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_point_detail) != null));
        Dialog reward = ShadowDialog.getLatestDialog();
        TextView rewardText = reward.findViewById(R.id.tv_point_detail);
        assertTrue("the reward says " + rewardText.getText(), rewardText.getText().toString().contains("10"));
        tap(reward.findViewById(R.id.iv_close));
        assertEquals("10", text(sign, R.id.tv_point_num));
        assertEquals("已连续签到1天", text(sign, R.id.tv_sign_day));
        assertEquals(10L, (long) server.store().points.get(userId));
        tap(sign.findViewById(R.id.toolbar_left));
        assertEquals(main, top());

        // the points mall, from 我的: the points and the commodities of the back office
        tap(tab(main, "我的"));
        Activity mall = tap(main.findViewById(R.id.rl_mypoint));
        assertEquals(PointsMallActivity.class, mall.getClass());
        assertTrue("the mall shows " + texts(mall), waitUntil(() -> "10".equals(text(mall, R.id.tv_points_value))));
        TextView pencils = findCommodity(mall, PENCILS);
        assertNotNull("the mall shows " + texts(mall), pencils);

        // the commodity: 10 points, which the parent has
        Activity details = tap(itemOf(pencils));
        assertEquals(CommodityDetailsActivity.class, details.getClass());
        assertTrue("the commodity shows " + texts(details), waitUntil(() -> "我要兑换".equals(text(details, R.id.tv_exchange))
                && "10".equals(text(details, R.id.tv_all_points))));
        Activity exchange = tap(details.findViewById(R.id.rl_exchange_rigth));
        assertEquals(ExchangeDetailActivity.class, exchange.getClass());

        // no address yet: the parent adds one, which the exchange then uses
        assertTrue("no question for an address", waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.no_address_right_btn) != null));
        Activity addresses = tap(ShadowDialog.getLatestDialog().findViewById(R.id.no_address_right_btn));
        assertEquals(AddressListActivity.class, addresses.getClass());
        assertTrue("the address list did not load", waitUntil(() -> shown(addresses, R.id.tv_add_address)));
        Activity edit = tap(addresses.findViewById(R.id.tv_add_address));
        assertEquals(AddressEditActivity.class, edit.getClass());
        type(edit, R.id.et_name, "张敏");
        type(edit, R.id.et_mobile, "13712340006");
        tap(edit.findViewById(R.id.rl_select_zone));
        PopupWindow picker = shadowOf(app).getLatestPopupWindow();
        assertTrue("no region picker", picker != null && picker.isShowing());
        tap(picker.getContentView().findViewById(R.id.citypicker_confirm));
        String region = text(edit, R.id.tv_zone_detail);
        assertTrue("no region picked", region != null && !region.isEmpty());
        type(edit, R.id.et_address, "幸福路8号3单元201");
        tap(edit.findViewById(R.id.tv_save));
        assertTrue("the new address did not come back to the exchange, top is " + top(),
                waitUntil(() -> follow() == exchange && shown(exchange, R.id.ll_address_container)));
        assertEquals("收货人：张敏", text(exchange, R.id.tv_receiver_name));
        assertEquals("收货地址：" + region + "幸福路8号3单元201", text(exchange, R.id.tv_addr_detail));

        // two would cost 20 points: refused with the app's message, the button does nothing
        tap(exchange.findViewById(R.id.tv_add));
        assertEquals("20", text(exchange, R.id.tv_all_points));
        assertEquals("积分不足", text(exchange, R.id.tv_exchange));
        assertEquals("您的积分不足，邀请好友可获得更多积分", text(exchange, R.id.tv_error_hint));
        tap(exchange.findViewById(R.id.rl_exchange_rigth));
        frames(30);
        assertEquals(exchange, follow());
        assertEquals(10L, (long) server.store().points.get(userId));

        // one: exchanged
        tap(exchange.findViewById(R.id.tv_sub));
        assertEquals("立即兑换", text(exchange, R.id.tv_exchange));
        tap(exchange.findViewById(R.id.rl_exchange_rigth));
        assertTrue("no exchange success, top is " + top(), waitUntil(() -> follow() instanceof ExchangeSuccessActivity));
        Activity success = top();
        assertEquals(0L, (long) server.store().points.get(userId));
        tap(success.findViewById(R.id.toolbar_left));
        assertTrue("the exchange did not return to the mall, top is " + top(), waitUntil(() -> follow() == mall));

        // the mall shows the points left
        assertTrue("the mall shows " + texts(mall), waitUntil(() -> "0".equals(text(mall, R.id.tv_points_value))));

        // the order list shows the order
        Activity orders = tap(shownView(mall.getWindow().getDecorView(), R.id.tv_right));
        assertEquals(OrderManagerActivity.class, orders.getClass());
        assertTrue("the orders show " + texts(orders), waitUntil(() -> texts(orders).contains(PENCILS)
                && texts(orders).contains("待发货") && texts(orders).contains("10积分")));
        tap(orders.findViewById(R.id.toolbar_left));
        assertEquals(mall, top());

        // a commodity dearer than the points left is offered only with the app's invitation
        TextView lamp = findCommodity(mall, LAMP);
        assertNotNull("the mall shows " + texts(mall), lamp);
        Activity lampDetails = tap(itemOf(lamp));
        assertEquals(CommodityDetailsActivity.class, lampDetails.getClass());
        assertTrue("the commodity shows " + texts(lampDetails),
                waitUntil(() -> "积分不足，邀请好友赚积分".equals(text(lampDetails, R.id.tv_exchange))
                        && "2000".equals(text(lampDetails, R.id.tv_all_points))));
    }

    /** the commodity's name in the mall's grids, scrolling the mall down to them */
    private TextView findCommodity(Activity mall, String name) {
        RecyclerView list = mall.findViewById(R.id.recyclerview);
        for (int position = 0; position < 4; position++) {
            TextView found = findText(mall.getWindow().getDecorView(), name);
            if (found != null) {
                return found;
            }
            list.scrollToPosition(position);
            frames(3);
        }
        return findText(mall.getWindow().getDecorView(), name);
    }

    /** the grid item (what a finger taps) holding a view */
    private static View itemOf(View view) {
        View item = view;
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        return item;
    }

    private static View shownView(View root, int id) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownView(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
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
