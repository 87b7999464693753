package com.cyvozo.parents.am.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.answerdetail.AnswerDetailMvpLceActivity;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.PhoneTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.Store;

/**
 * On an answer's detail a logged-in parent agrees with the answer (赞同 counts one more) and comments on it through
 * the comment dialog; the comment then shows under the answer, by the parent.
 */
public class AnswerCommentTest extends PhoneTestBase {

    private static final String MOBILE = "13800138066";


    @Test
    public void agreeWithAnAnswerAndCommentOnIt() throws Exception {
        // another parent asks and answers, as the app would send it
        OtherParent other = new OtherParent(server.store(), "13900139066", "answer2026");
        Store.Section section = server.store().seed.community.categories.get(0).sections.get(0);
        String title = "孩子挑食不吃青菜怎么办";
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("title", title);
        question.put("content", "<p>一吃青菜就吐出来。</p>");
        question.put("sectionIds", new long[] {section.id});
        long questionId = other.post("/question_save", question).get("data").getAsLong();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("questionId", questionId);
        answer.put("content", "<p>把青菜切碎包进饺子里。</p>");
        other.post("/community/answer/save", answer);

        // this phone's parent registers, then opens the answer from the 问答 feed
        phone.registerFromTheUserCentre(MOBILE, "pinglun2026", server.store());
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        Activity detail = phone.tap(phone.waitForText(main, title));
        assertEquals(CommunityQuestionDetailActivity.class, detail.getClass());
        phone.waitForTexts(detail, "把青菜切碎包进饺子里。");
        Activity answerDetail = phone.tap(detail.findViewById(R.id.community_question_detail_rv_item_answer_content_layout));
        assertEquals(AnswerDetailMvpLceActivity.class, answerDetail.getClass());
        phone.waitForTexts(answerDetail, section.name);
        TextView agree = answerDetail.findViewById(R.id.tv_zan);
        assertTrue("before agreeing it reads " + agree.getText(), phone.waitUntil(() -> "赞同".contentEquals(agree.getText())));

        // 赞同: the count goes up to one
        phone.tap(answerDetail.findViewById(R.id.ll_zan));
        assertTrue("after agreeing it reads " + agree.getText(), phone.waitUntil(() -> "赞同1".contentEquals(agree.getText())));

        // 写评论 opens the comment dialog; the comment, once sent, shows under the answer by its author
        String comment = "这个办法我们家也试过，很管用。";
        phone.tap(answerDetail.findViewById(R.id.tv_write_post));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no comment dialog", dialog);
        assertTrue("the comment dialog is not shown", dialog.isShowing());
        View dialogRoot = dialog.getWindow().getDecorView();
        phone.type(dialogRoot, R.id.et_comment, comment);
        phone.tap(dialogRoot.findViewById(R.id.tv_post));
        String nick = MOBILE.substring(0, 3) + "****" + MOBILE.substring(7);
        phone.waitForTexts(answerDetail, comment, nick);
        assertTrue("the dialog stayed open", phone.waitUntil(() -> !dialog.isShowing()));
        assertEquals("赞同1", agree.getText().toString());
    }
}
