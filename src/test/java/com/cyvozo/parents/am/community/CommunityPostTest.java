package com.cyvozo.parents.am.community;

import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.shown;
import static com.cyvozo.parents.am.Phone.text;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.answer.view.CommunityAnswerPostActivity;
import com.cyvozo.community.am.ui.homepage.activity.HomePageActivity;
import com.cyvozo.community.am.ui.homepage.activity.QuestionsActivity;
import com.cyvozo.community.am.ui.question.view.CommunityQuestionPostActivity;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.ui.richeditor.RichEditor;
import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.login.LoginActivity;

import org.junit.Test;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.List;

import standin.server.Store;

/**
 * Asking and answering: in the 问答 tab a parent who is not logged in taps 提问 and registers; then asks a question
 * (title, then a column), which opens as its detail; answers it from there, and the answer shows under the question
 * and in the feed; the parent's name in the feed opens their homepage, which lists the answer, counts the question,
 * and opens the list of their questions.
 */
public class CommunityPostTest extends PhoneTestBase {

    private static final String MOBILE = "13800138055";
    private static final String PASSWORD = "wenda2026";

    @Test
    public void askAQuestionAnswerItAndFindBothOnMyHomepage() throws Exception {
        String title = "孩子不爱读书怎么引导";
        String answerText = "每天睡前陪孩子读二十分钟，让他自己挑书。";
        String nick = MOBILE.substring(0, 3) + "****" + MOBILE.substring(7);

        // the 问答 tab: 提问 asks a parent who is not logged in to log in first
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        assertTrue("the feed shows no 提问", phone.waitUntil(() -> shown(main, R.id.tv_question)));
        Activity login = phone.tap(main.findViewById(R.id.tv_question));
        assertEquals(LoginActivity.class, login.getClass());
        // a new mobile registers (SMS code and password) and skips choosing columns: back to the feed
        assertEquals("registering did not return to the feed", main,
                phone.registerSkippingColumns(login, MOBILE, PASSWORD, server.store()));

        // asking: a title, 下一步, one column, 提问; the question opens as its detail
        Activity ask = phone.tap(main.findViewById(R.id.tv_question));
        assertEquals(CommunityQuestionPostActivity.class, ask.getClass());
        phone.type(ask, R.id.community_question_post_title, title);
        phone.tap(ask.findViewById(R.id.community_question_post_next));
        RecyclerView columns = ask.findViewById(R.id.community_question_column_recyclerview);
        assertTrue("no columns to ask in", phone.waitUntil(() -> columns.isShown() && columns.getChildCount() > 0));
        String column = ((TextView) columns.getChildAt(0)
                .findViewById(R.id.community_question_post_column_item_text)).getText().toString();
        phone.tap(columns.getChildAt(0));
        phone.tap(ask.findViewById(R.id.community_question_add_column_post));
        assertTrue("the question did not open, top is " + phone.top(),
                phone.waitUntil(() -> phone.follow() instanceof CommunityQuestionDetailActivity));
        Activity detail = phone.top();
        phone.waitForTexts(detail, title, column);

        // answering from the question's detail
        Activity answer = phone.tap(detail.findViewById(R.id.question_detail_btn_add));
        assertEquals(CommunityAnswerPostActivity.class, answer.getClass());
        RichEditor editor = answer.findViewById(R.id.editor);
        write(phone, editor, "<p>" + answerText + "</p>");
        // two pictures from the album (allowed when the app first asked; the media store's rows give their files): each
        // is uploaded and put in the answer
        shadowOf(phone.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        Intent picked = new Intent();
        for (int i = 1; i <= 2; i++) {
            ContentValues media = new ContentValues();
            media.put(MediaStore.Images.Media.DISPLAY_NAME, "album" + i + ".png");
            Uri row = answer.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
            try (OutputStream out = answer.getContentResolver().openOutputStream(row)) {
                Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            if (picked.getClipData() == null) {
                picked.setClipData(ClipData.newRawUri("", row));
            } else {
                picked.getClipData().addItem(new ClipData.Item(row));
            }
        }
        phone.tap(answer.findViewById(R.id.community_question_post_photos));
        assertEquals(Intent.ACTION_PICK, phone.leftAside.getAction());
        shadowOf(answer).receiveResult(phone.leftAside, Activity.RESULT_OK, picked);
        assertTrue("no picture in the answer", phone.waitUntil(() -> editor.getHtml().contains("<img")));
        phone.tap(answer.findViewById(R.id.community_question_post_next));
        assertTrue("answering did not return to the question, top is " + phone.top(),
                phone.waitUntil(() -> phone.follow() == detail));
        phone.waitForTexts(detail, title, nick, answerText);
        Store.Answer posted = server.store().answers.values().stream().filter(a -> a.content.contains(answerText)).findFirst().get();
        assertEquals(posted.content, 2, posted.pictures.size());

        // back in the feed, the answered question shows with the answer and its author
        detail.onBackPressed();
        assertTrue("back did not return to the feed", phone.waitUntil(() -> phone.follow() == main));
        phone.waitForTexts(main, title, answerText, nick);

        // the author's name opens their homepage: one question, one answer, the answer listed
        Activity home = phone.tap((View) findText(main.getWindow().getDecorView(), nick).getParent());
        assertEquals(HomePageActivity.class, home.getClass());
        assertTrue("the homepage shows " + texts(home), phone.waitUntil(() ->
                "1".equals(text(home, R.id.question_counts)) && "1".equals(text(home, R.id.answer_counts))
                        && texts(home).containsAll(List.of(nick, title, answerText))));

        // 提问 opens the list of the parent's questions
        Activity questions = phone.tap(home.findViewById(R.id.question));
        assertEquals(QuestionsActivity.class, questions.getClass());
        phone.waitForTexts(questions, title);
    }

    /**
     * Types into the rich editor: the editor is a web page, which tells the app each change of its text through the
     * JavaScript interface the editor registers; here that interface is told what typing would produce.
     */
    static void write(Phone phone, RichEditor editor, String html) throws Exception {
        assertTrue("the editor is not shown", editor.isShown());
        Object bridge = shadowOf(editor).getJavascriptInterface("RichEditorBridge");
        assertNotNull("the editor has no page bridge", bridge);
        Method onTextChange = bridge.getClass().getMethod("onTextChange", String.class);
        onTextChange.setAccessible(true);
        onTextChange.invoke(bridge, html);
        phone.frames(2);
    }
}
