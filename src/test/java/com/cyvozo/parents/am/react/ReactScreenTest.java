/*
 * Drives one registered parent through the app's React Native entry points under Robolectric,
 * checking each opened ReactViewContainActivity by its main component name and the params bundle
 * it was handed. The single test runs in order: register, the 家长学堂 tab, 我的, binding a student, the
 * message centre's appraisals, then the learned lessons list. After that a ReactApplicationContext
 * and bridge module are built by hand, and onResume names the current page before each bridge
 * call. Every navigation check waits until phone.follow() equals the expected activity, so each
 * step starts from a known screen.
 */
package com.cyvozo.parents.am.react;

import static com.cyvozo.parents.am.Phone.find;
import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.tab;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.community.OtherParent;
import com.cyvozo.parents.am.learninginfoNew.ChildCoursesTest;
import com.cyvozo.parents.am.learninginfoNew.ReplayTest.JsonMap;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.react.bridge.ReactZMCNativeBridgeModule;
import com.cyvozo.parents.am.react.view.ReactViewContainActivity;
import com.cyvozo.parents.am.webview.WebPageTest;
import com.cyvozo.parents.am.webview.WebViewActivity;
import com.facebook.react.bridge.ReactApplicationContext;

import org.json.JSONObject;
import org.junit.Test;

/**
 * React Native screens (their runtime can't load here: the pages start empty): each entry hands its page the module
 * and the parameters the code gives: 家长专区's 更多, a topic, 我的's 邀请好友, an appraised lesson's and a past
 * lesson's report; the bridge's methods, called as the report's page would, open another page, a web page and the
 * login, share the report (which earns the share task's points) and close the page.
 */
public class ReactScreenTest extends PhoneTestBase {

    /**
     * The registered parent's mobile: the 家长专区 and 邀请好友 pages must get it back in their mobile
     * param, and the points check uses it to find the user id.
     */
    private static final String MOBILE = "13822220202";

