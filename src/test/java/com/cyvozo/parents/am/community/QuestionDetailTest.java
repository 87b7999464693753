package com.cyvozo.parents.am.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailFragment;
import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.PhoneTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import standin.server.Store;

/**
 * A question's detail: favouring another parent's question and taking it back (the count follows the server), and
 * sharing it to WeChat, which must be installed.
 */
public class QuestionDetailTest extends PhoneTestBase {

    @Test
    public void favourAndShareAQuestion() throws Exception {
        OtherParent other = new OtherParent(server.store(), "13900139071", "shoucang2026");
        String title = "孩子写作业拖拉怎么办";
        long questionId = other.ask(server.store(), title);
        other.answer(questionId, "<p>定好时间，做完再玩。</p>");

        phone.registerFromTheUserCentre("13800138071", "shoucang2026", server.store());
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        Activity detail = phone.tap(phone.waitForText(main, title));
        assertEquals(CommunityQuestionDetailActivity.class, detail.getClass());
        phone.waitForTexts(detail, "0 人收藏");

        // 收藏问题, then again to take it back: the count and the server follow
        Store.Question question = server.store().questions.get(questionId);
        phone.tap(detail.findViewById(R.id.abtn_question).findViewById(R.id.animator_btn_layout));
        phone.waitForTexts(detail, "1 人收藏", "已收藏");
        assertEquals(1, question.favouredBy.size());
        phone.tap(detail.findViewById(R.id.abtn_question).findViewById(R.id.animator_btn_layout));
        phone.waitForTexts(detail, "0 人收藏", "收藏问题");
        assertTrue(question.favouredBy.isEmpty());

        // turning the phone builds the screen again: one question, and its toolbar still works
        detail = phone.rotate();
        phone.waitForTexts(detail, title, "0 人收藏");
        assertEquals(1, ((FragmentActivity) detail).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommunityQuestionDetailFragment).count());

        // sharing to WeChat: without WeChat the code's message; with it, WeChat gets the question's link
        phone.tap(detail.findViewById(R.id.question_detail_toolbar_weixin));
        assertEquals("您暂时没有安装微信,请安装后重试", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(phone.app.getPackageManager()).installPackage(weChat);
        // (clicked, not tapped: Phone.tap would hand WeChat's start to the system)
        detail.findViewById(R.id.question_detail_toolbar_weixin).performClick();
        Intent shared = shadowOf(phone.app).getNextStartedActivity();
        assertNotNull("nothing was shared", shared);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.tencent.mm", shared.getPackage());
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(title) && text.contains("questionId=" + questionId));
    }
}
