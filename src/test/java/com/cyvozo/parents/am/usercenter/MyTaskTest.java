package com.cyvozo.parents.am.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.pointsmall.commoditymanager.PointsMallActivity;
import com.cyvozo.parents.am.usercenter.mypoints.MyPointsDetailActivity;
import com.cyvozo.parents.am.usercenter.mytask.MySignActivity;
import com.cyvozo.parents.am.usercenter.mytask.MyTaskActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

/**
 * Points tasks: a newly registered parent opens 我的任务 and finds the back office's tasks, the daily sign-in with no
 * points earned by it yet; the parent goes to the sign-in from the task, signs in, and back in the list the task
 * shows the points it earned and the next sign-in's reward; the points details (我的 → 我的积分) list the sign-in.
 */
public class MyTaskTest extends PhoneTestBase {

    private static final long TIMEOUT_MS = Phone.TIMEOUT_MS;
    private static final String MOBILE = "13912340010";
    private static final String PASSWORD = "renwu2026";
    private static final String SIGN_IN = "每日签到";

    @Test
    public void aParentSeesTheTasksSignsInFromTheTaskAndFindsTheSignInInThePointsDetails() {
        Activity main = logIn();

        // 我的任务: the back office's tasks, the sign-in not done yet (nothing earned by it)
        Activity tasks = phone.tap(main.findViewById(R.id.rl_mytask));
        assertEquals(MyTaskActivity.class, tasks.getClass());
        List<String> names = new ArrayList<>();
        for (Store.Task task : server.store().seed.tasks) {
            names.add(task.taskName);
        }
        assertTrue("the tasks shown: " + Phone.texts(tasks),
                phone.waitUntil(() -> Phone.texts(tasks).containsAll(names), TIMEOUT_MS));
        Dialog task = openTask(tasks);
        assertEquals("已经获得积分：0 积分", text(task, R.id.has_points_tv));
        assertEquals("积分奖励：10 积分", text(task, R.id.points_reward_tv));

        // 去做任务 opens the sign-in; the parent signs in and earns the first day's 10 points
        Activity sign = phone.tap(task.findViewById(R.id.submit_btn));
        assertEquals(MySignActivity.class, sign.getClass());
        assertTrue("the sign-in page shows " + Phone.texts(sign),
                phone.waitUntil(() -> "签到".equals(Phone.text(sign, R.id.btn_sign)), TIMEOUT_MS));
        phone.tap(sign.findViewById(R.id.btn_sign));
        assertTrue("no sign-in reward shown", phone.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_point_detail) != null, TIMEOUT_MS));
        phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        assertEquals(tasks, phone.tap(sign.findViewById(R.id.toolbar_left)));

        // the list reloaded on the sign-in: the task shows the points it earned, and tomorrow's reward
        phone.settle(500, TIMEOUT_MS);
        Dialog shown = openTask(tasks);
        assertEquals("已经获得积分：10 积分", text(shown, R.id.has_points_tv));
        assertEquals("积分奖励：15 积分", text(shown, R.id.points_reward_tv));
        phone.tap(shown.findViewById(R.id.cancel_dialog_iv));
        assertEquals(main, phone.tap(tasks.findViewById(R.id.toolbar_left)));

        // 我的积分 → the points: the details list the sign-in's earning
        Activity mall = phone.tap(main.findViewById(R.id.rl_mypoint));
        assertEquals(PointsMallActivity.class, mall.getClass());
        assertTrue("the mall shows " + Phone.texts(mall),
                phone.waitUntil(() -> "10".equals(Phone.text(mall, R.id.tv_points_value)), TIMEOUT_MS));
        Activity details = phone.tap(mall.findViewById(R.id.rl_points_value));
        assertEquals(MyPointsDetailActivity.class, details.getClass());
        assertTrue("the points details show " + Phone.texts(details), phone.waitUntil(() ->
                Phone.texts(details).contains(SIGN_IN) && Phone.texts(details).contains("+10积分"), TIMEOUT_MS));
        assertTrue("crashes: " + phone.backgroundCrashes(), phone.backgroundCrashes().isEmpty());
    }

    /** A new parent registers from 我的 and is back in 我的, logged in. */
    private Activity logIn() {
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        phone.tap(Phone.tab(main, "我的"));
        assertTrue("我的 shows no login row", phone.waitUntil(() -> Phone.shown(main, R.id.rl_login), TIMEOUT_MS));
        Activity login = phone.tap(main.findViewById(R.id.rl_login));
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(main, phone.registerSkippingColumns(login, MOBILE, PASSWORD, server.store()));
        String nick = MOBILE.substring(0, 3) + "****" + MOBILE.substring(7);
        assertTrue("the user centre shows " + Phone.texts(main),
                phone.waitUntil(() -> nick.equals(Phone.text(main, R.id.tv_user_nick)), TIMEOUT_MS));
        return main;
    }

    /** Taps the sign-in task in the list; returns the task's dialog. */
    private Dialog openTask(Activity tasks) {
        TextView name = Phone.findText(tasks.findViewById(R.id.superrecycler_view), SIGN_IN);
        assertNotNull("no task " + SIGN_IN + ": " + Phone.texts(tasks), name);
        View item = name;
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        phone.tap(item);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no task dialog", dialog != null && dialog.isShowing()
                && dialog.findViewById(R.id.has_points_tv) != null);
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
