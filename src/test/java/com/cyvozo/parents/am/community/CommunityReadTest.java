package com.cyvozo.parents.am.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.answerdetail.AnswerDetailMvpLceActivity;
import com.cyvozo.community.am.ui.leftmenu.ColumnDetailsActivity;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.ui.richeditor.RichEditor;
import com.cyvozo.community.am.ui.search.view.CommunitySearchActivity;
import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.login.encrypt.RSA;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * The community's reading side: a question another parent asked and answered (posted through the server's API)
 * shows in the 问答 feed; it opens to its detail with the answer, the answer opens to its own detail, the left
 * menu's section opens the column with the question, and the search finds the question by a word of its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityReadTest {

    private static final long TIMEOUT_MS = 20000;
    private static final String SERVER = "http://parent-app.example";

    private static StandInServer server;
    private final Gson gson = new Gson();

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
    public void feedOpensQuestionAndAnswerColumnShowsItAndSearchFindsIt() throws Exception {
        // another parent registers, logs in and posts a question and an answer, as the app would send them
        String session = registerAndLogin("13900139021", "answer2026");
        Store.Category category = server.store().seed.community.categories.get(0);
        Store.Section section = category.sections.get(0);
        String title = "孩子写作业总是拖拉怎么办";
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("title", title);
        question.put("content", "<p>每天晚上都要催很多遍才开始写。</p>");
        question.put("sectionIds", new long[] {section.id});
        long questionId = post("/question_save", question, session).get("data").getAsLong();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("questionId", questionId);
        answer.put("content", "<p>先和孩子约好固定的作业时间，写完再玩。</p>");
        long answerId = post("/community/answer/save", answer, session).get("data").getAsLong();
        String summary = "先和孩子约好固定的作业时间，写完再玩。";
        String author = nickNameOf("13900139021");

        // the 问答 tab lists the answered question; its title opens the question's detail
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView feedTitle = waitForText(main, title);
        Activity detail = open(main, feedTitle, CommunityQuestionDetailActivity.class);
        assertEquals(questionId, detail.getIntent().getLongExtra("QUESTION_ID", -1));
        waitForTexts(detail, title, author, summary);

        // the answer opens to its own detail, by its author
        View answerRow = detail.findViewById(R.id.community_question_detail_rv_item_answer_content_layout);
        Activity answerDetail = open(detail, answerRow, AnswerDetailMvpLceActivity.class);
        assertEquals(answerId, answerDetail.getIntent().getLongExtra("ANSWER_ID", 0));
        waitForTexts(answerDetail, section.name, author);
        RichEditor answerText = answerDetail.findViewById(R.id.tv_answer);
        assertTrue("the answer reads " + answerText.getHtml(), answerText.getHtml().contains(summary));

        // the left menu's section opens the column, which lists the question
        main.findViewById(R.id.include).performClick();
        idle();
        TextView sectionRow = waitForText(main, section.name);
        Activity column = open(main, (View) sectionRow.getParent(), ColumnDetailsActivity.class);
        assertEquals(String.valueOf(section.id), column.getIntent().getStringExtra("sectionId"));
        waitForTexts(column, title);

        // the search finds the question by a word of its title and opens it
        Activity search = open(main, main.findViewById(R.id.rl_search), CommunitySearchActivity.class);
        EditText field = search.findViewById(R.id.search_et);
        field.setText("拖拉");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView result = waitForText(search, title);
        Activity found = open(search, (View) result.getParent(), CommunityQuestionDetailActivity.class);
        assertEquals(questionId, found.getIntent().getLongExtra("QUESTION_ID", -1));
    }

    @Test
    public void searchWithoutMatchOffersToAsk() {
        Activity search = Robolectric.buildActivity(CommunitySearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.search_et);
        field.setText("没有人问过的话题");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForText(search, "没有找到相关问题");
        assertTrue("no entry to ask a question", search.findViewById(R.id.search_to_question).isShown());
    }

    // ------------------------------------------------------------------ the other parent, through the server's API

    private String registerAndLogin(String mobile, String password) throws Exception {
        call("/parentsApp/identity/sendVerificationCode?mobile=" + mobile + "&codeType=register", null, null);
        String code = server.store().sentCodes.get(mobile); // the SMS the other parent's phone received
        Map<String, Object> register = new LinkedHashMap<>();
        register.put("mobile", mobile);
        register.put("password", RSA.encode(password));
        register.put("verificationCode", code);
        post("/parentsApp/identity/register", register, null);
        String loginTime = String.valueOf(System.currentTimeMillis());
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("mobile", mobile);
        login.put("password", RSA.encode(loginTime + password));
        login.put("loginTime", loginTime);
        return post("/parentsApp/identity/login", login, null).getAsJsonObject("data").get("sessionid").getAsString();
    }

    private static String nickNameOf(String mobile) {
        for (Store.User user : server.store().users.values()) {
            if (mobile.equals(user.mobile)) {
                return user.nickName;
            }
        }
        throw new AssertionError("no user registered with " + mobile);
    }

    private JsonObject post(String path, Map<String, Object> body, String session) throws Exception {
        JsonObject reply = call(path, gson.toJson(body), session);
        assertEquals(path + " answered " + reply, 0, reply.get("code").getAsInt());
        return reply;
    }

    private JsonObject call(String path, String json, String session) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(SERVER + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (session != null) {
            http.setRequestProperty("Cookie", "sessionid=" + session);
        }
        try (OutputStream out = http.getOutputStream()) {
            out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    // ------------------------------------------------------------------ the user's screens

    /** taps a view of the activity and shows the activity it starts, which must be of the given class */
    private Activity open(Activity from, View view, Class<? extends Activity> expected) {
        assertNotNull("nothing to tap", view);
        assertTrue("the view has no click listener: " + view, view.performClick());
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("tapping started no activity", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private TextView waitForText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        TextView[] found = new TextView[1];
        boolean shown = waitUntil(() -> (found[0] = findText(root, text)) != null);
        assertTrue(activity.getClass().getSimpleName() + " shows " + texts(root) + ", not " + text, shown);
        return found[0];
    }

    private void waitForTexts(Activity activity, String... expected) {
        View root = activity.getWindow().getDecorView();
        List<String> wanted = List.of(expected);
        boolean shown = waitUntil(() -> texts(root).containsAll(wanted));
        assertTrue(activity.getClass().getSimpleName() + " shows " + texts(root) + ", not all of " + wanted, shown);
    }

    private static boolean waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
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
