/*
 * Drives one parent through the learning tab, the add-child form, the bind screen and the 我的孩子
 * list, with each step relying on the children left by the one before. The list activity stays
 * open while children are added and bound, so the same list is re-read after each change. Its
 * state is read two ways: from the rows the RecyclerView currently lays out (names, row), and from
 * the server store's own record of the parent's children.
 */
package com.cyvozo.parents.am.learninginfoNew;

import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.shown;
import static com.cyvozo.parents.am.Phone.tab;
import static com.cyvozo.parents.am.Phone.text;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.community.OtherParent;
import com.cyvozo.parents.am.learninginfo.SwitchChildActivity;
import com.cyvozo.parents.am.register.AddChildInfoActivity;
import com.cyvozo.parents.am.register.BindChildActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Several children: a parent adds a child on the learning tab, then from 我的孩子 a second one through the same form
 * and binds the back office's student; switching to the student shows the student on the learning tab, and
 * unbinding the second child leaves the other two.
 */
public class ChildrenTest extends PhoneTestBase {

    @Test
    public void addBindSwitchAndUnbindChildren() {
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        // A new parent has no child, so the learning tab shows rl_add_child instead of a child
        // card.
        phone.registerSkippingColumns(phone.openLogin(main), "13822225555", "haizi2026", server.store());
        phone.tap(tab(main, "孩子学情"));
        assertTrue(phone.waitUntil(() -> shown(main, R.id.rl_add_child)));
        addChild(phone.tap(main.findViewById(R.id.rl_add_child)), "王小明");
        // addChild returns as soon as 完成 is tapped; waiting for main to be back on top is what
        // shows the form accepted the child.
        assertTrue(phone.waitUntil(() -> phone.follow() == main));

        // 我的 → 我的孩子 → 绑定新孩子: a second child through the form
        phone.tap(tab(main, "我的"));
        Activity list = phone.tap(main.findViewById(R.id.niv_my_child));
        assertEquals(SwitchChildActivity.class, list.getClass());
        // The list fills in from the server, so it is polled rather than read once.
        assertTrue(phone.waitUntil(() -> names(list).equals(List.of("王小明"))));
        addChild(phone.tap(list.findViewById(R.id.bind_child_ll)), "王小红");
        // Children are listed in the order they were added, so 王小红 comes second.
        assertTrue("the list shows " + names(list), phone.waitUntil(() -> phone.follow() == list
                && names(list).equals(List.of("王小明", "王小红"))));

        // 绑定已有孩子: the student's account
        Activity form = phone.tap(list.findViewById(R.id.bind_child_ll));
        // add_to_bind switches from filling in a new child to binding an existing account.
        Activity bind = phone.tap(form.findViewById(R.id.add_to_bind));
        assertEquals(BindChildActivity.class, bind.getClass());
        phone.type(bind, R.id.bind_et_mobile, "13700137002");
        phone.type(bind, R.id.bind_et_password, "xuesheng2026");
        phone.tap(bind.findViewById(R.id.bind_btn));
        // 李小雷 is never typed here: the name comes from the server for the student's account, and
        // it is listed third.
        assertTrue("the list shows " + names(list), phone.waitUntil(() -> phone.follow() == list
                && names(list).equals(List.of("王小明", "王小红", "李小雷"))));

        // switching to the student: asked first, then marked current
        phone.tap(row(list, "李小雷").findViewById(R.id.rl_content));
        // The switch asks first, in the most recently created dialog.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("是否将孩子切换为李小雷?"));
        phone.tap(findText(ask.getWindow().getDecorView(), "确定"));
        // The row is looked up again on every poll because the list may rebind its rows after the
        // switch.
        assertTrue(phone.waitUntil(() -> row(list, "李小雷").findViewById(R.id.iv_child_iscurrent).isShown()));

        // 编辑, tick the second child, 解除绑定: the other two are left
        phone.tap(list.findViewById(R.id.toolbar_right));
        phone.tap(row(list, "王小红").findViewById(R.id.child_cb_select));
        phone.tap(list.findViewById(R.id.cancel_bind_btn));
        assertTrue("the list shows " + names(list), phone.waitUntil(() -> names(list).equals(List.of("王小明", "李小雷"))));

        // 编辑 and 解除绑定 with no box ticked: nobody is unbound
        List<String> bound = server.store().children.get(OtherParent.idOf(server.store(), "13822225555"));
        phone.tap(list.findViewById(R.id.toolbar_right));
        phone.tap(list.findViewById(R.id.cancel_bind_btn));
        // This passes only if, for the whole 3000 ms, the store still holds two children and the
        // list still shows two rows.
        assertFalse("an unticked child was unbound", phone.waitUntil(() -> bound.size() < 2 || names(list).size() < 2, 3000));
        assertEquals(List.of("王小明", "李小雷"), bound);
        assertEquals(List.of("王小明", "李小雷"), names(list));

        // the learning tab follows: the student and the student's course
        list.onBackPressed();
        assertTrue(phone.waitUntil(() -> phone.follow() == main));
        phone.tap(tab(main, "孩子学情"));
        // After the switch the learning tab shows the current child, 李小雷, and that student's 语文
        // course.
        assertTrue("the learning tab shows " + texts(main), phone.waitUntil(() -> texts(main).containsAll(List.of("李小雷", "语文"))));
    }

    /** the add-child form: name, 三年级, 数学, the region the picker offers first, 完成 */
    private void addChild(Activity form, String name) {
        assertEquals(AddChildInfoActivity.class, form.getClass());
        phone.type(form, R.id.child_info_et_name, name);
        // The grade field is filled only after the server's grades arrive; tapping it earlier
        // would find no picker.
        assertTrue("no grades from the server", phone.waitUntil(() -> !text(form, R.id.child_info_tv_grade).isEmpty()));
        phone.tap(form.findViewById(R.id.child_info_tv_grade));
        ChildLearningTest.pick(phone, "三年级");
        phone.tap(form.findViewById(R.id.child_info_tv_weak_subject));
        ChildLearningTest.pick(phone, "数学");
        phone.tap(form.findViewById(R.id.child_info_tv_city));
        // Confirming without turning the wheel keeps the region the picker shows first.
        phone.tap(shadowOf(phone.app).getLatestPopupWindow().getContentView().findViewById(R.id.citypicker_confirm));
        phone.tap(form.findViewById(R.id.add_child_info_btn));
    }

    /**
     * Reads the name of each row the RecyclerView currently lays out, in layout order.
     */
    private static List<String> names(Activity list) {
        RecyclerView rows = list.findViewById(R.id.child_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_child_name)).getText().toString());
        }
        return names;
    }

    private static View row(Activity list, String name) {
        RecyclerView rows = list.findViewById(R.id.child_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // contentEquals compares the CharSequence directly, and the first matching row wins.
            if (name.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_child_name)).getText())) {
                return rows.getChildAt(i);
            }
        }
        // Failing with the current names makes an unexpected list visible in the report.
        throw new AssertionError("no row for " + name + " in " + names(list));
    }
}
