package com.cyvozo.parents.am.parentscourse;

import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.latestToast;
import static com.cyvozo.parents.am.Phone.tab;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.community.OtherParent;
import com.cyvozo.parents.am.webview.WebPageTest;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import io.socket.client.IO;
import io.socket.client.Socket;
import standin.server.Store;

/**
 * The course chat: an enrolled parent's 互动交流 joins the lesson's room; what the parent sends reaches another
 * member (on their own phone, the socket.io client), and what the member sends shows in the parent's list; once the
 * room is gone, sending gives the code's message.
 */
public class CourseChatTest extends PhoneTestBase {

    @Test
    public void chatWithAnotherParentInTheLessonsRoom() throws Exception {
        Store store = server.store();
        Store.VideoCourse course = store.videoCourses.values().iterator().next();
        Activity main = phone.registerFromTheUserCentre("13822220011", "liaotian2026", store);

        // 家长学堂 → 更多 → the course; 报名 (a free course), past the share dialog and the mobile-data question
        Activity detail = openCourse(phone, main, course);
        phone.tap(detail.findViewById(R.id.btn_enroll));
        assertTrue(phone.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog share = ShadowDialog.getLatestDialog();
        phone.tap(findText(share.getWindow().getDecorView(), "取消"));
        assertTrue(phone.waitUntil(() -> ShadowDialog.getLatestDialog() != share));
        phone.tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续播放"));

        // 互动交流: the room is empty
        phone.tap(findText(detail.findViewById(R.id.tab_public_lesson), "互动交流"));
        phone.waitForText(detail, "还没有人说话哦");
        String room = "lesson-" + course.lessons.get(0).id;

        // another parent of the course, on their own phone, joins the same room
        List<JSONObject> heard = new CopyOnWriteArrayList<>();
        Socket other = otherMember(store, course.id, room, heard);
        try {
            // the parent writes: the other member hears it, and the parent's list shows it
            phone.type(detail, R.id.et_content, "大家好，今晚的课几点开始？");
            phone.tap(detail.findViewById(R.id.btn_send));
            assertTrue("the other member heard " + heard, phone.waitUntil(() -> heard.stream()
                    .anyMatch(m -> "大家好，今晚的课几点开始？".equals(m.optString("data")))));
            phone.waitForText(detail, "大家好，今晚的课几点开始？");

            // the other member answers: it shows in the parent's list, with the member's name
            JSONObject answer = new JSONObject();
            answer.put("message", "七点半，别迟到哦。");
            other.emit("chat", answer);
            phone.waitForTexts(detail, "七点半，别迟到哦。", "139****0012");
            assertEquals(2, server.chat().messages(room).size());
        } finally {
            other.disconnect();
        }

        // the room goes away: the list says so, and sending gives the code's message
        server.chat().stop();
        phone.waitForText(detail, "连接聊天室失败");
        phone.type(detail, R.id.et_content, "还在吗？");
        phone.tap(detail.findViewById(R.id.btn_send));
        assertTrue("sending showed " + latestToast(), phone.waitUntil(() -> "聊天室未建立连接，发送失败".equals(latestToast())));
    }

    /** another parent: registers, is handed the lesson's room with the course's detail, and joins it */
    private Socket otherMember(Store store, String courseId, String room, List<JSONObject> heard) throws Exception {
        OtherParent parent = new OtherParent(store, "13900130012", "liaotian2026");
        JsonObject chat = parent.post("/parentsApp/openapp/commodity/info?cid=" + courseId, new LinkedHashMap<>())
                .getAsJsonObject("data").getAsJsonObject("commodityInfoForAppDto").getAsJsonArray("lessons").get(0)
                .getAsJsonObject().getAsJsonObject("enterChatRoomInfoDto");
        IO.Options options = new IO.Options();
        options.transports = new String[] {"websocket"};
        options.forceNew = true;
        options.query = "openid=" + chat.get("chatId").getAsString() + "&token=" + chat.get("chatToken").getAsString()
                + "&roomid=" + room;
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, null, null);
        options.sslContext = tls;
        Socket socket = IO.socket(chat.get("chatRoomAdd").getAsString(), options);
        List<Object> connected = new CopyOnWriteArrayList<>();
        socket.on("connected", args -> connected.add(args[0]));
        socket.on("chat", args -> heard.add((JSONObject) args[0]));
        socket.connect();
        assertTrue("the other member could not join", phone.waitUntil(() -> !connected.isEmpty()));
        return socket;
    }

    /** 家长学堂 → 更多 → the course: its detail, offering 立即报名 */
    static Activity openCourse(Phone phone, Activity main, Store.VideoCourse course) {
        phone.tap(tab(main, "家长学堂"));
        RecyclerView home = WebPageTest.homeList(phone, main);
        home.scrollToPosition(2);
        phone.frames(3);
        assertTrue(phone.waitUntil(() -> home.findViewById(R.id.ll_more_course) != null));
        Activity list = phone.tap(home.findViewById(R.id.ll_more_course));
        View row = phone.waitForText(list, course.name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Activity detail = phone.tap(row);
        assertTrue(phone.waitUntil(() -> detail.findViewById(R.id.btn_enroll).isShown()));
        return detail;
    }
}
