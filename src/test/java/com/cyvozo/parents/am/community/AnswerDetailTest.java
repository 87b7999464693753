package com.cyvozo.parents.am.community;

import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.rowHolding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.answerdetail.AnswerDetailMvpLceActivity;
import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.PhoneTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.Store;

/**
 * Another parent's answer, agreed with on the feed and taken back (the item's count follows), then in its detail: its
 * comments show on the first load; agreeing and taking it back, opposing (更多 → 反对回答) and taking it back
 * (更多 → 已反对), agreeing with a comment and taking it back, following the author and no longer: each shows the code's message, and the counts on screen and the server's state follow.
 */
public class AnswerDetailTest extends PhoneTestBase {

    @Test
    public void agreeOpposeAndFollowOnAnAnswer() throws Exception {
        Store store = server.store();
        OtherParent other = new OtherParent(store, "13900139077", "xiangqing2026");
        String title = "孩子不愿意和同学分享怎么办";
        long questionId = other.ask(store, title);
        long answerId = other.answer(questionId, "<p>先从分享零食开始。</p>");
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("answerId", answerId);
        comment.put("content", "补充一句：别逼他。");
        comment.put("type", 1);
        other.post("/community/comments/addComments", comment);

        phone.registerFromTheUserCentre("13800138077", "xiangqing2026", store);
        long me = OtherParent.idOf(store, "13800138077");
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        Store.Answer stored = store.answers.get(answerId);

        // 赞同 on the feed's item: its count shows one, a second tap takes it back
        phone.tap(rowHolding(phone.waitForText(main, title), R.id.ll_appraise).findViewById(R.id.ll_appraise));
        assertTrue(phone.waitUntil(() -> "1".contentEquals(appraised(main, title).getText())));
        assertTrue(stored.agreedBy.contains(me));
        phone.tap(rowHolding(findText(main.getWindow().getDecorView(), title), R.id.ll_appraise).findViewById(R.id.ll_appraise));
        assertTrue(phone.waitUntil(() -> "0".contentEquals(appraised(main, title).getText())));
        assertTrue(stored.agreedBy.isEmpty());

        Activity detail = phone.tap(phone.waitForText(main, title));
        Activity page = phone.tap(phone.waitUntil(() -> detail.findViewById(R.id.community_question_detail_rv_item_answer_content_layout) != null)
                ? detail.findViewById(R.id.community_question_detail_rv_item_answer_content_layout) : null);
        assertEquals(AnswerDetailMvpLceActivity.class, page.getClass());
        // the comment is there on the first load
        phone.waitForTexts(page, "补充一句：别逼他。");

        // 赞同 (at the bottom; a comment's 赞 has the same id), then again to take it back (held back for 1.5 s)
        TextView agree = page.findViewById(R.id.tv_zan);
        View agreeButton = (View) agree.getParent();
        assertEquals(R.id.ll_zan, agreeButton.getId());
        phone.tap(agreeButton);
        assertTrue("agreeing reads " + agree.getText(), phone.waitUntil(() -> "赞同1".contentEquals(agree.getText())));
        Thread.sleep(1600);
        phone.tap(agreeButton);
        assertTrue("taking it back reads " + agree.getText(), phone.waitUntil(() -> "赞同".contentEquals(agree.getText())));
        assertTrue(stored.agreedBy.isEmpty());

        // 更多 → 反对回答, then 更多 → 已反对 takes it back
        more(page, "反对回答");
        assertToast("反对成功");
        assertTrue(stored.opposedBy.contains(me));
        more(page, "已反对");
        assertToast("取消反对成功");
        assertTrue(stored.opposedBy.isEmpty());

        // the comment's 赞: its count goes to 1 and back to 0
        phone.tap(commentRow(page).findViewById(R.id.ll_zan));
        assertToast("点赞成功");
        assertTrue(phone.waitUntil(() -> "1".contentEquals(((TextView) commentRow(page).findViewById(R.id.tv_reply_zan_count)).getText())));
        Thread.sleep(600);
        phone.tap(commentRow(page).findViewById(R.id.ll_zan));
        assertToast("取消点赞成功");
        assertTrue(phone.waitUntil(() -> "0".contentEquals(((TextView) commentRow(page).findViewById(R.id.tv_reply_zan_count)).getText())));

        // 关注 the author, then 已关注 to no longer follow
        long author = OtherParent.idOf(store, "13900139077");
        phone.tap(page.findViewById(R.id.tv_focus));
        assertToast("关注成功");
        assertTrue(store.follows.get(me).contains(author));
        assertTrue(phone.waitUntil(() -> "已关注".contentEquals(((TextView) page.findViewById(R.id.tv_focus)).getText())));
        Thread.sleep(1600);
        phone.tap(page.findViewById(R.id.tv_focus));
        assertToast("取消关注成功");
        assertFalse(store.follows.get(me).contains(author));
    }

    private void more(Activity page, String item) {
        phone.tap(page.findViewById(R.id.more));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        phone.tap((View) findText(dialog, item).getParent());
    }

    private void assertToast(String text) {
        assertTrue("the toast reads " + ShadowToast.getTextOfLatestToast() + ", not " + text,
                phone.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** the agree count on the feed's item of a question */
    private static TextView appraised(Activity main, String title) {
        return rowHolding(findText(main.getWindow().getDecorView(), title), R.id.ll_appraise).findViewById(R.id.tv_appraise_cnt);
    }

    private static View commentRow(Activity page) {
        return rowHolding(findText(page.getWindow().getDecorView(), "补充一句：别逼他。"), R.id.tv_reply_zan_count);
    }
}
