package com.cyvozo.parents.am.community;

import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.text;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.question.view.CommunityQuestionPostActivity;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.PhoneTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * One's own question, from its detail's 更多: 编辑问题 opens the question's form filled in and saves the new title;
 * 删除问题 asks first, then removes the question and closes its detail.
 */
public class MyQuestionTest extends PhoneTestBase {

    @Test
    public void editAndDeleteMyQuestion() throws Exception {
        phone.registerFromTheUserCentre("13800138072", "bianji2026", server.store());
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));

        // asking: a title, 下一步, one column, 提问; the question opens as its detail
        Activity ask = phone.tap(phone.waitForText(main, "提问"));
        assertEquals(CommunityQuestionPostActivity.class, ask.getClass());
        phone.type(ask, R.id.community_question_post_title, "孩子几岁开始学英语");
        Activity detail = pickColumnAndPost(ask, true);
        phone.waitForTexts(detail, "孩子几岁开始学英语");
        long questionId = server.store().questions.keySet().stream().mapToLong(Long::longValue).max().getAsLong();

        // 更多 → 编辑问题 opens the form filled in; the new title is saved and shown
        Dialog more = openMore(detail);
        phone.tap(more.findViewById(R.id.icon_btn1));
        assertTrue("editing did not open, top is " + phone.top(),
                phone.waitUntil(() -> phone.follow() instanceof CommunityQuestionPostActivity));
        Activity edit = phone.top();
        assertEquals("孩子几岁开始学英语", text(edit, R.id.community_question_post_title));
        phone.type(edit, R.id.community_question_post_title, "孩子几岁开始学英语比较好");
        Activity edited = pickColumnAndPost(edit, false);
        phone.waitForTexts(edited, "孩子几岁开始学英语比较好");
        assertEquals("孩子几岁开始学英语比较好", server.store().questions.get(questionId).title);

        // 更多 → 删除问题 asks first; 删除 removes it and closes the detail
        more = openMore(edited);
        phone.tap(more.findViewById(R.id.icon_btn2));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("删除 asked nothing", confirm != more && confirm.isShowing());
        phone.tap(findText(confirm.getWindow().getDecorView(), "删除"));
        assertTrue("the detail stayed open", phone.waitUntil(edited::isFinishing));
        assertFalse(server.store().questions.containsKey(questionId));
    }

    private Dialog openMore(Activity detail) {
        assertTrue(phone.waitUntil(() -> detail.findViewById(R.id.question_detail_toolbar_more).isShown()));
        phone.tap(detail.findViewById(R.id.question_detail_toolbar_more));
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue("更多 showed nothing", more != null && more.isShowing());
        return more;
    }

    /** On the question form: 下一步, the first column unless it is kept, 提问; returns the question's detail. */
    private Activity pickColumnAndPost(Activity ask, boolean pick) {
        phone.tap(ask.findViewById(R.id.community_question_post_next));
        RecyclerView columns = ask.findViewById(R.id.community_question_column_recyclerview);
        assertTrue("no columns to ask in", phone.waitUntil(() -> columns.isShown() && columns.getChildCount() > 0));
        if (pick) {
            phone.tap(columns.getChildAt(0));
        }
        phone.tap(ask.findViewById(R.id.community_question_add_column_post));
        assertTrue("the question did not open, top is " + phone.top() + " showing " + texts(phone.top()),
                phone.waitUntil(() -> phone.follow() instanceof CommunityQuestionDetailActivity && phone.top() != ask));
        return phone.top();
    }
}
