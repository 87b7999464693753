/*
 * Drives one parent's phone against a question and answer that another parent posted over the API,
 * reporting each through the app and checking both the toast and the server store. The question is
 * reported from its detail's 更多 dialog, whose first button opens the reporting screen. The answer
 * is reported from its own detail's 更多 dialog, whose first button opens a feedback screen. The
 * store's reports list is read after each step, so its size counts the reports that reached the
 * server, in order.
 */
package com.cyvozo.parents.am.community;

import static com.cyvozo.parents.am.Phone.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.answerdetail.AnswerDetailMvpLceActivity;
import com.cyvozo.community.am.ui.answerdetail.feedback.FeedbackErrorMvpLceActivity;
import com.cyvozo.community.am.ui.questiondetail.view.ReportProblemsActivity;
import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.PhoneTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import standin.server.Store;

/**
 * Reporting another parent's question (更多 → 举报问题: one reason, the first to start with) and their answer
 * (更多 → 举报回答: 提交 does nothing until a reason is chosen); each ends in 举报成功 and the server keeps the report.
 */
public class ReportTest extends PhoneTestBase {

    @Test
    public void reportAQuestionAndAnAnswer() throws Exception {
        Store store = server.store();
        // The other parent registers and posts before this phone registers, so the question can be
        // found by its title on the main screen.
        OtherParent other = new OtherParent(store, "13900139076", "jubao2026");
        String title = "孩子沉迷短视频怎么办";
        long questionId = other.ask(store, title);
        other.answer(questionId, "<p>一起定好每天能看多久。</p>");

        phone.registerFromTheUserCentre("13800138076", "jubao2026", store);
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        Activity detail = phone.tap(phone.waitForText(main, title));

        // 更多 → 举报问题: the second reason instead of the first, 举报
        assertTrue(phone.waitUntil(() -> detail.findViewById(R.id.question_detail_toolbar_more).isShown()));
        phone.tap(detail.findViewById(R.id.question_detail_toolbar_more));
        phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.icon_btn1));
        Activity report = phone.top();
        assertEquals(ReportProblemsActivity.class, report.getClass());
        phone.tap((View) phone.waitForText(report, "问题重复").getParent());
        phone.tap(report.findViewById(R.id.report_btn));
        assertTrue("reporting showed " + ShadowToast.getTextOfLatestToast(), phone.waitUntil(report::isFinishing));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.reports.size());
        // The store keeps the chosen reason followed by a comma, so the single reason 问题重复 is kept
        // as 问题重复,.
        assertEquals("问题重复,", store.reports.get(0).reason);

        // the answer's 更多 → 举报回答: no reason, nothing sent; a reason, 提交
        assertTrue(phone.waitUntil(() -> phone.follow() == detail));
        // Back on the question's detail, tapping its answer's content opens that answer's own
        // detail.
        Activity answerDetail = phone.tap(detail.findViewById(R.id.community_question_detail_rv_item_answer_content_layout));
        assertEquals(AnswerDetailMvpLceActivity.class, answerDetail.getClass());
        // The answerer is shown as the other parent's mobile, 13900139076, masked to its first
        // three and last four digits.
        phone.waitForTexts(answerDetail, "139****9076", "关注");
        phone.tap(answerDetail.findViewById(R.id.more));
        Dialog more = ShadowDialog.getLatestDialog();
        phone.tap(more.findViewById(R.id.icon_btn1));
        Activity feedback = phone.top();
        assertEquals(FeedbackErrorMvpLceActivity.class, feedback.getClass());
        // The button is fetched again only after the wait, and submit is null if it never appears.
        View submit = phone.waitUntil(() -> feedback.findViewById(R.id.btn_commit) != null) ? feedback.findViewById(R.id.btn_commit) : null;
        phone.tap(submit);
        // With no reason chosen, 提交 leaves the screen open and the store still holds only the
        // question's report.
        assertFalse(feedback.isFinishing());
        assertEquals(1, store.reports.size());
        phone.tap((View) findText(feedback.getWindow().getDecorView(), "疑似抄袭").getParent());
        phone.tap(feedback.findViewById(R.id.btn_commit));
        assertTrue("reporting showed " + ShadowToast.getTextOfLatestToast(), phone.waitUntil(feedback::isFinishing));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // The answer's report is appended second and carries the kind answer.
        assertEquals(2, store.reports.size());
        assertEquals("answer", store.reports.get(1).kind);
    }
}
