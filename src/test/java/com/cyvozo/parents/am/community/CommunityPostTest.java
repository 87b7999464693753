package com.cyvozo.parents.am.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.answer.view.CommunityAnswerPostActivity;
import com.cyvozo.community.am.ui.homepage.activity.HomePageActivity;
import com.cyvozo.community.am.ui.homepage.activity.QuestionsActivity;
import com.cyvozo.community.am.ui.question.view.CommunityQuestionPostActivity;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.ui.richeditor.RichEditor;
import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.login.SelectColumnActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * Asking and answering: in the 问答 tab a parent who is not logged in taps 提问 and registers; then asks a question
 * (title, then a column), which opens as its detail; answers it from there, and the answer shows under the question
 * and in the feed; the parent's name in the feed opens their homepage, which lists the answer, counts the question,
 * and opens the list of their questions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityPostTest {

    private static final long TIMEOUT_MS = 20000;
    private static final String MOBILE = "13800138055";
    private static final String PASSWORD = "wenda2026";

    private static StandInServer server;

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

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
    public void askAQuestionAnswerItAndFindBothOnMyHomepage() throws Exception {
        String title = "孩子不爱读书怎么引导";
        String answerText = "每天睡前陪孩子读二十分钟，让他自己挑书。";
        String nick = MOBILE.substring(0, 3) + "****" + MOBILE.substring(7);

        // the 问答 tab: 提问 asks a parent who is not logged in to log in first
        Activity main = show(new Intent(app, MainActivity.class));
        assertTrue("the feed shows no 提问", waitUntil(() -> shown(main, R.id.tv_question)));
        Activity login = tap(main.findViewById(R.id.tv_question));
        assertEquals(LoginActivity.class, login.getClass());
        register(login);

        // asking: a title, 下一步, one column, 提问; the question opens as its detail
        Activity ask = tap(main.findViewById(R.id.tv_question));
        assertEquals(CommunityQuestionPostActivity.class, ask.getClass());
        type(ask, R.id.community_question_post_title, title);
        tap(ask.findViewById(R.id.community_question_post_next));
        RecyclerView columns = ask.findViewById(R.id.community_question_column_recyclerview);
        assertTrue("no columns to ask in", waitUntil(() -> columns.isShown() && columns.getChildCount() > 0));
        String column = ((TextView) columns.getChildAt(0)
                .findViewById(R.id.community_question_post_column_item_text)).getText().toString();
        tap(columns.getChildAt(0));
        tap(ask.findViewById(R.id.community_question_add_column_post));
        assertTrue("the question did not open, top is " + top(),
                waitUntil(() -> follow() instanceof CommunityQuestionDetailActivity));
        Activity detail = top();
        waitForTexts(detail, title, column);

        // answering from the question's detail
        Activity answer = tap(detail.findViewById(R.id.question_detail_btn_add));
        assertEquals(CommunityAnswerPostActivity.class, answer.getClass());
        write(answer.findViewById(R.id.editor), "<p>" + answerText + "</p>");
        tap(answer.findViewById(R.id.community_question_post_next));
        assertTrue("answering did not return to the question, top is " + top(), waitUntil(() -> follow() == detail));
        waitForTexts(detail, title, nick, answerText);

        // back in the feed, the answered question shows with the answer and its author
        detail.onBackPressed();
        assertTrue("back did not return to the feed", waitUntil(() -> follow() == main));
        waitForTexts(main, title, answerText, nick);

        // the author's name opens their homepage: one question, one answer, the answer listed
        Activity home = tap((View) findText(main.getWindow().getDecorView(), nick).getParent());
        assertEquals(HomePageActivity.class, home.getClass());
        assertTrue("the homepage shows " + texts(home.getWindow().getDecorView()), waitUntil(() ->
                "1".equals(text(home, R.id.question_counts)) && "1".equals(text(home, R.id.answer_counts))
                        && texts(home.getWindow().getDecorView()).containsAll(List.of(nick, title, answerText))));

        // 提问 opens the list of the parent's questions
        Activity questions = tap(home.findViewById(R.id.question));
        assertEquals(QuestionsActivity.class, questions.getClass());
        waitForTexts(questions, title);
    }

    /** registers a new mobile on the login screen (SMS code and password) and skips choosing columns */
    private void register(Activity login) {
        type(login, com.cyvozo.parents.am.R.id.login_et_mobile, MOBILE);
        tap(login.findViewById(com.cyvozo.parents.am.R.id.login_next_btn));
        assertTrue("no registration form", waitUntil(() -> shown(login, com.cyvozo.parents.am.R.id.login_register_ll)));
        assertTrue("no SMS code sent", waitUntil(() -> server.store().sentCodes.containsKey(MOBILE)));
        type(login, com.cyvozo.parents.am.R.id.register_et_code, server.store().sentCodes.get(MOBILE));
        type(login, com.cyvozo.parents.am.R.id.register_et_password, PASSWORD);
        tap(login.findViewById(com.cyvozo.parents.am.R.id.register_btn));
        assertTrue("no column choice after registering, top is " + top(),
                waitUntil(() -> follow() instanceof SelectColumnActivity));
        tap(top().findViewById(com.cyvozo.parents.am.R.id.toolbar_left));
        assertTrue("registering did not return to the feed, top is " + top(),
                waitUntil(() -> follow() instanceof MainActivity));
    }

    /**
     * Types into the rich editor: the editor is a web page, which tells the app each change of its text through the
     * JavaScript interface the editor registers; here that interface is told what typing would produce.
     */
    private void write(RichEditor editor, String html) throws Exception {
        assertTrue("the editor is not shown", editor.isShown());
        Object bridge = shadowOf(editor).getJavascriptInterface("RichEditorBridge");
        assertNotNull("the editor has no page bridge", bridge);
        Method onTextChange = bridge.getClass().getMethod("onTextChange", String.class);
        onTextChange.setAccessible(true);
        onTextChange.invoke(bridge, html);
        frames(2);
    }

    // ------------------------------------------------------------------ the phone around the app

    /** Shows an activity as the system does: the one below is paused and stopped. */
    private Activity show(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null && below.get().isResumed()) {
            below.pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.push(c);
        c.setup();
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
        frames(2);
        return c.get();
    }

    /** Shows what the app started, destroys what finished, resumes the one then on top. Returns the top. */
    private Activity follow() {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                allowPermissions();
            } else if (next.getComponent() != null) {
                show(next);
            }
        }
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> c = it.next();
            Activity a = c.get();
            if (a.isFinishing() && !a.isDestroyed()) {
                if (a.isResumed()) {
                    c.pause();
                }
                c.stop().destroy();
            }
            if (a.isDestroyed()) {
                it.remove();
            }
        }
        ActivityController<? extends Activity> top = stack.peek();
        if (top != null && !top.get().isResumed()) {
            top.restart().resume();
        }
        frames(2);
        return top();
    }

    /** the system's permission dialog, answered as most users do: allow */
    private void allowPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        frames(1);
    }

    private Activity top() {
        ActivityController<? extends Activity> c = stack.peek();
        return c == null ? null : c.get();
    }

    private Activity tap(View view) {
        assertNotNull("nothing to tap", view);
        assertTrue("cannot tap a view that is not shown: " + view, view.isShown());
        assertTrue("cannot tap a disabled view: " + view, view.isEnabled());
        assertTrue("the view does nothing when tapped: " + view, view.performClick());
        frames(2);
        return follow();
    }

    private void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        assertTrue("the field is not shown: " + activity.getResources().getResourceEntryName(id), field.isShown());
        field.requestFocus();
        field.setText(text);
        frames(1);
    }

    private static void frames(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** waits in real time for what the server's answers make true, letting the main looper run */
    private static boolean waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            frames(1);
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    // ------------------------------------------------------------------ what the screen shows

    private static void waitForTexts(Activity activity, String... expected) {
        View root = activity.getWindow().getDecorView();
        List<String> wanted = List.of(expected);
        boolean shown = waitUntil(() -> texts(root).containsAll(wanted));
        assertTrue(activity.getClass().getSimpleName() + " shows " + texts(root) + ", not all of " + wanted, shown);
    }

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        addTexts(root, out);
        return out;
    }

    private static void addTexts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty() && view.getGlobalVisibleRect(new Rect())) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static TextView findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())
                && view.getGlobalVisibleRect(new Rect())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
