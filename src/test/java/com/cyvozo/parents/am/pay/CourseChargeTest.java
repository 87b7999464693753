package com.cyvozo.parents.am.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.coursehour.CourseChargeActivity;
import com.cyvozo.parents.am.coursehour.CourseHourActivity;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.register.AddChildInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Buying course hours: a parent with a child opens 课时 on the learning tab and has no hours left; 去充值 on the
 * one-to-one lessons shows the back office's packages, the parent picks one and confirms the order with name,
 * mobile and address (the course agreement ticked). Paying with Alipay cannot succeed on this machine (there is no
 * Alipay app, and the server marks an order paid only on the payment service's notice): the app shows its payment
 * failure page, the payment record lists the order as waiting to be paid (立即充值), and no hours were added.
 */
public class CourseChargeTest extends PhoneTestBase {

    private static final long TIMEOUT_MS = Phone.TIMEOUT_MS;
    private static final String MOBILE = "13766660011";
    private static final String PASSWORD = "keshi2026ab";
    private static final String CHILD = "李小华";

    @Test
    public void aParentBuysCourseHoursAndTheAlipayPaymentFails() {
        // the phone has been on for a while (Robolectric's clock starts at its boot): the Alipay SDK refuses a call
        // made within 3 s of the clock's start as a repeated one (5000, 重复请求), which no phone in use sees
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        Activity main = parentWithChild();

        // 课时 on the child's card: no hours left, a row for each kind of lessons with 去充值
        View card = main.findViewById(R.id.rl_nocourse_info);
        Activity hours = phone.tap(card.findViewById(R.id.ll_course_hour));
        assertEquals(CourseHourActivity.class, hours.getClass());
        RecyclerView kinds = hours.findViewById(R.id.recyclerview);
        assertTrue("the course hours show " + Phone.texts(hours), phone.waitUntil(() ->
                "0课时".equals(Phone.text(hours, R.id.tv_course_num)) && kinds.getChildCount() == 2, TIMEOUT_MS));
        View one2one = kinds.getChildAt(0);
        assertEquals("一对一", ((TextView) one2one.findViewById(R.id.tv_course_type)).getText().toString());
        assertEquals("0.0课时", ((TextView) one2one.findViewById(R.id.tv_course_time)).getText().toString());

        // 去充值: the one-to-one packages, the parent picks 20 hours for 2700
        Activity charge = openPackages(one2one.findViewById(R.id.tv_recharge));
        assertTrue("the one-to-one tab is not the one shown: " + Phone.texts(charge),
                Phone.texts(charge).contains("(9折,省300元)"));
        View row = Phone.findText(charge.getWindow().getDecorView(), "20课时");
        while (row.getId() != R.id.ll_charge) {
            row = (View) row.getParent();
        }
        Activity confirm = phone.tap(row);
        assertEquals(OrderConfirmActivity.class, confirm.getClass());

        // 确认订单: the package as the server prices it; the parent fills in the form, agrees and confirms
        assertTrue("the order confirmation shows " + Phone.texts(confirm),
                phone.waitUntil(() -> "小学".equals(Phone.text(confirm, R.id.tv_grade)), TIMEOUT_MS));
        assertEquals("一对一课", Phone.text(confirm, R.id.tv_type));
        assertEquals("20课时", Phone.text(confirm, R.id.tv_course_time));
        assertEquals("￥2700", Phone.text(confirm, R.id.tv_price));
        phone.type(confirm, R.id.et_name, "李妈妈");
        phone.type(confirm, R.id.et_mobile, MOBILE);
        phone.type(confirm, R.id.et_addr, "北京市海淀区学院路1号");
        assertTrue("the course agreement is not ticked", ((CheckBox) confirm.findViewById(R.id.cb_agree)).isChecked());
        phone.tap(confirm.findViewById(R.id.btn_confirm));
        assertTrue("no payment screen after confirming, top is " + phone.top(),
                phone.waitUntil(() -> phone.follow() instanceof PayActivity, TIMEOUT_MS));
        Activity pay = phone.top();
        assertEquals("确认支付（￥2700）", Phone.text(pay, R.id.confirm_pay));
        assertTrue("Alipay is not offered", ((CheckBox) pay.findViewById(R.id.cb_alipay)).isChecked());
        assertEquals("支付宝支付", Phone.text(pay, R.id.tv_alipay));

        // paying with Alipay: with no Alipay app on this phone and no way to Alipay's servers, the SDK answers without
        // a payment (4000, 系统繁忙), and the app shows its failure page
        phone.tap(pay.findViewById(R.id.confirm_pay));
        assertTrue("no payment failure shown, top is " + phone.top(),
                phone.waitUntil(() -> phone.follow() instanceof PayFailedActivity, TIMEOUT_MS));
        Activity failed = phone.top();
        assertTrue("the failure page shows " + Phone.texts(failed),
                Phone.texts(failed).contains(failed.getString(R.string.title_pay_fail)));

        // back on the course hours, the payment record lists the order as unpaid; opened again, no hours were added
        assertEquals(pay, phone.tap(failed.findViewById(R.id.btn_pay_again)));
        assertEquals(confirm, phone.pressBack());
        assertEquals(charge, phone.pressBack());
        assertEquals(hours, phone.pressBack());
        Activity record = phone.tap(hours.findViewById(R.id.rl_see_charge_record));
        assertEquals(PayRecordActivity.class, record.getClass());
        assertTrue("the payment record shows " + Phone.texts(record), phone.waitUntil(() ->
                Phone.texts(record).containsAll(Arrays.asList("一对一", "购买20课时", "￥2700", "立即充值")), TIMEOUT_MS));
        assertEquals(hours, phone.pressBack());
        assertEquals(main, phone.pressBack());
        Activity again = phone.tap(card.findViewById(R.id.ll_course_hour));
        assertEquals(CourseHourActivity.class, again.getClass());
        RecyclerView kindsAgain = again.findViewById(R.id.recyclerview);
        assertTrue("the course hours show " + Phone.texts(again), phone.waitUntil(() ->
                "0课时".equals(Phone.text(again, R.id.tv_course_num)) && kindsAgain.getChildCount() == 2, TIMEOUT_MS));
        assertTrue("crashes: " + phone.backgroundCrashes(), phone.backgroundCrashes().isEmpty());
    }

    /**
     * Taps 去充值 and waits for the packages. The charge screen hands its first answer to the starting tab's page,
     * which exists only once the pager has been laid out. Over a phone's network the answer comes well after the
     * first layout; the stand-in answers within milliseconds, and Robolectric's ActivityController.visible() runs
     * the answers already in before it lays the window out, so such an answer finds no page (the app swallows the
     * NullPointerException in its subscriber) and the page stays empty. The user then goes back and taps again (at
     * most three times).
     */
    private Activity openPackages(View recharge) {
        for (int attempt = 1; ; attempt++) {
            Activity charge = phone.tap(recharge);
            assertEquals(CourseChargeActivity.class, charge.getClass());
            if (phone.waitUntil(() -> Phone.texts(charge).containsAll(
                    Arrays.asList("20课时", "￥2700", "50课时", "￥6375")), attempt < 3 ? 5000 : TIMEOUT_MS)) {
                return charge;
            }
            assertTrue("the charge screen shows " + Phone.texts(charge), attempt < 3);
            phone.pressBack();
        }
    }

    /** registers MOBILE through 我的 and adds a child on the learning tab; returns the main screen, on that tab */
    private Activity parentWithChild() {
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        phone.tap(Phone.tab(main, "我的"));
        assertTrue("我的 shows no login row", phone.waitUntil(() -> Phone.shown(main, R.id.rl_login), TIMEOUT_MS));
        Activity login = phone.tap(main.findViewById(R.id.rl_login));
        assertEquals(LoginActivity.class, login.getClass());
        phone.registerSkippingColumns(login, MOBILE, PASSWORD, server.store());
        assertTrue("registering did not return to the main screen", phone.waitUntil(() -> phone.follow() == main, TIMEOUT_MS));

        phone.tap(Phone.tab(main, "孩子学情"));
        assertTrue("the learning tab offers no child to add: " + Phone.texts(main),
                phone.waitUntil(() -> Phone.shown(main, R.id.rl_add_child), TIMEOUT_MS));
        Activity form = phone.tap(main.findViewById(R.id.rl_add_child));
        assertEquals(AddChildInfoActivity.class, form.getClass());
        phone.type(form, R.id.child_info_et_name, CHILD);
        assertTrue("no grades from the server", phone.waitUntil(() ->
                !Phone.text(form, R.id.child_info_tv_grade).isEmpty(), TIMEOUT_MS));
        phone.tap(form.findViewById(R.id.child_info_tv_grade));
        pick("三年级");
        phone.tap(form.findViewById(R.id.child_info_tv_weak_subject));
        pick("数学");
        phone.tap(form.findViewById(R.id.child_info_tv_city));
        PopupWindow cities = shadowOf(phone.app).getLatestPopupWindow();
        assertNotNull("no city picker", cities);
        phone.tap(cities.getContentView().findViewById(R.id.citypicker_confirm));
        phone.tap(form.findViewById(R.id.add_child_info_btn));
        assertTrue("the form did not close, top is " + phone.top(), phone.waitUntil(() -> phone.follow() == main, TIMEOUT_MS));
        View card = main.findViewById(R.id.rl_nocourse_info);
        assertTrue("the learning tab shows " + Phone.texts(main), phone.waitUntil(() -> card.isShown()
                && CHILD.equals(((TextView) card.findViewById(R.id.tv_name)).getText().toString()), TIMEOUT_MS));
        return main;
    }

    /** in the picker dialog on top, turns the wheel to the entry shown as label and confirms */
    private void pick(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no picker", dialog);
        NumberPicker wheel = Phone.find(dialog.getWindow().getDecorView(), NumberPicker.class);
        assertNotNull("the picker has no wheel", wheel);
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(label);
        assertTrue("the picker offers no " + label, index >= 0);
        wheel.setValue(index);
        phone.tap(Phone.findText(dialog.getWindow().getDecorView(), "确定"));
    }
}
