package com.cyvozo.parents.am.community;

import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.answer.view.CommunityAnswerPostActivity;
import com.cyvozo.community.am.ui.draftbox.view.CommunityDraftboxActivity;
import com.cyvozo.community.am.ui.homepage.activity.AgreeActivity;
import com.cyvozo.community.am.ui.homepage.activity.AnswerActivity;
import com.cyvozo.community.am.ui.homepage.activity.HomePageActivity;
import com.cyvozo.community.am.ui.homepage.activity.SectionActivity;
import com.cyvozo.community.am.ui.richeditor.RichEditor;
import com.cyvozo.parents.am.PhoneTestBase;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.Store;

/**
 * The lists of the parent's homepage, each from what the parent did: 点赞 (what they agreed with, favoured and
 * opposed, on the parent's other device), 更多栏目 (the column followed on registering), and the drafts: an answer
 * left unsent is kept, listed under 回答's 草稿箱, and opens again with its text; posted, the homepage lists it.
 */
public class MyListsTest extends PhoneTestBase {

    private static final String MOBILE = "13800138083";

    @Test
    public void myAgreesFavouritesOpposesColumnsAndDrafts() throws Exception {
        Store store = server.store();
        OtherParent other = new OtherParent(store, "13900139083", "liebiao2026");
        long agreed = other.answer(other.ask(store, "孩子挑食怎么办"), "<p>少吃零食。</p>");
        long opposed = other.answer(other.ask(store, "孩子要不要上补习班"), "<p>越多越好。</p>");
        long favoured = other.ask(store, "孩子几点睡觉合适");
        other.answer(favoured, "<p>九点前。</p>");

        Activity main = phone.registerFromTheUserCentre(MOBILE, "liebiao2026", store);
        OtherParent myTablet = new OtherParent(MOBILE, "liebiao2026");
        myTablet.post("/community/answer/agree?id=" + agreed, new LinkedHashMap<>());
        myTablet.post("/community/answer/oppose?id=" + opposed, new LinkedHashMap<>());
        Map<String, Object> favourite = new LinkedHashMap<>();
        favourite.put("questionId", favoured);
        myTablet.post("/community/question/addFavourite", favourite);

        // an answer begun and left: back keeps it as a draft
        phone.tap(tab(main, "问答"));
        Activity detail = phone.tap(phone.waitForText(main, "孩子几点睡觉合适"));
        assertTrue(phone.waitUntil(() -> detail.findViewById(R.id.question_detail_btn_add).isShown()));
        Activity post = phone.tap(detail.findViewById(R.id.question_detail_btn_add));
        assertEquals(CommunityAnswerPostActivity.class, post.getClass());
        CommunityPostTest.write(phone, post.findViewById(R.id.editor), "<p>看孩子的年龄。</p>");
        post.onBackPressed();
        assertTrue(phone.waitUntil(() -> phone.follow() == detail));
        phone.waitForTexts(detail, "添加回答(草稿)");
        detail.onBackPressed();
        assertTrue(phone.waitUntil(() -> phone.follow() == main));

        // 我的 → my homepage → 点赞: 我的点赞, 我的收藏, 我的反对
        phone.tap(tab(main, "我的"));
        Activity home = phone.tap(main.findViewById(com.cyvozo.parents.am.R.id.rl_person_info));
        assertEquals(HomePageActivity.class, home.getClass());
        Activity agrees = phone.tap(phone.waitUntil(() -> home.findViewById(R.id.agree).isShown()) ? home.findViewById(R.id.agree) : null);
        assertEquals(AgreeActivity.class, agrees.getClass());
        phone.waitForTexts(agrees, "孩子挑食怎么办");
        phone.tap((View) findText(agrees.getWindow().getDecorView(), "我的收藏").getParent());
        phone.waitForTexts(agrees, "孩子几点睡觉合适");
        phone.tap((View) findText(agrees.getWindow().getDecorView(), "我的反对").getParent());
        phone.waitForTexts(agrees, "孩子要不要上补习班");
        agrees.onBackPressed();
        assertTrue(phone.waitUntil(() -> phone.follow() == home));

        // 更多栏目: the column followed on registering
        String column = store.seed.community.categories.get(0).sections.get(0).name;
        Activity columns = phone.tap(home.findViewById(R.id.more_btn_sections));
        assertEquals(SectionActivity.class, columns.getClass());
        phone.waitForTexts(columns, column);
        columns.onBackPressed();
        assertTrue(phone.waitUntil(() -> phone.follow() == home));

        // 回答 → 草稿箱: the draft, which opens again with its text
        Activity answers = phone.tap(home.findViewById(R.id.answer));
        assertEquals(AnswerActivity.class, answers.getClass());
        Activity drafts = phone.tap(answers.findViewById(R.id.drafts_container));
        assertEquals(CommunityDraftboxActivity.class, drafts.getClass());
        Activity again = phone.tap((View) phone.waitForText(drafts, "孩子几点睡觉合适").getParent());
        assertEquals(CommunityAnswerPostActivity.class, again.getClass());
        RichEditor editor = again.findViewById(R.id.editor);
        assertTrue("the draft reads " + editor.getHtml(), phone.waitUntil(() -> "<p>看孩子的年龄。</p>".equals(editor.getHtml())));

        // posted, it is the parent's first answer: back on the homepage (which had none) it is listed
        phone.tap(again.findViewById(R.id.community_question_post_next));
        assertTrue(phone.waitUntil(() -> phone.follow() == drafts));
        drafts.onBackPressed();
        assertTrue(phone.waitUntil(() -> phone.follow() == answers));
        answers.onBackPressed();
        assertTrue(phone.waitUntil(() -> phone.follow() == home));
        phone.waitForText(home, "看孩子的年龄。");
    }
}
