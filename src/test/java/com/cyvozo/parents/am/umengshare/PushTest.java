/*
 * Checks push routing by taking the notification click handler the app set on Umeng's PushAgent,
 * read through reflection, and feeding it messages whose extras carry a link. Each push captures
 * the intent the handler started, checks it resolves to MainActivity, and hands it to the running
 * main activity's onNewIntent; whatever is on top two frames later is the screen the link opened.
 * The first push runs logged out and must reach the login screen. After registering, each link is
 * pushed and backed out of, so main is on top before the next push.
 */
package com.cyvozo.parents.am.umengshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CustomCommonTabLayout;
import com.cyvozo.parents.am.coursehour.CourseHourActivity;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.parentscourse.CourseDetailActivity;
import com.cyvozo.parents.am.pointsmall.commoditymanager.PointsMallActivity;
import com.cyvozo.parents.am.react.view.ReactViewContainActivity;
import com.cyvozo.parents.am.usercenter.mytask.MyTaskActivity;
import com.cyvozo.parents.am.webview.WebViewActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Push messages: a message's link, handed to the push handler the app registered, opens MainActivity through its
 * action, which routes it: my tasks asks a logged-out parent to log in first; logged in, my tasks, a course, a React
 * Native topic, the points mall, course hours, a web page and the learning tab.
 */
public class PushTest extends PhoneTestBase {

    @Test
    public void pushedLinksOpenTheirScreens() throws Exception {
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        phone.app.getApplicationInfo().nativeLibraryDir = phone.app.getCacheDir().getPath();
        // PushAgent keeps the handler in a private field, so it is read reflectively; a null means
        // the app registered none.
        Field field = PushAgent.class.getDeclaredField("mNotificationClickHandler");
        field.setAccessible(true);
        UmengNotificationClickHandler handler = (UmengNotificationClickHandler) field.get(PushAgent.getInstance(phone.app));
        assertNotNull("the app registered no push handler", handler);

        // Logged out, the my-tasks link lands on login, and registering there leads back to main.
        Activity login = push(main, handler, "cyvozo://myTask");
        assertEquals(LoginActivity.class, login.getClass());
        phone.registerSkippingColumns(login, "13822220101", "tuisong2026", server.store());
        assertTrue(phone.waitUntil(() -> phone.follow() == main));

        assertEquals(MyTaskActivity.class, pushAndBack(main, handler, "cyvozo://myTask").getClass());
        Activity course = pushAndBack(main, handler, "cid://9001");
        assertEquals(CourseDetailActivity.class, course.getClass());
        assertEquals("9001", course.getIntent().getStringExtra("cid"));
        ReactViewContainActivity topic = (ReactViewContainActivity) pushAndBack(main, handler, "tid://501");
        assertEquals("ParentsTopLinesDetail", topic.getMainComponentName());
        assertEquals("501", topic.getMainComponentParams().getString("tid"));
        assertEquals(PointsMallActivity.class, pushAndBack(main, handler, "pointsMall://").getClass());
        assertEquals(CourseHourActivity.class, pushAndBack(main, handler, "cyvozo://remainCourse").getClass());
        Activity web = pushAndBack(main, handler, "https://parent-app.example/h5/introduction");
        assertEquals(WebViewActivity.class, web.getClass());
        // The link_title extra 关于我们 set in push() reaches the web page as withToolBar.
        assertEquals("关于我们", web.getIntent().getStringExtra("withToolBar"));

        // The learning link opens no new screen: main stays on top with tab index 2 selected.
        assertEquals(main, push(main, handler, "cyvozo://learningInfo"));
        CustomCommonTabLayout tabs = main.findViewById(R.id.frame_tab);
        assertEquals(2, tabs.getCurrentTab());
    }

    /** the push's link, as the handler hands it to MainActivity (the running one: its action's single task) */
    private Activity push(Activity main, UmengNotificationClickHandler handler, String link) {
        UMessage message = new UMessage();
        message.extra = Map.of("link_url", link, "link_title", "关于我们");
        handler.dealWithCustomAction(phone.app, message);
        // getNextStartedActivity also removes the intent from Robolectric's queue, so each push
        // inspects only its own start.
        Intent pushed = shadowOf(phone.app).getNextStartedActivity();
        assertEquals("MainActivity", pushed.getAction());
        ResolveInfo to = phone.app.getPackageManager().resolveActivity(pushed, 0);
        assertEquals(MainActivity.class.getName(), to.activityInfo.name);
        ((MainActivity) main).onNewIntent(pushed);
        phone.frames(2);
        return phone.follow();
    }

    /** the screen a push opens; back goes to MainActivity */
    private Activity pushAndBack(Activity main, UmengNotificationClickHandler handler, String link) {
        Activity opened = push(main, handler, link);
        phone.pressBack();
        // The failure message names the screen that did not close.
        assertTrue("back did not return from " + opened, phone.waitUntil(() -> phone.follow() == main));
        return opened;
    }
}
