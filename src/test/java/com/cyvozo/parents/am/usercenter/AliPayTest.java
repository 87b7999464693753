/*
 * Walks a newly registered parent through binding, viewing and unbinding a cash-out account from
 * the settings screen. bind trips each check once before passing it: an ID number wrong only in
 * its last character gets the app's own message, and an SMS code with its sixth character changed
 * gets the server's. typeCashPassword fills the six single-digit boxes of the latest dialog, and
 * rightText reads a row's value. Unbinding is tried twice through the same dialog: a wrong
 * password first, then the one set while binding.
 */
package com.cyvozo.parents.am.usercenter;

import static com.cyvozo.parents.am.Phone.tab;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.usercenter.setting.BindAliPayActivity;
import com.cyvozo.parents.am.usercenter.setting.SettingActivity;
import com.cyvozo.parents.am.usercenter.setting.ShowAliPayInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;

/**
 * The Alipay account for cash-outs, from 设置 → 绑定支付宝: none yet, so the two steps of binding; an ID number that is
 * not valid gets the app's message, a wrong SMS code the server's; bound, the account shows (the ID masked), and
 * 设置 shows it again; unbinding asks for the cash password, refused when wrong, and leads back to binding.
 */
public class AliPayTest extends PhoneTestBase {

    private static final String MOBILE = "13822226666";
    private static final String ACCOUNT = "zhangmin2026@example.com";

    @Test
    public void aParentBindsShowsAndUnbindsAnAlipayAccount() {
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        phone.registerSkippingColumns(phone.openLogin(main), MOBILE, "zhifu2026", server.store());
        phone.tap(tab(main, "我的"));
        Activity settings = phone.tap(main.findViewById(R.id.rl_setting));
        assertEquals(SettingActivity.class, settings.getClass());
        phone.tap(settings.findViewById(R.id.niv_bind_ali_pay));
        assertTrue("binding did not open, top is " + phone.top(), phone.waitUntil(() -> phone.follow() instanceof BindAliPayActivity));
        // bind returns the account screen opened after binding; the cash password 135790 set there
        // is the one unbinding later needs.
        Activity show = bind(phone, phone.top(), MOBILE, server.store(), "135790");
        assertEquals(ACCOUNT, rightText(show, R.id.tv_alipay_account));
        // Of the 18-character ID number, the first five and last four characters show and the nine
        // between are stars.
        assertEquals("11010*********0134", rightText(show, R.id.tv_id_number));
        // The mobile keeps its first three and last four digits: 13822226666 shows as 138****6666.
        assertEquals("138****6666", rightText(show, R.id.tv_mobile));

        // 设置 shows the account bound
        phone.tap(show.findViewById(R.id.toolbar_left));
        assertTrue(phone.waitUntil(() -> phone.follow() == settings));
        phone.tap(settings.findViewById(R.id.niv_bind_ali_pay));
        assertTrue("the account did not show, top is " + phone.top(), phone.waitUntil(() -> phone.follow() instanceof ShowAliPayInfoActivity));
        Activity shown = phone.top();

        // 解除绑定: a wrong cash password is refused, the right one unbinds
        phone.tap(shown.findViewById(R.id.tv_unbind));
        // 246802 is not the password set while binding, so it is refused and the account stays
        // bound.
        typeCashPassword(phone, "246802");
        assertTrue("the toast is " + Phone.latestToast(), phone.waitUntil(() -> "提现密码错误".equals(Phone.latestToast())));
        // The dialog is opened afresh for the second attempt.
        phone.tap(shown.findViewById(R.id.tv_unbind));
        typeCashPassword(phone, "135790");
        assertTrue("binding did not open again, top is " + phone.top(), phone.waitUntil(() -> phone.follow() instanceof BindAliPayActivity));
        // Read after the wait, since the success toast comes with the return to the binding
        // screen.
        assertEquals("解除绑定成功", Phone.latestToast());
    }

    /** The two steps of binding, on the binding screen; returns the screen that opens after. */
    public static Activity bind(Phone phone, Activity bind, String mobile, Store store, String cashPassword) {
        phone.type(bind, R.id.et_name, "张敏");
        phone.type(bind, R.id.et_id_num, "110101199003070135");
        phone.tap(bind.findViewById(R.id.tv_next));
        // The number differs from the valid one only in its final check character, and the toast
        // is read straight after the tap with no wait, the app's own check.
        assertEquals("身份证无效，不是合法的身份证号码", Phone.latestToast());
        phone.type(bind, R.id.et_id_num, "110101199003070134");
        phone.tap(bind.findViewById(R.id.tv_next));
        // Step two is the same activity: the account field shows only once the ID passes.
        assertTrue("step two shows " + texts(bind), phone.waitUntil(() -> Phone.shown(bind, R.id.et_account)));

        phone.type(bind, R.id.et_account, ACCOUNT);
        phone.tap(bind.findViewById(R.id.btn_get_code));
        assertTrue("no code sent", phone.waitUntil(() -> Phone.sentCode(store, mobile) != null));
        String code = Phone.sentCode(store, mobile);
        // Makes a wrong code by replacing the sixth character with the next digit, wrapping 9 to
        // 0: a code ending 4 becomes one ending 5, one ending 9 one ending 0. It needs a code of
        // at least six characters.
        phone.type(bind, R.id.et_veify_code, code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1)));
        phone.type(bind, R.id.et_pwd_one, cashPassword);
        phone.type(bind, R.id.et_pwd_again, cashPassword);
        phone.tap(bind.findViewById(R.id.tv_next));
        // The server's message for a wrong code; the passwords typed stay in place for the retry
        // below.
        assertTrue("the toast is " + Phone.latestToast(), phone.waitUntil(() -> "验证码错误或已失效".equals(Phone.latestToast())));
        phone.type(bind, R.id.et_veify_code, code);
        phone.tap(bind.findViewById(R.id.tv_next));
        // Any activity other than the binding screen on top counts as finished.
        assertTrue("binding did not finish, top is " + phone.top(), phone.waitUntil(() -> phone.follow() != bind));
        assertEquals("支付宝绑定成功", Phone.latestToast());
        return phone.top();
    }

    /** the cash password, a digit a box, in the password dialog shown */
    public static void typeCashPassword(Phone phone, String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first box is required, so some other dialog shown last is not taken for the password
        // dialog.
        assertTrue("no password dialog", dialog != null && dialog.isShowing() && dialog.findViewById(R.id.et_pwd1) != null);
        View root = dialog.getWindow().getDecorView();
        int[] boxes = {R.id.et_pwd1, R.id.et_pwd2, R.id.et_pwd3, R.id.et_pwd4, R.id.et_pwd5, R.id.et_pwd6};
        for (int i = 0; i < boxes.length; i++) {
            // One character per box by index; a password shorter than six characters throws on
            // substring.
            phone.type(root, boxes[i], password.substring(i, i + 1));
        }
    }

    private static String rightText(Activity activity, int row) {
        // Each row holds its value in a child right_text view, so rows sharing that id are told
        // apart by the row's own id.
        return ((TextView) activity.findViewById(row).findViewById(R.id.right_text)).getText().toString();
    }
}
