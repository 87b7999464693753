package com.cyvozo.parents.am.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.Store;

/**
 * The community's reading side: a question another parent asked and answered (posted through the server's API)
 * shows in the 问答 feed; it opens to its detail with the answer, the answer opens to its own detail, the left
 * menu's section opens the column with the question, and the search finds the question by a word of its title.
 */
public class CommunityReadTest extends PhoneTestBase {

    @Test
    public void feedOpensQuestionAndAnswerColumnShowsItAndSearchFindsIt() throws Exception {
        // another parent registers, logs in and posts a question and an answer, as the app would send them
        OtherParent other = new OtherParent(server.store(), "13900139021", "answer2026");
        Store.Category category = server.store().seed.community.categories.get(0);
        Store.Section section = category.sections.get(0);
        String title = "孩子写作业总是拖拉怎么办";
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("title", title);
        question.put("content", "<p>每天晚上都要催很多遍才开始写。</p>");
        question.put("sectionIds", new long[] {section.id});
        long questionId = other.post("/question_save", question).get("data").getAsLong();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("questionId", questionId);
        answer.put("content", "<p>先和孩子约好固定的作业时间，写完再玩。</p>");
        long answerId = other.post("/community/answer/save", answer).get("data").getAsLong();
        String summary = "先和孩子约好固定的作业时间，写完再玩。";
        String author = nickNameOf("13900139021");

        // the 问答 tab lists the answered question; its title opens the question's detail
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        TextView feedTitle = phone.waitForText(main, title);
        Activity detail = open(feedTitle, CommunityQuestionDetailActivity.class);
        assertEquals(questionId, detail.getIntent().getLongExtra("QUESTION_ID", -1));
        phone.waitForTexts(detail, title, author, summary);

        // the answer opens to its own detail, by its author
        View answerRow = detail.findViewById(R.id.community_question_detail_rv_item_answer_content_layout);
        Activity answerDetail = open(answerRow, AnswerDetailMvpLceActivity.class);
        assertEquals(answerId, answerDetail.getIntent().getLongExtra("ANSWER_ID", 0));
        phone.waitForTexts(answerDetail, section.name, author);
        RichEditor answerText = answerDetail.findViewById(R.id.tv_answer);
        assertTrue("the answer reads " + answerText.getHtml(), answerText.getHtml().contains(summary));

        // back in the feed, the left menu's section opens the column, which lists the question
        assertEquals(detail, phone.pressBack());
        assertEquals(main, phone.pressBack());
        phone.tap(main.findViewById(R.id.include));
        TextView sectionRow = phone.waitForText(main, section.name);
        Activity column = open((View) sectionRow.getParent(), ColumnDetailsActivity.class);
        assertEquals(String.valueOf(section.id), column.getIntent().getStringExtra("sectionId"));
        phone.waitForTexts(column, title);

        // the search finds the question by a word of its title and opens it
        assertEquals(main, phone.pressBack());
        Activity search = open(main.findViewById(R.id.rl_search), CommunitySearchActivity.class);
        EditText field = search.findViewById(R.id.search_et);
        field.setText("拖拉");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView result = phone.waitForText(search, title);
        Activity found = open((View) result.getParent(), CommunityQuestionDetailActivity.class);
        assertEquals(questionId, found.getIntent().getLongExtra("QUESTION_ID", -1));

        // without banners, the feed (reloaded when it comes back) starts with the answer, no empty carousel
        synchronized (server.store()) {
            server.store().seed.community.banners.clear();
        }
        assertEquals(search, phone.pressBack());
        assertEquals(main, phone.pressBack());
        View feed = main.getWindow().getDecorView();
        assertTrue("the feed shows " + Phone.texts(feed), phone.waitUntil(() -> Phone.shownView(feed, R.id.banner) == null
                && Phone.findText(feed, title) != null));
    }

    @Test
    public void searchWithoutMatchOffersToAsk() {
        Activity search = phone.show(new Intent(phone.app, CommunitySearchActivity.class));
        EditText field = search.findViewById(R.id.search_et);
        field.setText("没有人问过的话题");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        phone.waitForText(search, "没有找到相关问题");
        assertTrue("no entry to ask a question", search.findViewById(R.id.search_to_question).isShown());
    }

    // ------------------------------------------------------------------ the other parent, through the server's API

    private static String nickNameOf(String mobile) {
        for (Store.User user : server.store().users.values()) {
            if (mobile.equals(user.mobile)) {
                return user.nickName;
            }
        }
        throw new AssertionError("no user registered with " + mobile);
    }

    // ------------------------------------------------------------------ the user's screens

    /** taps a view of the activity on top and returns the activity it starts, which must be of the given class */
    private Activity open(View view, Class<? extends Activity> expected) {
        Activity next = phone.tap(view);
        assertEquals(expected, next.getClass());
        return next;
    }
}
