package com.cyvozo.parents.am.login;

import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.latestToast;
import static com.cyvozo.parents.am.Phone.shown;
import static com.cyvozo.parents.am.Phone.text;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.login.encrypt.AES;
import com.cyvozo.parents.am.usercenter.setting.SettingActivity;
import com.zenvevio.lib.common.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Accounts: from the user centre (我的) a parent registers with a mobile, the SMS code and a password, follows a
 * column, and the user centre shows the parent; after logging out in the settings, a wrong password is refused
 * with the server's message, and the right one logs the parent in again; the password kept on the phone opens
 * with that install's key alone.
 */
public class AccountTest extends PhoneTestBase {

    private static final String MOBILE = "13912345678";
    private static final String PASSWORD = "haojiazhang8";

    @Test
    public void registerShowsTheParentInTheUserCentreThenLogOutAndLogInWithPassword() {
        // register from 我的: the mobile is new, so the login screen asks for the SMS code and a password; registered
        // and logged in, a new parent picks the columns to follow; the user centre shows the parent
        Activity main = phone.registerFromTheUserCentre(MOBILE, PASSWORD, server.store());
        String nick = MOBILE.substring(0, 3) + "****" + MOBILE.substring(7);

        // log out in the settings
        Activity setting = phone.tap(main.findViewById(R.id.rl_setting));
        assertEquals(SettingActivity.class, setting.getClass());
        phone.tap(setting.findViewById(R.id.btn_login_out));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no confirmation", confirm);
        phone.tap(findText(confirm.getWindow().getDecorView(), "确定"));
        assertTrue("logging out did not return to 我的",
                phone.waitUntil(() -> phone.follow() == main && shown(main, R.id.rl_login)));

        // a wrong password is refused with the server's message
        Activity again = phone.tap(main.findViewById(R.id.rl_login));
        assertEquals(LoginActivity.class, again.getClass());
        phone.type(again, R.id.login_et_mobile, MOBILE);
        phone.tap(again.findViewById(R.id.login_next_btn));
        assertTrue("no password form", phone.waitUntil(() -> shown(again, R.id.login_password_ll)));
        phone.type(again, R.id.login_et_password, PASSWORD + "x");
        phone.tap(again.findViewById(R.id.password_login_btn));
        assertTrue("no refusal shown", phone.waitUntil(() -> "手机号或密码错误".equals(latestToast())));
        assertEquals(again, phone.follow());

        // the right password logs the parent in: back to the user centre, showing the parent
        phone.type(again, R.id.login_et_password, PASSWORD);
        phone.tap(again.findViewById(R.id.password_login_btn));
        assertTrue("logging in did not return to 我的, top is " + phone.top(),
                phone.waitUntil(() -> phone.follow() == main));
        assertTrue("the user centre shows " + texts(main),
                phone.waitUntil(() -> nick.equals(text(main, R.id.tv_user_nick)) && shown(main, R.id.tv_user_nick)));
        // the stored user's text form, for logs, hides the session and the password
        UserTable user = DbUtils.getUser();
        assertTrue(user.toString(), user.toString().contains(MOBILE) && !user.toString().contains(user.sessionid)
                && !user.toString().contains(user.password));
        // the stored password opens with this install's own key alone: another install's key reads no password
        assertEquals(PASSWORD, AES.decrypt(user.password.getBytes()));
        PreferencesUtils.putString(phone.app, "aes_local_key", null);
        assertNotEquals(PASSWORD, AES.decrypt(user.password.getBytes()));
    }
}
