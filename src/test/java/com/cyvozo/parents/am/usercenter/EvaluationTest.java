/*
 * Registers a new parent from the user centre, opens 我的测评 from the 我的 tab and waits until both
 * expected test names are visible. It then taps the first test and checks that a WebViewActivity
 * opens with the expected page address in its webUrl extra.
 */
package com.cyvozo.parents.am.usercenter;

import static com.cyvozo.parents.am.Phone.tab;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.usercenter.myevaluation.MyEvaluationActivity;
import com.cyvozo.parents.am.webview.WebViewActivity;

import org.junit.Test;

import java.util.List;

/** 我的测评 lists the parents' tests of the back office, each with how many took it; one opens its page. */
public class EvaluationTest extends PhoneTestBase {

    @Test
    public void myEvaluationsListTheTests() {
        Activity main = phone.registerFromTheUserCentre("13822227777", "ceping2026", server.store());
        phone.tap(tab(main, "我的"));
        Activity tests = phone.tap(main.findViewById(R.id.rl_myevluation));
        assertEquals(MyEvaluationActivity.class, tests.getClass());
        // The list may fill after the screen opens, so this polls until both names are among the
        // visible texts.
        assertTrue("我的测评 shows " + texts(tests), phone.waitUntil(() ->
                texts(tests).containsAll(List.of("孩子学习习惯测评", "家长教育方式测评"))));
        View first = phone.waitForText(tests, "孩子学习习惯测评");
        // The name's text view has no click listener, so the loop climbs to the clickable row that
        // holds it.
        while (!first.hasOnClickListeners()) {
            first = (View) first.getParent();
        }
        Activity page = phone.tap(first);
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals("https://parent-app.example/h5/tests/t1", page.getIntent().getStringExtra("webUrl"));
    }
}