    @Test
    public void pagesGetTheirModulesAndTheBridgeAnswers() throws Exception {
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        phone.app.getApplicationInfo().nativeLibraryDir = phone.app.getCacheDir().getPath();
        // Everything after this assumes a logged-in parent with this mobile in the server's store.
        phone.registerSkippingColumns(phone.openLogin(main), MOBILE, "yuansheng2026", server.store());

        // 家长学堂: 家长专区's 更多, then a topic
        phone.tap(tab(main, "家长学堂"));
        // 更多 is picked by id inside the 家长专区 row, not by its label, so other 更多 links on the tab
        // are not matched.
        View more = find(rowOf(main, "家长专区"), View.class, v -> v.getId() == R.id.tv_more);
        // phone.tap returns the activity the tap opened, and page() fails unless it is the React
        // page for ParentsTopLines.
        ReactViewContainActivity topLines = page(phone.tap(more), "ParentsTopLines");
        assertEquals("家长专区", topLines.getMainComponentParams().getString("headerTitle"));
        assertEquals(MOBILE, topLines.getMainComponentParams().getString("mobile"));
        // Main must be on top again before rowOf searches its list, or the lookup would run on the
        // closed page.
        back(main);
        // The whole list item is tapped, as a finger would, and the topic page must receive that
        // topic's tid as the string 501.
        ReactViewContainActivity topic = page(phone.tap(rowOf(main, "寒假如何安排孩子的学习和休息")), "ParentsTopLinesDetail");
        assertEquals("501", topic.getMainComponentParams().getString("tid"));
        back(main);

        // 我的: 邀请好友
        phone.tap(tab(main, "我的"));
        // 我的 is a tab of the same activity, so the invitation row is looked up on main directly.
        ReactViewContainActivity invite = page(phone.tap(main.findViewById(R.id.rl_invitation)), "ParentsInviteFriends");
        assertEquals(MOBILE, invite.getMainComponentParams().getString("mobile"));
        back(main);

        // 孩子学情: a past lesson's report
        ChildCoursesTest.bindStudent(phone, main, "13700137001", "xuesheng2026");

        // 孩子学情's 消息 → 课程评价: an appraised lesson's report
        assertTrue(phone.waitUntil(() -> Phone.shownView(main.getWindow().getDecorView(), R.id.iv_info_icon) != null));
        // The message icon shows only once the bound student's data has loaded, which is why the
        // wait precedes this lookup.
        Activity center = phone.tap(Phone.shownView(main.getWindow().getDecorView(), R.id.iv_info_icon));
        Activity appraisals = phone.tap(center.findViewById(R.id.rl_appraise));
        assertTrue(phone.waitUntil(() -> findText(appraisals.getWindow().getDecorView(), "分数的初步认识") != null));
        View appraised = itemOf(findText(appraisals.getWindow().getDecorView(), "分数的初步认识"));
        // The appraised lesson's report must get its lesson uid L-700102 and subject 数学 as
        // strings.
        ReactViewContainActivity appraisedReport = page(phone.tap(appraised), "ParentsCourseReport");
        assertEquals("L-700102", appraisedReport.getMainComponentParams().getString("lessonUid"));
        assertEquals("数学", appraisedReport.getMainComponentParams().getString("subjectName"));
        // Unwinds report, appraisals and message centre in that order; back() only waits for one
        // given activity, so the two outer screens are closed with onBackPressed and a single wait
        // for main follows.
        back(appraisals);
        appraisals.onBackPressed();
        center.onBackPressed();
        assertTrue(phone.waitUntil(() -> phone.follow() == main));
        // 孩子已学习 is matched by prefix because the count after it depends on the data; the lookup
        // below repeats the same predicate so it finds the view the wait saw.
        assertTrue(phone.waitUntil(() -> find(main.getWindow().getDecorView(), TextView.class,
                t -> t.isShown() && t.getText().toString().startsWith("孩子已学习")) != null));
        View learned = find(main.getWindow().getDecorView(), TextView.class,
                t -> t.isShown() && t.getText().toString().startsWith("孩子已学习"));
        // rootOf climbs to the enclosing root_layout, so the tap goes to that container and not to
        // the inner text.
        phone.tap(rootOf(learned));
        // Lesson rows show a four-digit year, two-digit month and day, then the 19:00-20:00 slot;
        // the date is matched by pattern so no particular day is fixed.
        assertTrue(phone.waitUntil(() -> texts(main).stream().anyMatch(t -> t.matches("\\d{4}-\\d{2}-\\d{2} 19:00-20:00"))));
        View lesson = find(main.getWindow().getDecorView(), TextView.class,
                t -> t.isShown() && t.getText().toString().matches("\\d{4}-\\d{2}-\\d{2} 19:00-20:00"));
        // The past lesson's report gets the student's name and a uid beginning L-7001, the same
        // family as the L-700101 passed to the plan page below.
        ReactViewContainActivity report = page(phone.tap(rootOf(lesson)), "ParentsCourseReport");
        assertEquals("李小雨", report.getMainComponentParams().getString("name"));
        assertTrue(report.getMainComponentParams().getString("lessonUid").startsWith("L-7001"));

        // the report's page calls the bridge
        ReactApplicationContext context = new ReactApplicationContext(phone.app);
        context.onResume(report);
        ReactZMCNativeBridgeModule bridge = new ReactZMCNativeBridgeModule(context);
        // Opens the ParentsCoursePlan module from the report, with the map wrapped in JsonMap
        // becoming the new page's params.
        bridge.push_from_to_para("ParentsCourseReport", "ParentsCoursePlan", new JsonMap(new JSONObject().put("lessonUid", "L-700101")));
        ReactViewContainActivity plan = page(phone.follow(), "ParentsCoursePlan");
        assertEquals("L-700101", plan.getMainComponentParams().getString("lessonUid"));
        // The context must name the plan page before pop_from, otherwise it would still point at
        // the report resumed earlier.
        context.onResume(plan);
        bridge.pop_from("ParentsCoursePlan");
        assertTrue(phone.waitUntil(() -> phone.follow() == report));
        context.onResume(report);
        // The address is passed without a scheme, starting with //, and must reach
        // WebViewActivity's webUrl extra with https: prefixed.
        bridge.popToHomeworkDetailWithModuleName("WEIXIN", "//parent-app.example/h5/introduction");
        Activity homework = phone.follow();
        assertEquals(WebViewActivity.class, homework.getClass());
        assertEquals("https://parent-app.example/h5/introduction", homework.getIntent().getStringExtra("webUrl"));
        // Finished directly, then the report must be on top again before the next bridge call.
        homework.finish();
        assertTrue(phone.waitUntil(() -> phone.follow() == report));
        bridge.pushToLogin("ParentsCourseReport");
        Activity login = phone.follow();
        assertEquals(LoginActivity.class, login.getClass());
        login.finish();
        assertTrue(phone.waitUntil(() -> phone.follow() == report));

        // sharing the report to WeChat earns the share task's points
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers a package under that name in Robolectric's package manager, so the share
        // target counts as installed for this test.
        shadowOf(phone.app.getPackageManager()).installPackage(weChat);
        // Read before sharing; getOrDefault treats a user with no points entry as 0, so reaching
        // exactly 5 means the share added 5.
        long userId = OtherParent.idOf(server.store(), MOBILE);
        JsonMap course = new JsonMap(new JSONObject().put("title", "李小雨的课程报告").put("description", "数学")
                .put("shareUrl", "https://parent-app.example/h5/introduction").put("cover", ""));
        bridge.shareCourse(course, "WEIXIN");
        // Success is the report still on top with phone.leftAside holding an ACTION_SEND intent; a
        // failure message carries the latest toast.
        assertTrue("no share, toast " + Phone.latestToast(), phone.waitUntil(() -> phone.follow() == report
                && phone.leftAside != null && Intent.ACTION_SEND.equals(phone.leftAside.getAction())));
        assertTrue("the share earned nothing", phone.waitUntil(() -> server.store().points.getOrDefault(userId, 0L) == 5L));

        // a poster the page saved goes as a picture; the report's link shared after it goes as the link again
        phone.leftAside = null;
        bridge.sharePosterWithPosterAddress("file://" + phone.app.getCacheDir() + "/ReactNative/poster.png", "WEIXIN", "0");
        assertTrue("no poster shared", phone.waitUntil(() -> phone.follow() == report && phone.leftAside != null));
        bridge.shareCourse(course, "WEIXIN");
        // After a picture share, sharing the course must send the report's address in EXTRA_TEXT
        // again rather than repeat the picture.
        assertTrue("WeChat got " + phone.leftAside.getStringExtra(Intent.EXTRA_TEXT), phone.waitUntil(() -> phone.follow() == report
                && phone.leftAside.getStringExtra(Intent.EXTRA_TEXT).contains("https://parent-app.example/h5/introduction")));
        // Closing the report ends the test back on main, the screen it began with.
        phone.pressBack();
        assertTrue(phone.waitUntil(() -> phone.follow() == main));
    }

