package com.cyvozo.parents.am.community;

import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.text;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.answerdetail.AnswerDetailMvpLceActivity;
import com.cyvozo.community.am.ui.homepage.activity.HomePageActivity;
import com.cyvozo.community.am.ui.homepage.activity.InviteActivity;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.ui.questiondetail.view.InviteAnswerActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import standin.server.Store;

/**
 * Invitations to answer. Another parent invites this phone's parent, who finds the question under 邀请 on their
 * homepage (from 我的) and opens it; follows its answerer (who follows back: a friend); then from the question's 邀请
 * invites a recommended parent (one who answered in the question's column) and the friend (我的好友).
 */
public class InviteAnswerTest extends PhoneTestBase {

    private static final String MOBILE = "13800138073";

    @Test
    public void findAnInvitationAndInviteOthers() throws Exception {
        Store store = server.store();
        OtherParent asker = new OtherParent(store, "13900139073", "yaoqing2026");
        OtherParent friend = new OtherParent(store, "13900139074", "yaoqing2026");
        OtherParent expert = new OtherParent(store, "13900139075", "yaoqing2026");
        String title = "孩子上课总是走神怎么办";
        long questionId = asker.ask(store, title);
        friend.answer(questionId, "<p>课前让他多睡一会儿。</p>");
        expert.answer(asker.ask(store, "孩子做题粗心怎么办"), "<p>做完让他自己检查一遍。</p>");

        Activity main = phone.registerFromTheUserCentre(MOBILE, "yaoqing2026", store);
        long me = OtherParent.idOf(store, MOBILE);
        asker.invite(questionId, me);
        friend.follow(me);

        // 我的 → my homepage → 邀请: the question, by whom; it opens
        Activity home = phone.tap(main.findViewById(com.cyvozo.parents.am.R.id.rl_person_info));
        assertEquals(HomePageActivity.class, home.getClass());
        assertTrue("the homepage shows " + texts(home), phone.waitUntil(() -> "1".equals(text(home, R.id.invite_counts))));
        Activity invites = phone.tap(home.findViewById(R.id.invite));
        assertEquals(InviteActivity.class, invites.getClass());
        assertTrue("InviteActivity shows " + texts(invites), phone.waitUntil(() -> texts(invites).stream()
                .anyMatch(t -> t.contains(nick("13900139073")) && t.contains(title))));
        Activity detail = phone.tap(invites.findViewById(R.id.rl_visit));
        assertEquals(CommunityQuestionDetailActivity.class, detail.getClass());
        phone.waitForTexts(detail, title, "课前让他多睡一会儿。");

        // the answer's author is followed from the answer's detail
        Activity answer = phone.tap(detail.findViewById(R.id.community_question_detail_rv_item_answer_content_layout));
        assertEquals(AnswerDetailMvpLceActivity.class, answer.getClass());
        assertTrue("the answer shows no 关注", phone.waitUntil(() -> answer.findViewById(R.id.tv_focus) != null
                && answer.findViewById(R.id.tv_focus).isShown() && answer.findViewById(R.id.tv_focus).hasOnClickListeners()));
        phone.tap(answer.findViewById(R.id.tv_focus));
        assertTrue("following showed " + ShadowToast.getTextOfLatestToast(),
                phone.waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(store.follows.get(me).contains(OtherParent.idOf(store, "13900139074")));
        answer.onBackPressed();
        assertTrue(phone.waitUntil(() -> phone.follow() == detail));

        // 邀请: the recommended parent (not the asker, not who answered) is invited
        Activity inviting = phone.tap(detail.findViewById(R.id.question_detail_btn_invite));
        assertEquals(InviteAnswerActivity.class, inviting.getClass());
        phone.waitForTexts(inviting, nick("13900139075"));
        assertFalse(texts(inviting).contains(nick("13900139073")));
        assertFalse(texts(inviting).contains(nick("13900139074")));
        inviteRow(inviting, nick("13900139075"));

        // 我的好友: the parent who follows me and whom I follow
        phone.tap((View) findText(inviting.getWindow().getDecorView(), "我的好友").getParent());
        phone.waitForTexts(inviting, nick("13900139074"));
        inviteRow(inviting, nick("13900139074"));
        assertEquals(3, store.invites.size());
    }

    /** Taps 邀请回答 in the row of the parent named nick; the row then reads 已邀请. */
    private void inviteRow(Activity inviting, String nick) {
        TextView button = inviteButton(inviting, nick);
        assertEquals("邀请回答", button.getText().toString());
        phone.tap(button);
        assertTrue("the row reads " + inviteButton(inviting, nick).getText(),
                phone.waitUntil(() -> "已邀请".contentEquals(inviteButton(inviting, nick).getText())));
    }

    private static TextView inviteButton(Activity inviting, String nick) {
        return Phone.rowHolding(findText(inviting.getWindow().getDecorView(), nick), R.id.invite_answer_tv)
                .findViewById(R.id.invite_answer_tv);
    }

    private static String nick(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
