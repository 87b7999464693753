package com.cyvozo.parents.am;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.community.am.ui.community.view.LeftMenu;
import com.cyvozo.parents.am.login.GuidePageActivity;
import com.cyvozo.parents.am.login.WelcomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * The start: the launcher's welcome screen leads (through the guide of a first start) to MainActivity, and each of
 * its tabs shows what the stand-in server sent from its seed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /**
     * Reuses the phone's own wait bound, so every poll here gives up after the same time as the
     * Phone helper's internal waits.
     */
    private static final long TIMEOUT_MS = Phone.TIMEOUT_MS;

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Static, so the seed stays the same for every test in the class, and each one reads it
        // through server.store().
        server = StandInServer.startDefault();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startReachesMainActivityAndEachTabShowsTheServersData() {
        Phone phone = new Phone();
        Store.Seed seed = server.store().seed;

        assertEquals(WelcomeActivity.class, phone.launch().getClass());
        Activity guide = phone.follow();
        assertEquals(GuidePageActivity.class, guide.getClass());
        // Skip jumps straight from the first guide page to MainActivity, so the guide pages are
        // never swiped through.
        Activity main = phone.tap(guide.findViewById(R.id.tv_skip));
        assertEquals(MainActivity.class, main.getClass());
        View screen = main.getWindow().getDecorView();
        View tabs = main.findViewById(R.id.frame_tab);

        // 问答 (shown first): the feed's recommended sections; its left drawer: the columns
        Store.Section section = null;
        // Keeps the first recommended section in category order: the null check stops later
        // matches from replacing it. The seed must hold at least one recommended section, because
        // section.name is read below.
        for (Store.Category category : seed.community.categories) {
            for (Store.Section s : category.sections) {
                if (section == null && s.recommended) {
                    section = s;
                }
            }
        }
        assertShows(phone, screen, section.name);
        phone.tap(main.findViewById(com.cyvozo.community.am.R.id.include));
        LeftMenu leftMenu = Phone.find(screen, LeftMenu.class);
        assertNotNull("no left menu in MainActivity", leftMenu);
        Store.Category firstColumn = seed.community.categories.get(0);
        assertShows(phone, leftMenu, firstColumn.name, firstColumn.sections.get(0).name);
        // Back closes the left drawer rather than leaving, which is why MainActivity must still be
        // on top afterwards.
        phone.pressBack();
        assertEquals(main, phone.top());

        // 家长学堂: the home page's parent tests
        tapTab(phone, tabs, "家长学堂");
        assertShows(phone, screen, seed.parentTests.get(0).title, seed.parentTests.get(1).title);

        // 孩子学情: logged out, the company's introduction with the number of children learning
        tapTab(phone, tabs, "孩子学情");
        assertShows(phone, screen, String.format(seed.app.learningIntro.learningCountFormat,
                server.store().childrenCount()));

        // 我的: logged out, the login row (the server is asked only for a logged-in user)
        tapTab(phone, tabs, "我的");
        // Polls because rl_login is only inflated once the tab's content is built, and
        // findViewById returns null until then.
        assertTrue("我的 shows no login row", phone.waitUntil(
                () -> main.findViewById(R.id.rl_login) != null && main.findViewById(R.id.rl_login).isShown(), TIMEOUT_MS));
        assertEquals(main, phone.top());
        // Compares against an empty list, so a failure message lists every crash that was
        // recorded.
        assertEquals("app threads ended by an uncaught exception", new ArrayList<Throwable>(), phone.backgroundCrashes());
        phone.close();
    }

    private static void tapTab(Phone phone, View tabs, String label) {
        TextView title = Phone.findText(tabs, label);
        assertNotNull("no tab " + label + " in " + Phone.texts(tabs), title);
        Activity before = phone.top();
        // Taps the label's parent, the tab's container, rather than the TextView itself. phone.tap
        // returns whichever activity is on top after the tap.
        assertEquals("tapping " + label + " left MainActivity", before, phone.tap((View) title.getParent()));
    }

    private static void assertShows(Phone phone, View root, String... expected) {
        List<String> wanted = new ArrayList<>();
        for (String e : expected) {
            wanted.add(e);
        }
        // Re-reads the texts on each poll. containsAll ignores order and any extra texts on the
        // screen.
        boolean shown = phone.waitUntil(() -> Phone.texts(root).containsAll(wanted), TIMEOUT_MS);
        assertTrue("the screen shows " + Phone.texts(root) + ", not all of " + wanted, shown);
    }
}
