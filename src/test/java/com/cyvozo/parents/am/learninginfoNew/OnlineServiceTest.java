/*
 * Visits the online service screen twice for one parent: first with no child, from 家长学堂's
 * iv_online, and then, after bindStudent, from the learning tab's iv_online_icon. Each visit waits
 * for one server-filled field and then checks the remaining fields without waiting again.
 */
package com.cyvozo.parents.am.learninginfoNew;

import static com.cyvozo.parents.am.Phone.shownView;
import static com.cyvozo.parents.am.Phone.tab;
import static com.cyvozo.parents.am.Phone.text;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.onlinecustom.OnLineCustomActivity;

import org.junit.Test;

/**
 * The online service shows the app configuration's notice and service phone: from 家长学堂 for a parent with no
 * child, and from the learning tab for a bound child, with the child and the child's course adviser.
 */
public class OnlineServiceTest extends PhoneTestBase {

    @Test
    public void onlineServiceFromBothTabs() {
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        phone.registerSkippingColumns(phone.openLogin(main), "13822228888", "kefu2026", server.store());

        phone.tap(tab(main, "家长学堂"));
        // The icon is looked up among shown views only, so the wait ends once 家长学堂 is laid out
        // with it visible.
        assertTrue(phone.waitUntil(() -> shownView(main.getWindow().getDecorView(), R.id.iv_online) != null));
        Activity service = phone.tap(shownView(main.getWindow().getDecorView(), R.id.iv_online));
        assertEquals(OnLineCustomActivity.class, service.getClass());
        assertTrue("the service shows " + texts(service), phone.waitUntil(() ->
                "400-800-6622".equals(text(service, R.id.tv_online_service_phone))));
        assertEquals("寒假课程已开始排课，调课请提前一天联系课程顾问。", text(service, R.id.tv_online_notice));
        // With no child there is no adviser, so the seller block stays hidden.
        assertTrue("an adviser without a child", !service.findViewById(R.id.ll_online_seller).isShown());
        service.onBackPressed();
        assertTrue(phone.waitUntil(() -> phone.follow() == main));

        // bindStudent leaves main on the learning tab, which is where iv_online_icon is looked
        // for.
        ChildCoursesTest.bindStudent(phone, main, "13700137001", "xuesheng2026");
        assertTrue(phone.waitUntil(() -> shownView(main.getWindow().getDecorView(), R.id.iv_online_icon) != null));
        Activity again = phone.tap(shownView(main.getWindow().getDecorView(), R.id.iv_online_icon));
        assertEquals(OnLineCustomActivity.class, again.getClass());
        assertTrue("the service shows " + texts(again), phone.waitUntil(() ->
                "李小雨".equals(text(again, R.id.tv_online_student_name))));
        assertEquals("张老师", text(again, R.id.tv_online_seller_name));
        assertEquals("13600136001", text(again, R.id.tv_online_seller_mobile));
    }
}
