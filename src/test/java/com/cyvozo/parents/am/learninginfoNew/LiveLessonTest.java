package com.cyvozo.parents.am.learninginfoNew;

import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.text;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.monitorCourse.CurrentLessonActivity;
import com.zenvevio.lib.whiteboard.brush.ControlView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.IntStream;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * Watching a bound child's live lesson: the course's 立即监课 (the lesson starts within 20 minutes) opens the
 * lesson, which asks for the microphone and the camera; the parent allows them and joins the lesson's room, where
 * the teacher (the socket.io client here) starts the lesson and draws on the whiteboard: the parent's board (drawn
 * as a device draws it) shows the stroke, a shape, the eraser's work and a text, and the next page starts blank; the
 * bottom bar counts the lesson's time down and the overlay tells the lesson's state; leaving the lesson leaves the
 * room.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveLessonTest extends PhoneTestBase {

    private static final String LESSON = "L-700302";

    @Test
    public void watchALiveLesson() throws Exception {
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        phone.registerSkippingColumns(phone.openLogin(main), "13822220022", "jianke2026", server.store());
        ChildCoursesTest.bindStudent(phone, main, "13700137002", "xuesheng2026");
        // (the system grants this one at install)
        shadowOf(phone.app).grantPermissions(Manifest.permission.MODIFY_AUDIO_SETTINGS);

        // 立即监课: the lesson asks for the microphone and the camera, which the parent allows; on mobile data
        // the app asks first: 继续监课
        assertTrue("the tab shows " + texts(main), phone.waitUntil(() -> findText(main.getWindow().getDecorView(), "立即监课") != null));
        phone.tap(findText(main.getWindow().getDecorView(), "立即监课"));
        assertTrue("the lesson did not open, toast " + Phone.latestToast(), phone.waitUntil(() -> phone.follow() instanceof CurrentLessonActivity));
        Activity lesson = phone.top();
        assertTrue(phone.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog mobileData = ShadowDialog.getLatestDialog();
        phone.tap(findText(mobileData.getWindow().getDecorView(), "继续监课"));
        phone.waitForTexts(lesson, "语文", "01:00:00");

        // the teacher joins the room, sees the parent come in, starts the lesson and draws
        List<String> heard = new CopyOnWriteArrayList<>();
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.query = "name=teacher&role=teacher&mobile=13900000001&lessonUID=" + LESSON;
        Socket teacher = IO.socket("http://chat.example:3001", options);
        teacher.on("user leave room", args -> heard.add("leave " + args[0]));
        teacher.connect();
        try {
            assertTrue(phone.waitUntil(teacher::connected));
            teacher.emit("lesson start", 600000);
            assertTrue("the bottom bar shows " + text(lesson, R.id.class_time), phone.waitUntil(() ->
                    text(lesson, R.id.class_time).startsWith("00:49") || text(lesson, R.id.class_time).startsWith("00:50")));
            // no courseware yet: the board says so over the lesson (the bars then settle before the teacher draws)
            assertTrue(phone.waitUntil(() -> "等待老师上传课件".equals(text(lesson, R.id.lesson_status))));
            phone.settle(500, 5000);
            ControlView board = lesson.findViewById(R.id.controlview);
            assertTrue(phone.waitUntil(() -> board.getWidth() > 0));
            teacher.emit("whiteboard data", new JSONArray("[100,100,1,\"brush\",[10,\"#ff0000\"]]"));
            teacher.emit("whiteboard data", new JSONArray("[400,100,1]"));
            teacher.emit("whiteboard data", new JSONArray("[700,100,1,true]"));
            assertTrue("the stroke is not drawn", phone.waitUntil(() -> ReplayTest.colour(board, 400, 100) == Color.RED));

            // a filled rectangle, the eraser across the stroke, a text, then the next page clears the board
            teacher.emit("whiteboard data", new JSONArray("[100,200,2,\"rectangle\",[2,1,\"#0000ff\",0]]"));
            teacher.emit("whiteboard data", new JSONArray("[300,300,2]"));
            teacher.emit("whiteboard data", new JSONArray("[300,300,2,true]"));
            teacher.emit("whiteboard data", new JSONArray("[380,100,3,\"eraser\",[30]]"));
            teacher.emit("whiteboard data", new JSONArray("[400,100,3]"));
            teacher.emit("whiteboard data", new JSONArray("[420,100,3,true]"));
            teacher.emit("whiteboard data", new JSONArray("[100,400,4,\"texttool\",[30,\"#00ff00\"],null,\"HELLO\"]"));
            assertTrue("the rectangle is not drawn", phone.waitUntil(() -> ReplayTest.colour(board, 200, 250) == Color.BLUE));
            assertTrue("the stroke is not erased", phone.waitUntil(() -> ReplayTest.colour(board, 400, 100) != Color.RED));
            // also where the eraser's first two discs overlap
            assertTrue("the overlap is not erased", phone.waitUntil(() -> ReplayTest.colour(board, 384, 100) != Color.RED));
            assertTrue("the text is not drawn", phone.waitUntil(() -> IntStream.range(0, 400).anyMatch(i ->
                    ReplayTest.colour(board, 100 + 2 * (i % 50), 402 + 4 * (i / 50)) == Color.GREEN)));
            teacher.emit("whiteboard data", new JSONArray("[0,0,5,\"!switch-slide\",[2],true]"));
            assertTrue("the next page is not blank", phone.waitUntil(() -> ReplayTest.colour(board, 200, 250) != Color.BLUE));
            teacher.emit("lesson end", 0);
            assertTrue(phone.waitUntil(() -> "课程已结束".equals(text(lesson, R.id.lesson_status))));

            // back: leaving the lesson leaves the room
            lesson.onBackPressed();
            assertTrue(phone.waitUntil(() -> phone.follow() == main));
            assertTrue("the teacher heard " + heard, phone.waitUntil(() -> heard.stream().anyMatch(h -> h.contains("13822220022"))));
        } finally {
            teacher.disconnect();
        }
    }
}
