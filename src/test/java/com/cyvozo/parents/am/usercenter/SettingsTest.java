/*
 * Drives one long scenario through the simulated phone and the local server. It registers a
 * parent, sends feedback, changes the password, logs out and back in, asks a question, and then
 * checks the message centre after other parents act. Store reads are wrapped in
 * synchronized(server.store()) so each check sees a consistent state while the server may be
 * writing. A second parent acts only over HTTP through call and assertOk, sending the requests an
 * app would send, and a third is driven through OtherParent. Every screen step polls with
 * waitUntil, because screens and toasts appear only after the server replies.
 */
package com.cyvozo.parents.am.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.community.am.ui.answerdetail.AnswerDetailMvpLceActivity;
import com.cyvozo.community.am.ui.homepage.activity.FansActivity;
import com.cyvozo.community.am.ui.question.view.CommunityQuestionPostActivity;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.community.OtherParent;
import com.cyvozo.parents.am.learninginfo.MessageCenterActivity;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.login.encrypt.RSA;
import com.cyvozo.parents.am.usercenter.setting.FeedbackActivity;
import com.cyvozo.parents.am.usercenter.setting.ModifyPasswordActivity;
import com.cyvozo.parents.am.usercenter.setting.SettingActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.server.Call;
import standin.server.Store;

/**
 * The settings and the message centre of a logged-in parent. 设置 → 意见反馈 sends the parent's text, which the server
 * keeps. In 设置 → 修改密码 a wrong old password is refused with the server's message; the right one changes the
 * password: after logging out the old password is refused and the new one logs the parent in. When another parent
 * answers the parent's question, 我的 → 消息中心 lists the answer as an unread message; opening it marks it read. When
 * a parent invites the parent to answer a question and follows the parent, both are messages too: one opens the
 * question, the other the parent's fans.
 */
public class SettingsTest extends PhoneTestBase {

    /**
     * This is the first parent's original password, and the second and third parents also register
     * with it.
     */
    private static final String PASSWORD = "haojiazhang8";
    /**
     * The password the first parent changes to; after logging out, only this one should log in.
     */
    private static final String NEW_PASSWORD = "xinmima2026";

