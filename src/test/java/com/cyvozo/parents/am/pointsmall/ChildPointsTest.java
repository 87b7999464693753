package com.cyvozo.parents.am.pointsmall;

import static com.cyvozo.parents.am.Phone.tab;
import static com.cyvozo.parents.am.Phone.text;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.learninginfoNew.ChildCoursesTest;
import com.cyvozo.parents.am.pointsmall.commoditymanager.PointsMallActivity;
import com.cyvozo.parents.am.usercenter.mypoints.ChildPointsActivity;
import com.cyvozo.parents.am.usercenter.mypoints.MyPointsDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * A child's points: a parent who bound the back office's student 李小雨 (600 points) opens the points mall from 我的 and
 * 领取孩子积分; moving more than the child holds is refused on the row, a wrong child's password by the server; with
 * the child's password 500 move over: the child keeps 100, the mall shows the parent's 500 and the details the move.
 */
public class ChildPointsTest extends PhoneTestBase {

    @Test
    public void aParentMovesAChildsPoints() {
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        phone.registerSkippingColumns(phone.openLogin(main), "13822225555", "jifen2026", server.store());
        ChildCoursesTest.bindStudent(phone, main, "13700137001", "xuesheng2026");

        Activity mall = openMall(phone, main);
        Activity child = phone.tap(mall.findViewById(R.id.tv_get_child_points));
        assertEquals(ChildPointsActivity.class, child.getClass());
        assertTrue("the child's points show " + texts(child), phone.waitUntil(() ->
                texts(child).contains("李小雨的积分") && "600".equals(text(child, R.id.child_total_points_tv))));

        // more than the child holds: the row says so
        phone.type(child, R.id.child_points_et, "700");
        phone.tap(child.findViewById(R.id.withdraw_now_btn));
        assertEquals("转出积分超限", text(child, R.id.with_draw_error));

        // the child's password is asked for; a wrong one is refused
        phone.type(child, R.id.child_points_et, "500");
        moveWith(phone, child, "xuesheng2025");
        assertTrue("the toast is " + Phone.latestToast(), phone.waitUntil(() -> "孩子的登录密码错误".equals(Phone.latestToast())));
        assertEquals("600", text(child, R.id.child_total_points_tv));

        moveWith(phone, child, "xuesheng2026");
        assertTrue("the toast is " + Phone.latestToast(), phone.waitUntil(() -> "积分转出成功".equals(Phone.latestToast())));
        assertTrue(phone.waitUntil(() -> "100".equals(text(child, R.id.child_total_points_tv))));
        phone.tap(child.findViewById(R.id.toolbar_left));

        // the mall has the parent's points, the details the move
        assertTrue("the mall shows " + texts(mall), phone.waitUntil(() -> phone.follow() == mall
                && "500".equals(text(mall, R.id.tv_points_value))));
        Activity details = phone.tap(mall.findViewById(R.id.rl_points_value));
        assertEquals(MyPointsDetailActivity.class, details.getClass());
        assertTrue("the points details show " + texts(details), phone.waitUntil(() ->
                texts(details).contains("李小雨的积分转入") && texts(details).contains("+500积分")));
    }

    /** 我的 → 我的积分: the points mall, loaded */
    static Activity openMall(Phone phone, Activity main) {
        phone.tap(tab(main, "我的"));
        Activity mall = phone.tap(main.findViewById(R.id.rl_mypoint));
        assertEquals(PointsMallActivity.class, mall.getClass());
        assertTrue("the mall shows " + texts(mall), phone.waitUntil(() -> Phone.shown(mall, R.id.tv_get_child_points)));
        return mall;
    }

    /** 立即转出 with the points typed, then the child's password in the dialog and 提交 */
    static void moveWith(Phone phone, Activity child, String password) {
        phone.tap(child.findViewById(R.id.withdraw_now_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no password dialog", dialog != null && dialog.isShowing() && dialog.findViewById(R.id.child_password_et) != null);
        View root = dialog.getWindow().getDecorView();
        phone.type(root, R.id.child_password_et, password);
        phone.tap(root.findViewById(R.id.submit_btn));
    }
}
