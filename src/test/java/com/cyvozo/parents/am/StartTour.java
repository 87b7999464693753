package com.cyvozo.parents.am;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.community.am.ui.community.view.LeftMenu;
import com.cyvozo.parents.am.login.DownloadPicService;
import com.cyvozo.parents.am.login.GuidePageActivity;
import com.cyvozo.parents.am.login.WelcomeActivity;
import com.cyvozo.parents.am.update.model.ConfigurationInfoBean;
import com.zenvevio.lib.common.utils.ObjectSaveUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * The start tour: runs the app as a phone starts it, against the stand-in server, and saves a screenshot of each
 * screen it shows under target/screens/ (or -Dscreens.dir). Run: mvn -B test -Dtest=StartTour
 * <ol>
 * <li>First start of this version: the launcher's WelcomeActivity hands over to the guide; the user swipes through
 * its pages and taps the enter button on the last one; MainActivity opens on the community tab.</li>
 * <li>The user taps each tab of MainActivity: 家长学堂, 孩子学情, 我的, then 问答 again, where the menu button opens
 * the community's left drawer.</li>
 * <li>The system runs the services the app started (the downloads of the pictures the start configuration names).</li>
 * <li>The user leaves with the back key (twice) and starts the app again: the welcome screen now counts down (or
 * plays its short animation when it has no picture) and opens MainActivity by itself.</li>
 * </ol>
 * Each step prints the screen's activity, its shown fragments and the first texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTour {

    /** real-time bounds for the server's answers and pictures to arrive and the screen to come to rest */
    private static final long QUIET_MS = 1500;
    private static final long SETTLE_TIMEOUT_MS = 20000;

    private static StandInServer server;

    private Phone phone;
    private int shot;
    private final List<String> problems = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void tour() {
        phone = new Phone();

        // ---- 1. first start of this version: welcome -> guide -> MainActivity
        Activity welcome = phone.launch();
        assertTrue("the launcher is " + welcome.getClass().getName(), welcome instanceof WelcomeActivity);
        System.out.println("== launcher: " + welcome.getClass().getName()
                + (welcome.isFinishing() ? " (first start of this version: it hands over at once)" : ""));
        Activity guide = phone.follow();
        assertTrue("after the welcome screen: " + name(guide), guide instanceof GuidePageActivity);

        ViewPager pager = guide.findViewById(R.id.vp_guide);
        int pages = pager.getAdapter().getCount();
        for (int page = 0; page < pages; page++) {
            phone.settle(500, 5000);
            screen("guide-page-" + (page + 1));
            if (page < pages - 1) {
                phone.swipeLeft(pager);
                if (pager.getCurrentItem() != page + 1) {
                    problem("the swipe on guide page " + (page + 1) + " left it on page " + (pager.getCurrentItem() + 1));
                }
            }
        }
        Activity main = phone.tap(guide.findViewById(R.id.tv_enter));
        assertTrue("after the guide: " + name(main), main instanceof MainActivity);
        settle("MainActivity");
        screen("main-community");

        // ---- 2. the four tabs
        View tabs = main.findViewById(R.id.frame_tab);
        assertNotNull("MainActivity has no tab bar frame_tab", tabs);
        String[] labels = {"家长学堂", "孩子学情", "我的", "问答"};
        String[] shots = {"tab-parents-school", "tab-learning", "tab-user-centre", "tab-community"};
        for (int i = 0; i < labels.length; i++) {
            TextView label = Phone.findText(tabs, labels[i]);
            if (label == null) {
                problem("no tab labelled " + labels[i] + " in the tab bar: " + Phone.texts(tabs));
                continue;
            }
            Activity now = phone.tap((View) label.getParent());
            if (now != main) {
                problem("tapping the tab " + labels[i] + " opened " + name(now));
                screen("after-tab-" + labels[i]);
                phone.pressBack();
                continue;
            }
            settle(labels[i]);
            screen(shots[i]);
        }

        // the community's left drawer, opened by its menu button
        View menu = main.findViewById(com.cyvozo.community.am.R.id.include);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        if (menu == null || !menu.isShown()) {
            problem("the community's menu button (id include) is not on the screen");
        } else {
            phone.tap(menu);
            phone.passTime(500);
            settle("the left drawer");
            if (drawer != null && !drawer.isDrawerOpen(Gravity.LEFT)) {
                problem("the menu button did not open the left drawer");
            }
            LeftMenu leftMenu = Phone.find(main.getWindow().getDecorView(), LeftMenu.class);
            if (leftMenu != null) {
                System.out.println("   left drawer texts: " + Phone.texts(leftMenu));
            }
            screen("community-left-drawer");
            phone.pressBack();   // MainActivity closes the drawer on back
            phone.passTime(500);
        }

        // ---- 3. the services the app started (downloads of the configured pictures)
        for (Throwable crash : phone.runStartedServices()) {
            problem(String.valueOf(crash.getMessage()));
            crash.printStackTrace(System.out);
        }
        phone.settle(QUIET_MS, 10000);
        // the welcome picture MainActivity had downloaded (the screen width picks the large one here)
        ConfigurationInfoBean.WelcomeWindow welcomeWindow = (ConfigurationInfoBean.WelcomeWindow)
                ObjectSaveUtil.readObject(phone.app, "configuration_wel_info");
        if (welcomeWindow == null) {
            problem("MainActivity saved no welcome window from the start configuration");
        } else {
            File picture = new File(DownloadPicService.WEL_PIC_PATH + welcomeWindow.getImage());
            if (phone.waitUntil(picture::exists, 10000)) {
                System.out.println("   welcome picture saved: " + picture);
            } else {
                problem("the welcome picture " + welcomeWindow.getImage() + " was not saved to " + picture
                        + " (see the download's log above): the next start shows no countdown");
            }
        }

        // ---- 4. leave with back twice, start again: the welcome screen's countdown
        phone.pressBack();
        Activity after = phone.pressBack();
        if (after != null) {
            problem("two presses of back left " + name(after) + " on the screen");
        }
        Activity welcome2 = phone.launch();
        assertTrue("the launcher is " + name(welcome2), welcome2 instanceof WelcomeActivity);
        TextView countDown = welcome2.findViewById(R.id.tv_count_down);
        // Glide decodes the saved picture on its own threads: the countdown shows once it arrives
        phone.waitUntil(() -> countDown.isShown() || shadowOf(phone.app).peekNextStartedActivity() != null, 5000);
        screen("welcome-second-start");
        // the welcome screen leaves by itself: after its countdown (it has the configured picture) or its 3 s
        // animation (it has none); the phone's clock runs on, half a second at a time
        long elapsed = 0;
        while (shadowOf(phone.app).peekNextStartedActivity() == null && elapsed < 10000) {
            phone.passTime(500);
            elapsed += 500;
            System.out.println("   welcome after " + elapsed + " ms: " + (countDown != null && countDown.isShown()
                    ? "countdown \"" + countDown.getText() + "\"" : "no countdown (the default picture's animation)"));
        }
        Activity main2 = phone.follow();
        assertTrue("the welcome screen led to " + name(main2), main2 instanceof MainActivity);
        settle("MainActivity (second start)");
        screen("main-second-start");

        for (Throwable crash : phone.backgroundCrashes()) {
            problem("uncaught in thread " + crash.getMessage() + " (on a phone this ends the app)");
        }
        phone.close();
        System.out.println("== tour done: " + shot + " screenshots; "
                + (problems.isEmpty() ? "no problems seen" : problems.size() + " problems:"));
        for (String p : problems) {
            System.out.println("   - " + p);
        }
    }

    private void settle(String what) {
        if (!phone.settle(QUIET_MS, SETTLE_TIMEOUT_MS)) {
            problem(what + ": the screen was still changing after " + SETTLE_TIMEOUT_MS / 1000 + " s");
        }
    }

    /** Prints what the screen shows and saves it. */
    private void screen(String step) {
        Activity activity = phone.top();
        String name = String.format("%02d-%s", ++shot, step);
        File file = phone.drawScreen(name);
        StringBuilder fragments = new StringBuilder();
        for (Fragment f : Phone.shownFragments(activity)) {
            fragments.append(fragments.length() == 0 ? " > " : ", ").append(f.getClass().getName());
        }
        List<String> texts = Phone.texts(activity.getWindow().getDecorView());
        System.out.println("== " + name + ": " + activity.getClass().getName() + fragments);
        System.out.println("   texts: " + (texts.size() > 16 ? texts.subList(0, 16) + " ..." : texts));
        System.out.println("   screenshot: " + file);
    }

    private void problem(String text) {
        problems.add(text);
        System.out.println("   !! " + text);
    }

    private static String name(Activity activity) {
        return activity == null ? "no activity" : activity.getClass().getName();
    }
}
