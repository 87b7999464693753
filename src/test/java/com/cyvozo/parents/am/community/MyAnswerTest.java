/*
 * Runs the parent's own answer and comment through their deletion. Another parent asks and answers
 * a question; the phone's parent opens it from the feed, posts a second answer, comments under it,
 * deletes the comment after confirming, and then deletes the answer from the 更多 menu. Each step is
 * checked on screen and in the server's store.
 */
package com.cyvozo.parents.am.community;

import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.answer.view.CommunityAnswerPostActivity;
import com.cyvozo.community.am.ui.answerdetail.AnswerDetailMvpLceActivity;
import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import standin.server.Store;

/**
 * One's own comment and answer: the parent answers a question, comments under the answer and deletes the comment
 * (删除, asked first); then deletes the answer from 更多 → 删除回答, which closes its detail.
 */
public class MyAnswerTest extends PhoneTestBase {

    @Test
    public void deleteMyCommentAndMyAnswer() throws Exception {
        Store store = server.store();
        OtherParent other = new OtherParent(store, "13900139078", "shanchu2026");
        String title = "孩子晚上不肯睡觉怎么办";
        long questionId = other.ask(store, title);
        other.answer(questionId, "<p>睡前一小时关掉屏幕。</p>");

        phone.registerFromTheUserCentre("13800138078", "shanchu2026", store);
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        Activity detail = phone.tap(phone.waitForText(main, title));
        // The add button is waited for before the tap, so the question detail has finished
        // loading.
        assertTrue(phone.waitUntil(() -> detail.findViewById(R.id.question_detail_btn_add).isShown()));
        Activity post = phone.tap(detail.findViewById(R.id.question_detail_btn_add));
        assertEquals(CommunityAnswerPostActivity.class, post.getClass());
        CommunityPostTest.write(phone, post.findViewById(R.id.editor), "<p>讲个睡前故事。</p>");
        phone.tap(post.findViewById(R.id.community_question_post_next));
        assertTrue(phone.waitUntil(() -> phone.follow() == detail));
        phone.waitForTexts(detail, "讲个睡前故事。");
        // The answer just posted is taken to be the one with the largest id in the store, the
        // other parent's answer having been saved first.
        long mine = store.answers.keySet().stream().mapToLong(Long::longValue).max().getAsLong();

        // my answer, the newest, is first; a comment under it, then 删除
        Activity page = phone.tap(detail.findViewById(R.id.community_question_detail_rv_item_answer_content_layout));
        assertEquals(AnswerDetailMvpLceActivity.class, page.getClass());
        // once the answer has loaded (its column shows): another answer follows, so 写评论 is the short one beside 下一个
        phone.waitForTexts(page, store.seed.community.categories.get(0).sections.get(0).name);
        // 写评论 shows only once the answer has loaded, so it is waited for before tapping.
        assertTrue(phone.waitUntil(() -> page.findViewById(R.id.layout_write_post).isShown()));
        phone.tap(page.findViewById(R.id.layout_write_post));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        phone.type(dialog, R.id.et_comment, "补充：故事要短。");
        phone.tap(dialog.findViewById(R.id.tv_post));
        // 评论1 is the header counting the single comment just posted.
        phone.waitForTexts(page, "补充：故事要短。", "评论1");
        // The walk goes up from the comment's text to the row that holds its delete button, so it
        // hits this comment's 删除 and not another row's.
        View row = Phone.rowHolding(findText(page.getWindow().getDecorView(), "补充：故事要短。"), R.id.delete_btn);
        phone.tap(row.findViewById(R.id.delete_btn));
        confirm("删除");
        assertTrue("deleting the comment shows " + texts(page), phone.waitUntil(() ->
                "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !texts(page).contains("补充：故事要短。")));
        // With the only comment gone, the header reads plain 评论 with no count.
        assertTrue(texts(page).contains("评论"));

        // 更多 → 删除回答, asked first: the answer is gone and its detail closes
        phone.tap(page.findViewById(R.id.more));
        Dialog more = ShadowDialog.getLatestDialog();
        phone.tap((View) findText(more.getWindow().getDecorView(), "删除回答").getParent());
        confirm("删除");
        // Deleting the answer closes its detail, so the wait ends only when the activity is
        // finishing.
        assertTrue("the detail stayed open", phone.waitUntil(page::isFinishing));
        assertFalse(store.answers.containsKey(mine));
    }

    /**
     * Each call follows a delete tap, so the latest dialog is the confirmation; the test fails if
     * it is not showing, otherwise the named button is tapped.
     */
    private void confirm(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("nothing was asked", dialog.isShowing());
        phone.tap(findText(dialog.getWindow().getDecorView(), button));
    }
}
