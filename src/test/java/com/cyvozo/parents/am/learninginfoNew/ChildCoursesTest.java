package com.cyvozo.parents.am.learninginfoNew;

import static com.cyvozo.parents.am.Phone.tab;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.register.AddChildInfoActivity;
import com.cyvozo.parents.am.register.BindChildActivity;
import com.cyvozo.parents.am.webview.WebPageTest;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

/**
 * A bound child's learning: a parent binds the back office's student (the child's account and password) from the
 * learning tab; the tab then shows the child's courses, the first with its teacher and the next lesson's reminder,
 * and the lessons left; the child's name and the course's teacher open the server's pages of them; the history lists
 * the course's past lessons.
 */
public class ChildCoursesTest extends PhoneTestBase {

    @Test
    public void aBoundChildsCoursesAndHistory() throws Exception {
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        phone.registerSkippingColumns(phone.openLogin(main), "13822224444", "kecheng2026", server.store());
        Activity tabScreen = bindStudent(phone, main, "13700137001", "xuesheng2026");

        // the course list: 数学 with its teacher and the coming lesson, and the two lessons left
        assertTrue("the learning tab shows " + texts(tabScreen), phone.waitUntil(() ->
                texts(tabScreen).containsAll(List.of("李小雨", "数学", "李明", "上课前20分钟可监课"))));
        assertTrue("the learning tab shows " + texts(tabScreen), texts(tabScreen).contains("剩余2节课"));

        // the child's name: the child's capability evaluation; the course's teacher: the teacher's introduction
        opensPageNaming(tabScreen, Phone.find(tabScreen.getWindow().getDecorView(), TextView.class,
                t -> t.getId() == R.id.tv_name && t.isShown() && "李小雨".equals(t.getText().toString())),
                "/h5/children/", "李小雨");
        opensPageNaming(tabScreen, Phone.find(tabScreen.getWindow().getDecorView(), View.class,
                v -> v.getId() == R.id.ll_teacher_holder && v.isShown() && Phone.findText(v, "李明") != null),
                "/h5/teachers/", "李明");

        // the history of 数学: its two past lessons, the latest first
        View learned = Phone.find(tabScreen.getWindow().getDecorView(), android.widget.TextView.class,
                t -> t.isShown() && t.getText().toString().startsWith("孩子已学习"));
        assertTrue("no history row: " + texts(tabScreen), learned != null);
        View row = learned;
        while (row.getId() != R.id.root_layout) {
            row = (View) row.getParent();
        }
        phone.tap(row);
        assertTrue("the history shows " + texts(tabScreen), phone.waitUntil(() -> past(tabScreen).size() == 2));
        List<String> past = past(tabScreen);
        assertTrue(past + " is not latest first", past.get(0).compareTo(past.get(1)) > 0);
    }

    /** Taps a view of the tab: the web screen loads the server's page under path, which names name; back to the tab. */
    private void opensPageNaming(Activity main, View view, String path, String name) throws Exception {
        Activity page = phone.tap(view);
        String url = page.getIntent().getStringExtra("webUrl");
        assertTrue("the page's address is " + url, url != null && url.startsWith("https://parent-app.example" + path));
        WebPageTest.loaded(phone, page, url, name);
        phone.tap(page.findViewById(R.id.toolbar_left));
        assertTrue("the tab is not back, top is " + phone.top(), phone.waitUntil(() -> phone.follow() == main));
    }

    /** the history's lessons, as their times show */
    private static List<String> past(Activity screen) {
        return texts(screen).stream().filter(t -> t.matches("\\d{4}-\\d{2}-\\d{2} 19:00-20:00")).collect(Collectors.toList());
    }

    /** 孩子学情 → 添加孩子 → 绑定已有孩子: the child's account; returns MainActivity, back on the tab */
    public static Activity bindStudent(Phone phone, Activity main, String mobile, String password) {
        phone.tap(tab(main, "孩子学情"));
        assertTrue(phone.waitUntil(() -> Phone.shown(main, R.id.rl_add_child)));
        Activity form = phone.tap(main.findViewById(R.id.rl_add_child));
        assertEquals(AddChildInfoActivity.class, form.getClass());
        Activity bind = phone.tap(form.findViewById(R.id.add_to_bind));
        assertEquals(BindChildActivity.class, bind.getClass());
        phone.type(bind, R.id.bind_et_mobile, mobile);
        phone.type(bind, R.id.bind_et_password, password);
        phone.tap(bind.findViewById(R.id.bind_btn));
        assertTrue("binding did not return to the tab, top is " + phone.top(), phone.waitUntil(() -> phone.follow() == main));
        return main;
    }
}
