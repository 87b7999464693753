package com.cyvozo.parents.am.pointsmall;

import static com.cyvozo.parents.am.Phone.text;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.learninginfoNew.ChildCoursesTest;
import com.cyvozo.parents.am.usercenter.AliPayTest;
import com.cyvozo.parents.am.usercenter.mypoints.CashPointsActivity;
import com.cyvozo.parents.am.usercenter.mypoints.ChildPointsActivity;
import com.cyvozo.parents.am.usercenter.mypoints.ForgetCashPasswordActivity;
import com.cyvozo.parents.am.usercenter.mypoints.GetCashSuccessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Cashing points out: a parent with 500 points (moved from a child) taps the mall's 去提现; with no Alipay account
 * yet, binding comes first and then the cash-out. Fewer points than one yuan's get the app's message, a wrong cash
 * password the server's; the forgotten password is set again with an SMS code; then 300 points go out with the
 * cash-out's SMS code and the new password, and the points drop to 200. A second cash-out in the month is refused.
 */
public class CashOutTest extends PhoneTestBase {

    private static final String MOBILE = "13822227777";

    @Test
    public void aParentCashesPointsOut() {
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        phone.registerSkippingColumns(phone.openLogin(main), MOBILE, "tixian2026", server.store());
        ChildCoursesTest.bindStudent(phone, main, "13700137001", "xuesheng2026");
        Activity mall = ChildPointsTest.openMall(phone, main);
        Activity child = phone.tap(mall.findViewById(R.id.tv_get_child_points));
        assertEquals(ChildPointsActivity.class, child.getClass());
        assertTrue(phone.waitUntil(() -> "600".equals(text(child, R.id.child_total_points_tv))));
        phone.type(child, R.id.child_points_et, "500");
        ChildPointsTest.moveWith(phone, child, "xuesheng2026");
        assertTrue(phone.waitUntil(() -> "100".equals(text(child, R.id.child_total_points_tv))));
        phone.tap(child.findViewById(R.id.toolbar_left));
        assertTrue(phone.waitUntil(() -> phone.follow() == mall && "500".equals(text(mall, R.id.tv_points_value))));

        // 去提现: binding first, then the cash-out
        phone.tap(mall.findViewById(R.id.tv_cash_points));
        assertTrue("binding did not open, top is " + phone.top(), phone.waitUntil(() -> phone.follow() != mall));
        Activity cash = AliPayTest.bind(phone, phone.top(), MOBILE, server.store(), "112233");
        assertEquals(CashPointsActivity.class, cash.getClass());
        assertTrue("the cash-out shows " + texts(cash), texts(cash).contains("100积分可兑换1元"));

        // fewer points than one yuan's
        phone.type(cash, R.id.et_cash_point_value, "50");
        phone.type(cash, R.id.et_verify_code, "000000");
        phone.tap(cash.findViewById(R.id.tv_get_cash_now));
        assertEquals("请输入提取的积分数量！", Phone.latestToast());

        // a wrong cash password
        phone.type(cash, R.id.et_cash_point_value, "300");
        phone.tap(cash.findViewById(R.id.tv_get_cash_now));
        AliPayTest.typeCashPassword(phone, "445566");
        assertTrue("the toast is " + Phone.latestToast(), phone.waitUntil(() -> "提现密码错误".equals(Phone.latestToast())));
        assertEquals(cash, phone.follow());

        // 忘记密码？: set again with an SMS code
        phone.tap(cash.findViewById(R.id.tv_get_cash_now));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Activity forget = phone.tap(dialog.findViewById(R.id.tv_forgetPwd));
        assertEquals(ForgetCashPasswordActivity.class, forget.getClass());
        typeSentCode(forget, R.id.tv_get_verify_dode);
        phone.type(forget, R.id.et_cash_pwd, "778899");
        phone.type(forget, R.id.et_cash_pwd_again, "778899");
        phone.tap(forget.findViewById(R.id.tv_confirm));
        assertTrue("the reset did not return, top is " + phone.top(), phone.waitUntil(() -> phone.follow() == cash));
        assertEquals("提现密码重置成功", Phone.latestToast());

        // the cash-out's SMS code and the new password: 300 points go out
        typeSentCode(cash, R.id.tv_get_verify_code);
        phone.tap(cash.findViewById(R.id.tv_get_cash_now));
        AliPayTest.typeCashPassword(phone, "778899");
        assertTrue("the cash-out did not go through, top is " + phone.top() + ", toast " + Phone.latestToast(),
                phone.waitUntil(() -> phone.follow() instanceof GetCashSuccessActivity));
        Activity success = phone.top();
        phone.tap(success.findViewById(R.id.tv_my_points));
        assertTrue("the mall shows " + texts(mall), phone.waitUntil(() -> phone.follow() == mall && "200".equals(text(mall, R.id.tv_points_value))));

        // the account bound, 去提现 goes straight to the cash-out; the month's one cash-out is used up
        phone.tap(mall.findViewById(R.id.tv_cash_points));
        assertTrue("the cash-out did not open, top is " + phone.top(), phone.waitUntil(() -> phone.follow() instanceof CashPointsActivity));
        Activity again = phone.top();
        typeSentCode(again, R.id.tv_get_verify_code);
        phone.type(again, R.id.et_cash_point_value, "100");
        phone.tap(again.findViewById(R.id.tv_get_cash_now));
        AliPayTest.typeCashPassword(phone, "778899");
        assertTrue("the toast is " + Phone.latestToast(), phone.waitUntil(() -> "本月提现次数已用完".equals(Phone.latestToast())));
    }

    /** 获取验证码 on a screen, then the code the SMS brought into its code field */
    private void typeSentCode(Activity screen, int button) {
        phone.tap(screen.findViewById(button));
        assertTrue("no code sent", phone.waitUntil(() -> Phone.sentCode(server.store(), MOBILE) != null));
        phone.type(screen, R.id.et_verify_code, Phone.sentCode(server.store(), MOBILE));
    }
}