    /**
     * Fails with the opened activity in the message unless it is a React page for the given
     * module, then returns it cast.
     */
    private ReactViewContainActivity page(Activity opened, String module) {
        assertTrue("opened " + opened, opened instanceof ReactViewContainActivity);
        assertEquals(module, ((ReactViewContainActivity) opened).getMainComponentName());
        return (ReactViewContainActivity) opened;
    }

    /**
     * Unlike a bare back press, the failure message names whatever activity is on top instead.
     */
    private void back(Activity main) {
        phone.pressBack();
        assertTrue("back did not return, top is " + phone.top(), phone.waitUntil(() -> phone.follow() == main));
    }

    /** the list row that shows a text, scrolling the home list down to it */
    private View rowOf(Activity main, String text) {
        RecyclerView home = WebPageTest.homeList(phone, main);
        // Tries scroll positions 0 to 4 at most, stopping once the text is bound; three frames
        // after each scroll let the RecyclerView lay out its new rows. If the text never appears,
        // findText returns null and itemOf throws on it.
        for (int position = 0; position < 5 && findText(home, text) == null; position++) {
            home.scrollToPosition(position);
            phone.frames(3);
        }
        return itemOf(findText(home, text));
    }

    /** the list item (what a finger taps) holding a view */
    private static View itemOf(View view) {
        // Climbs parents until the view is a direct child of a RecyclerView; a view outside any
        // list reaches a parent that is not a View, and the cast throws.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * The start view itself counts if it already has the root_layout id.
     */
    private static View rootOf(View view) {
        while (view.getId() != R.id.root_layout) {
            view = (View) view.getParent();
        }
        return view;
    }
}
