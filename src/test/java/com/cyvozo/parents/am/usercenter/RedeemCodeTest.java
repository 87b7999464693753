package com.cyvozo.parents.am.usercenter;

import static com.cyvozo.parents.am.Phone.latestToast;
import static com.cyvozo.parents.am.Phone.shown;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.usercenter.personalinfo.ModifyNameActivity;
import com.cyvozo.parents.am.usercenter.personalinfo.PersonalInfoActivity;
import com.cyvozo.parents.am.usercenter.redeemCode.RedeemCodeActivity;
import com.cyvozo.parents.am.usercenter.redeemCode.RedeemListActivity;
import com.cyvozo.parents.am.usercenter.redeemCode.RedeemSuccessActivity;

import org.junit.Test;

import standin.server.Store;

/**
 * The user centre of a logged-in parent: after registering through the login screen, the parent enters a real name
 * in the personal info, redeems a study code from the seed and finds it among the redeemed codes; the same code a
 * second time is refused with the server's message.
 */
public class RedeemCodeTest extends PhoneTestBase {

    private static final String MOBILE = "13812340001";
    private static final String PASSWORD = "xuexima2026";
    private static final String NAME = "王丽";

    @Test
    public void aParentEntersTheNameRedeemsACodeSeesItListedAndCannotRedeemItTwice() {
        // a new parent registers from 我的 (mobile, SMS code, password, a column to follow): 我的 shows the parent
        Activity main = phone.registerFromTheUserCentre(MOBILE, PASSWORD, server.store());

        // personal info: the real name is asked for, entered, and kept by the server
        Activity info = phone.tap(main.findViewById(R.id.niv_user_info));
        assertEquals(PersonalInfoActivity.class, info.getClass());
        assertTrue("personal info shows " + texts(info), texts(info).contains("请输入您的真实姓名"));
        Activity modify = phone.tap(info.findViewById(R.id.niv_my_name));
        assertEquals(ModifyNameActivity.class, modify.getClass());
        phone.type(modify, R.id.info_et_name, NAME);
        phone.tap(modify.findViewById(R.id.toolbar_right));
        assertTrue("saving the name did not return, top is " + phone.top(), phone.waitUntil(() -> phone.follow() == info));
        assertTrue("personal info shows " + texts(info), texts(info).contains(NAME));
        phone.tap(info.findViewById(R.id.toolbar_left));
        assertEquals(main, phone.top());
        // back in 我的, the app reloads the parent (getSimpleInfo) before the parent looks again
        pause(2000);
        Activity infoAgain = phone.tap(main.findViewById(R.id.niv_user_info));
        assertTrue("the name was not kept: " + texts(infoAgain), texts(infoAgain).contains(NAME));
        phone.tap(infoAgain.findViewById(R.id.toolbar_left));
        assertEquals(main, phone.top());

        // redeem a course code from the seed: the success screen shows the course it grants
        Store.StudyCode code = server.store().seed.studyCodes.get(0);
        String course = server.store().videoCourses.get(code.courseIds.get(0)).name;
        Activity redeem = phone.tap(main.findViewById(R.id.niv_exchange_code));
        assertEquals(RedeemCodeActivity.class, redeem.getClass());
        phone.type(redeem, R.id.et_redeem, code.code);
        phone.tap(redeem.findViewById(R.id.tv_redeem_button));
        assertTrue("no success screen, top is " + phone.top(), phone.waitUntil(() -> phone.follow() instanceof RedeemSuccessActivity));
        Activity success = phone.top();
        assertTrue("the success screen shows " + texts(success), phone.waitUntil(() -> texts(success).contains(course)));
        phone.tap(success.findViewById(R.id.toolbar_left));
        assertEquals(redeem, phone.top());

        // the redeemed codes list it, with the course
        Activity list = phone.tap(redeem.findViewById(R.id.toolbar_right));
        assertEquals(RedeemListActivity.class, list.getClass());
        String codeLine = String.format(list.getString(R.string.redeem_code_str), code.code);
        assertTrue("the redeemed codes show " + texts(list), phone.waitUntil(() -> {
            RecyclerView rows = list.findViewById(R.id.recyclerview);
            return rows.getChildCount() == 1 && texts(list).contains(codeLine) && texts(list).contains(course);
        }));
        phone.tap(list.findViewById(R.id.toolbar_left));
        assertEquals(redeem, phone.top());

        // the same code again is refused with the server's message, and the parent stays on the screen
        phone.type(redeem, R.id.et_redeem, code.code);
        phone.tap(redeem.findViewById(R.id.tv_redeem_button));
        assertTrue("no refusal shown, the toast is " + latestToast(),
                phone.waitUntil(() -> "该兑换码已被使用".equals(latestToast())));
        assertEquals(redeem, phone.follow());
    }

    /** lets the app run for a while in real time, as a user who pauses */
    private void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        phone.waitUntil(() -> System.currentTimeMillis() > end);
    }
}