    @Test
    public void changeThePasswordSendFeedbackAndReadAMessage() throws Exception {
        String mobile = "13912340001";
        String title = "孩子写作业拖拉怎么办";
        String feedbackText = "希望课程回放能调节播放速度";
        Activity main = phone.registerFromTheUserCentre(mobile, PASSWORD, server.store());
        Activity setting = phone.tap(main.findViewById(R.id.rl_setting));
        assertEquals(SettingActivity.class, setting.getClass());

        // 意见反馈: the text is sent, the screen closes back to the settings
        Activity feedback = phone.tap(setting.findViewById(R.id.niv_feedback));
        assertEquals(FeedbackActivity.class, feedback.getClass());
        phone.type(feedback, R.id.et_content, feedbackText);
        phone.tap(feedback.findViewById(R.id.btn_submit));
        // The success toast and the return to settings must both hold, so a toast shown while the
        // screen stays open does not pass.
        assertTrue("the feedback was not accepted, toast: " + Phone.latestToast() + ", top is " + phone.top(),
                waitUntil(() -> "提交成功，感谢您的反馈".equals(Phone.latestToast()) && phone.follow() == setting));
        // The newest feedback is the last one in the list, so this relies on no other feedback
        // arriving in between.
        synchronized (server.store()) {
            Store.Feedback kept = server.store().feedbacks.get(server.store().feedbacks.size() - 1);
            assertEquals(feedbackText, kept.text);
            // The feedback's userId is mapped back through the users table to show it was filed
            // under this parent's mobile.
            assertEquals(mobile, server.store().users.get(kept.userId).mobile);
        }

        // 修改密码
        Activity modify = phone.tap(setting.findViewById(R.id.niv_change_password));
        assertEquals(ModifyPasswordActivity.class, modify.getClass());

        // a wrong old password is refused with the server's message; the screen stays
        phone.type(modify, R.id.et_old_pwd, "cuowumima1");
        phone.type(modify, R.id.et_new_pwd, NEW_PASSWORD);
        phone.type(modify, R.id.et_second_new_pwd, NEW_PASSWORD);
        // Every field is valid except the old password, so a refusal can only come from the
        // old-password check.
        phone.tap(modify.findViewById(R.id.btn_change_pwd));
        assertTrue("no refusal shown, toast: " + Phone.latestToast(),
                waitUntil(() -> "原密码错误，请重新输入".equals(Phone.latestToast())));
        // After the refusal the modify screen must still be on top.
        assertEquals(modify, phone.follow());

        // the right old password changes it: the screen closes back to the settings
        phone.type(modify, R.id.et_old_pwd, PASSWORD);
        // The new-password fields still hold the values typed earlier, so only the old password is
        // replaced before resubmitting.
        phone.tap(modify.findViewById(R.id.btn_change_pwd));
        assertTrue("the change was not confirmed, toast: " + Phone.latestToast() + ", top is " + phone.top(),
                waitUntil(() -> "密码修改成功".equals(Phone.latestToast()) && phone.follow() == setting));

        // log out, then the old password is refused and the new one logs in
        phone.tap(setting.findViewById(R.id.btn_login_out));
        // Logging out asks for confirmation, and the latest dialog Robolectric recorded is taken
        // as that prompt.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no confirmation", confirm);
        // The confirm button is found by its 确定 text inside the dialog's decor view.
        phone.tap(Phone.findText(confirm.getWindow().getDecorView(), "确定"));
        // Once logged out, 我的 shows the login row again, which the next tap needs.
        assertTrue("logging out did not return to 我的",
                waitUntil(() -> phone.follow() == main && Phone.shown(main, R.id.rl_login)));

        Activity login = phone.tap(main.findViewById(R.id.rl_login));
        assertEquals(LoginActivity.class, login.getClass());
        phone.type(login, R.id.login_et_mobile, mobile);
        // The login screen asks for the mobile first, and the password form appears only after
        // 下一步, hence the wait.
        phone.tap(login.findViewById(R.id.login_next_btn));
        assertTrue("no password form", waitUntil(() -> Phone.shown(login, R.id.login_password_ll)));
        phone.type(login, R.id.login_et_password, PASSWORD);
        phone.tap(login.findViewById(R.id.password_login_btn));
        assertTrue("the old password was not refused, toast: " + Phone.latestToast(),
                waitUntil(() -> "手机号或密码错误".equals(Phone.latestToast())));
        // A refused login leaves the login screen on top.
        assertEquals(login, phone.follow());

        // The same login screen is reused, and typing replaces the rejected password.
        phone.type(login, R.id.login_et_password, NEW_PASSWORD);
        phone.tap(login.findViewById(R.id.password_login_btn));
        assertTrue("the new password did not log in, top is " + phone.top(), waitUntil(() -> phone.follow() == main));
        // The nick on screen is the mobile with its middle digits masked, built the same way by
        // nick.
        String nick = nick(mobile);
        assertTrue("the user centre shows " + Phone.texts(main),
                waitUntil(() -> nick.equals(Phone.text(main, R.id.tv_user_nick)) && Phone.shown(main, R.id.tv_user_nick)));

        // the parent asks a question in the 问答 tab
        phone.tap(Phone.tab(main, "问答"));
        assertTrue("the feed shows no 提问", waitUntil(() -> Phone.shown(main, R.id.tv_question)));
        Activity ask = phone.tap(main.findViewById(R.id.tv_question));
        assertEquals(CommunityQuestionPostActivity.class, ask.getClass());
        phone.type(ask, R.id.community_question_post_title, title);
        phone.tap(ask.findViewById(R.id.community_question_post_next));
        RecyclerView columns = ask.findViewById(R.id.community_question_column_recyclerview);
        // The column list appears after 下一步, so the wait requires it shown with at least one row
        // before the first column is picked.
        assertTrue("no columns to ask in", waitUntil(() -> columns.isShown() && columns.getChildCount() > 0));
        phone.tap(columns.getChildAt(0));
        phone.tap(ask.findViewById(R.id.community_question_add_column_post));
        assertTrue("the question did not open, top is " + phone.top(),
                waitUntil(() -> phone.follow() instanceof CommunityQuestionDetailActivity));
        // Back from the posted question must lead to the main screen, where 我的 and the messages
        // are reached.
        phone.pressBack();
        assertTrue("back did not return to the feed", waitUntil(() -> phone.follow() == main));

        // another parent answers it from their own phone
        long questionId;
        // The question's id is found by matching its title; get() fails the test if no question
        // has that title.
        synchronized (server.store()) {
            questionId = server.store().questions.values().stream()
                    .filter(q -> title.equals(q.title)).findFirst().get().id;
        }
        String otherMobile = "13912340003";
        String answerText = "先定好时间，做完一项打一个勾";
        // The answer is sent as HTML, and the message centre row below is expected to show only
        // its text, without the p tags.
        anotherParentAnswers(otherMobile, questionId, "<p>" + answerText + "</p>");

        // 我的 → 消息中心 lists the answer, unread
        phone.tap(Phone.tab(main, "我的"));
        Activity messages = phone.tap(main.findViewById(R.id.niv_information));
        assertEquals(MessageCenterActivity.class, messages.getClass());
        RecyclerView list = messages.findViewById(R.id.community_recyclerview);
        // The expected row reads the answering parent's masked nick, a fixed phrase and the answer
        // text.
        String expected = nick(otherMobile) + " 回答了你的问题：" + answerText;
        assertTrue("the message centre shows " + Phone.texts(messages),
                waitUntil(() -> list.isShown() && list.getChildCount() > 0
                        && expected.equals(contentOf(list.getChildAt(0)))));
        View row = list.getChildAt(0);
        // Before the row is opened, its unread dot is visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_dot_tv).getVisibility());

        // opening it marks it read and shows the answer
        phone.tap(row);
        assertTrue("the answer did not open, top is " + phone.top(),
                waitUntil(() -> phone.follow() instanceof AnswerDetailMvpLceActivity));
        synchronized (server.store()) {
            long me = OtherParent.idOf(server.store(), mobile);
            // Opening one message must leave exactly one read message recorded for this parent.
            assertEquals(1, server.store().messagesRead.get(me).size());
        }
        phone.pressBack();
        assertTrue("back did not return to the messages", waitUntil(() -> phone.follow() == messages));
        // Back in the list, the first row's dot must turn GONE, so the list reflects the read
        // state.
        assertTrue("the message still shows as unread", waitUntil(() -> list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.message_dot_tv).getVisibility() == View.GONE));

