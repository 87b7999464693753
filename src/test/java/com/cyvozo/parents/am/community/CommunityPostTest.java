package com.cyvozo.parents.am.community;

import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.shown;
import static com.cyvozo.parents.am.Phone.text;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.answer.view.CommunityAnswerPostActivity;
import com.cyvozo.community.am.ui.homepage.activity.HomePageActivity;
import com.cyvozo.community.am.ui.homepage.activity.QuestionsActivity;
import com.cyvozo.community.am.ui.question.view.CommunityQuestionPostActivity;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.ui.richeditor.RichEditor;
import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.login.LoginActivity;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Asking and answering: in the 问答 tab a parent who is not logged in taps 提问 and registers; then asks a question
 * (title, then a column), which opens as its detail; answers it from there, and the answer shows under the question
 * and in the feed; the parent's name in the feed opens their homepage, which lists the answer, counts the question,
 * and opens the list of their questions.
 */
public class CommunityPostTest extends PhoneTestBase {

    private static final String MOBILE = "13800138055";
    private static final String PASSWORD = "wenda2026";

    @Test
    public void askAQuestionAnswerItAndFindBothOnMyHomepage() throws Exception {
        String title = "孩子不爱读书怎么引导";
        String answerText = "每天睡前陪孩子读二十分钟，让他自己挑书。";
        String nick = MOBILE.substring(0, 3) + "****" + MOBILE.substring(7);

        // the 问答 tab: 提问 asks a parent who is not logged in to log in first
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        assertTrue("the feed shows no 提问", phone.waitUntil(() -> shown(main, R.id.tv_question)));
        Activity login = phone.tap(main.findViewById(R.id.tv_question));
        assertEquals(LoginActivity.class, login.getClass());
        // a new mobile registers (SMS code and password) and skips choosing columns: back to the feed
        assertEquals("registering did not return to the feed", main,
                phone.registerSkippingColumns(login, MOBILE, PASSWORD, server.store()));

        // asking: a title, 下一步, one column, 提问; the question opens as its detail
        Activity ask = phone.tap(main.findViewById(R.id.tv_question));
        assertEquals(CommunityQuestionPostActivity.class, ask.getClass());
        phone.type(ask, R.id.community_question_post_title, title);
        phone.tap(ask.findViewById(R.id.community_question_post_next));
        RecyclerView columns = ask.findViewById(R.id.community_question_column_recyclerview);
        assertTrue("no columns to ask in", phone.waitUntil(() -> columns.isShown() && columns.getChildCount() > 0));
        String column = ((TextView) columns.getChildAt(0)
                .findViewById(R.id.community_question_post_column_item_text)).getText().toString();
        phone.tap(columns.getChildAt(0));
        phone.tap(ask.findViewById(R.id.community_question_add_column_post));
        assertTrue("the question did not open, top is " + phone.top(),
                phone.waitUntil(() -> phone.follow() instanceof CommunityQuestionDetailActivity));
        Activity detail = phone.top();
        phone.waitForTexts(detail, title, column);

        // answering from the question's detail
        Activity answer = phone.tap(detail.findViewById(R.id.question_detail_btn_add));
        assertEquals(CommunityAnswerPostActivity.class, answer.getClass());
        write(phone, answer.findViewById(R.id.editor), "<p>" + answerText + "</p>");
        phone.tap(answer.findViewById(R.id.community_question_post_next));
        assertTrue("answering did not return to the question, top is " + phone.top(),
                phone.waitUntil(() -> phone.follow() == detail));
        phone.waitForTexts(detail, title, nick, answerText);

        // back in the feed, the answered question shows with the answer and its author
        detail.onBackPressed();
        assertTrue("back did not return to the feed", phone.waitUntil(() -> phone.follow() == main));
        phone.waitForTexts(main, title, answerText, nick);

        // the author's name opens their homepage: one question, one answer, the answer listed
        Activity home = phone.tap((View) findText(main.getWindow().getDecorView(), nick).getParent());
        assertEquals(HomePageActivity.class, home.getClass());
        assertTrue("the homepage shows " + texts(home), phone.waitUntil(() ->
                "1".equals(text(home, R.id.question_counts)) && "1".equals(text(home, R.id.answer_counts))
                        && texts(home).containsAll(List.of(nick, title, answerText))));

        // 提问 opens the list of the parent's questions
        Activity questions = phone.tap(home.findViewById(R.id.question));
        assertEquals(QuestionsActivity.class, questions.getClass());
        phone.waitForTexts(questions, title);
    }

    /**
     * Types into the rich editor: the editor is a web page, which tells the app each change of its text through the
     * JavaScript interface the editor registers; here that interface is told what typing would produce.
     */
    static void write(Phone phone, RichEditor editor, String html) throws Exception {
        assertTrue("the editor is not shown", editor.isShown());
        Object bridge = shadowOf(editor).getJavascriptInterface("RichEditorBridge");
        assertNotNull("the editor has no page bridge", bridge);
        Method onTextChange = bridge.getClass().getMethod("onTextChange", String.class);
        onTextChange.setAccessible(true);
        onTextChange.invoke(bridge, html);
        phone.frames(2);
    }
}
