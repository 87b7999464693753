package com.cyvozo.parents.am.learninginfoNew;

import static com.cyvozo.parents.am.Phone.find;
import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.latestToast;
import static com.cyvozo.parents.am.Phone.shown;
import static com.cyvozo.parents.am.Phone.tab;
import static com.cyvozo.parents.am.Phone.text;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.ItemView;
import com.cyvozo.parents.am.learninginfo.MyChildInfoActivity;
import com.cyvozo.parents.am.learninginfo.SwitchChildActivity;
import com.cyvozo.parents.am.register.AddChildInfoActivity;
import com.cyvozo.parents.am.register.BindChildActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * A child's learning: a parent who has just registered adds a child on the learning tab (孩子学情) with the
 * child's name, grade, weak subject and region; the tab then shows the child, with no courses yet, the child's
 * details open from the child's picture, and 我的孩子 lists the child as the current one. Binding a child takes the
 * child's account: a wrong password is refused with the server's message.
 */
public class ChildLearningTest extends PhoneTestBase {

    private static final String MOBILE = "13822223333";
    private static final String PASSWORD = "xuexi2026ab";
    private static final String CHILD = "王小明";

    @Test
    public void addAChildAndTheLearningTabShowsTheChild() {
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        // MOBILE registers through 我的 and the login screen, and skips the choice of columns
        assertEquals("skipping the columns did not return to the main screen",
                main, phone.registerSkippingColumns(phone.openLogin(main), MOBILE, PASSWORD, server.store()));

        // logged in, no child yet: the learning tab offers to add one
        phone.tap(tab(main, "孩子学情"));
        assertTrue("the learning tab offers no child to add: " + texts(main),
                phone.waitUntil(() -> shown(main, R.id.rl_add_child)));
        Activity form = phone.tap(main.findViewById(R.id.rl_add_child));
        assertEquals(AddChildInfoActivity.class, form.getClass());

        // the form: name, grade and weak subject from the server's grades, region from the city picker
        phone.type(form, R.id.child_info_et_name, CHILD);
        assertTrue("no grades from the server", phone.waitUntil(() -> !text(form, R.id.child_info_tv_grade).isEmpty()));
        phone.tap(form.findViewById(R.id.child_info_tv_grade));
        pick(phone, "三年级");
        assertEquals("三年级", text(form, R.id.child_info_tv_grade));
        phone.tap(form.findViewById(R.id.child_info_tv_weak_subject));
        pick(phone, "数学");
        assertEquals("数学", text(form, R.id.child_info_tv_weak_subject));
        phone.tap(form.findViewById(R.id.child_info_tv_city));
        PopupWindow cities = shadowOf(phone.app).getLatestPopupWindow();
        assertNotNull("no city picker", cities);
        phone.tap(cities.getContentView().findViewById(R.id.citypicker_confirm));
        assertTrue("no region chosen", !text(form, R.id.child_info_tv_city).isEmpty());
        phone.tap(form.findViewById(R.id.add_child_info_btn));

        // the form closes and the learning tab shows the child, who has no courses yet
        assertTrue("the form did not close, top is " + phone.top(), phone.waitUntil(() -> phone.follow() == main));
        View card = main.findViewById(R.id.rl_nocourse_info);
        assertTrue("the learning tab shows " + texts(main), phone.waitUntil(() -> card.isShown()
                && CHILD.equals(((TextView) card.findViewById(R.id.tv_name)).getText().toString())));
        assertEquals("三年级", ((TextView) card.findViewById(R.id.tv_grade)).getText().toString());
        assertEquals(main.getString(R.string.no_course_hour_now), text(main, R.id.tv_course_hour));

        // the child's picture opens the child's details
        Activity details = phone.tap(card.findViewById(R.id.civ_child_logo));
        assertEquals(MyChildInfoActivity.class, details.getClass());
        ItemView name = details.findViewById(R.id.niv_child_name);
        assertTrue("the child's details show " + texts(details),
                phone.waitUntil(() -> CHILD.equals(name.getRightText())));
        assertEquals("三年级", ((ItemView) details.findViewById(R.id.niv_child_grade)).getRightText());

        // 我的孩子 in the user centre lists the child as the current one
        phone.tap(details.findViewById(R.id.toolbar_left));
        assertTrue("the child's details did not close", phone.waitUntil(() -> phone.follow() == main));
        phone.tap(tab(main, "我的"));
        Activity list = phone.tap(main.findViewById(R.id.niv_my_child));
        assertEquals(SwitchChildActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(R.id.child_list);
        assertTrue("我的孩子 shows " + texts(list), phone.waitUntil(() -> rows.getChildCount() == 1
                && CHILD.equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_child_name)).getText()
                        .toString())));
        assertTrue("the child is not marked current", rows.getChildAt(0).findViewById(R.id.iv_child_iscurrent).isShown());

        // binding a child takes the child's account: a wrong password is refused with the server's message, and
        // the parent's own child is bound already
        Activity add = phone.tap(list.findViewById(R.id.bind_child_ll));
        assertEquals(AddChildInfoActivity.class, add.getClass());
        Activity bind = phone.tap(add.findViewById(R.id.add_to_bind));
        assertEquals(BindChildActivity.class, bind.getClass());
        phone.type(bind, R.id.bind_et_mobile, MOBILE);
        phone.type(bind, R.id.bind_et_password, PASSWORD + "x");
        phone.tap(bind.findViewById(R.id.bind_btn));
        assertTrue("no refusal shown", phone.waitUntil(() -> "孩子账号或密码错误".equals(latestToast())));
        phone.type(bind, R.id.bind_et_password, PASSWORD);
        phone.tap(bind.findViewById(R.id.bind_btn));
        assertTrue("binding the own child again was not refused",
                phone.waitUntil(() -> "该孩子已绑定".equals(latestToast())));
        assertEquals(bind, phone.follow());
    }

    /** in the picker dialog on top, turns the wheel to the entry shown as label and confirms */
    static void pick(Phone phone, String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no picker", dialog);
        assertTrue("the picker is not shown", dialog.isShowing());
        NumberPicker wheel = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        assertNotNull("the picker has no wheel", wheel);
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(label);
        assertTrue("the picker offers no " + label + ": " + Arrays.toString(wheel.getDisplayedValues()), index >= 0);
        wheel.setValue(index);
        phone.tap(findText(dialog.getWindow().getDecorView(), "确定"));
    }
}