        // a third parent invites the parent to answer their question and follows the parent
        String fanMobile = "13912340005";
        String inviteTitle = "孩子不爱读书怎么办";
        // The third parent is driven through OtherParent: it asks its own question, invites this
        // parent to it and follows this parent.
        OtherParent fan = new OtherParent(server.store(), fanMobile, PASSWORD);
        long invitedTo = fan.ask(server.store(), inviteTitle);
        // This parent's server id, looked up by mobile, is the target of both the invitation and
        // the follow.
        long me = OtherParent.idOf(server.store(), mobile);
        fan.invite(invitedTo, me);
        fan.follow(me);

        // 消息中心 again: both show; the invitation opens the question, the follow the parent's fans
        phone.pressBack();
        assertTrue("back did not return to 我的", waitUntil(() -> phone.follow() == main));
        // A new message centre is opened, so its list is loaded after the invitation and follow
        // exist.
        Activity again = phone.tap(main.findViewById(R.id.niv_information));
        assertEquals(MessageCenterActivity.class, again.getClass());
        RecyclerView messageList = again.findViewById(R.id.community_recyclerview);
        String invited = nick(fanMobile) + " 邀请你回答问题：" + inviteTitle;
        String followed = nick(fanMobile) + " 关注了你";
        // Rows are matched by their content text rather than position, so the check does not
        // depend on the order of the two messages.
        assertTrue("the message centre shows " + Phone.texts(again), waitUntil(() -> messageList.isShown()
                && rowOf(messageList, invited) != null && rowOf(messageList, followed) != null));
        phone.tap(rowOf(messageList, invited));
        assertTrue("the question did not open, top is " + phone.top(),
                waitUntil(() -> phone.follow() instanceof CommunityQuestionDetailActivity));
        phone.pressBack();
        assertTrue("back did not return to the messages", waitUntil(() -> phone.follow() == again));
        // After going back, the row is looked up again because the list may have rebuilt its child
        // views.
        assertTrue("the follow no longer shows", waitUntil(() -> rowOf(messageList, followed) != null));
        phone.tap(rowOf(messageList, followed));
        assertTrue("the fans did not open, top is " + phone.top(),
                waitUntil(() -> phone.follow() instanceof FansActivity));
        synchronized (server.store()) {
            // Three messages have been read in total: the answer, the invitation and the follow.
            assertEquals(3, server.store().messagesRead.get(me).size());
        }
    }

    // ------------------------------------------------------------------ steps

    /**
     * Another parent, on another phone, registers and answers a question: the requests that phone's app sends
     * (the SMS code read from what the server sent, the passwords RSA-encrypted as the app does).
     */
    private static void anotherParentAnswers(String mobile, long questionId, String html) throws IOException {
        // The reply to the code request is ignored; the code is instead read back from what the
        // server recorded as sent.
        call("GET", "/parentsApp/identity/sendVerificationCode?codeType=register&mobile=" + mobile, null, null);
        String code = Phone.sentCode(server.store(), mobile);
        JsonObject register = new JsonObject();
        register.addProperty("mobile", mobile);
        // Registration RSA-encodes the bare password, while the login below encodes the login time
        // prefixed to it.
        register.addProperty("password", RSA.encode(PASSWORD));
        register.addProperty("verificationCode", code);
        assertOk(call("POST", "/parentsApp/identity/register", register, null));
        // The same timestamp goes both into the encrypted password and into loginTime, so the two
        // match.
        String loginTime = String.valueOf(System.currentTimeMillis());
        JsonObject login = new JsonObject();
        login.addProperty("mobile", mobile);
        login.addProperty("password", RSA.encode(loginTime + PASSWORD));
        login.addProperty("loginTime", loginTime);
        JsonObject session = assertOk(call("POST", "/parentsApp/identity/login", login, null));
        // The session id is read from data.sessionid of the login reply and sent as a cookie on
        // the answer request.
        String sessionId = session.getAsJsonObject("data").get("sessionid").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("questionId", questionId);
        answer.addProperty("content", html);
        assertOk(call("POST", "/community/answer/save", answer, sessionId));
    }

    private static JsonObject call(String method, String path, JsonObject body, String sessionId) throws IOException {
        // Requests go to the loopback host on the default HTTP port, with the path appended as
        // given.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1" + path).openConnection();
        http.setRequestMethod(method);
        if (sessionId != null) {
            http.setRequestProperty("Cookie", "sessionid=" + sessionId);
        }
        // A JSON body turns on output and is written UTF-8 encoded; a null body, as for the GET,
        // sends nothing.
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // The whole reply is read and parsed as one JSON object; an error status makes
        // getInputStream throw an IOException, which fails the test.
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static JsonObject assertOk(JsonObject reply) {
        // A reply passes only when its code field equals Call.OK, and the failure message includes
        // the whole reply.
        assertEquals("the server refused: " + reply, Call.OK, reply.get("code").getAsInt());
        return reply;
    }

    // ------------------------------------------------------------------ what the screen shows

    private static String nick(String mobile) {
        // Keeps the first three and last four characters of an eleven-digit mobile, with four
        // asterisks between them.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    private static String contentOf(View row) {
        TextView content = row.findViewById(R.id.message_content_tv);
        // A row without a content view gives null, which never equals an expected text.
        return content == null ? null : content.getText().toString();
    }

    /** the shown row of a message list whose content reads text, or null */
    private static View rowOf(RecyclerView list, String text) {
        // Only rows currently laid out as children are searched, so a message scrolled out of view
        // is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(contentOf(list.getChildAt(i)))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private boolean waitUntil(BooleanSupplier condition) {
        // Delegates to the phone's polling wait without an explicit timeout.
        return phone.waitUntil(condition);
    }
}
