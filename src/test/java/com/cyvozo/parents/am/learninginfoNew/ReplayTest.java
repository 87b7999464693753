package com.cyvozo.parents.am.learninginfoNew;

import static com.cyvozo.parents.am.Phone.text;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.Phone;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.react.view.ReactViewContainActivity;
import com.cyvozo.parents.am.react.bridge.ReactZMCNativeBridgeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.zenvevio.lib.common.constants.AppConstants;
import com.zenvevio.lib.play.ReviewLessonActivity;
import com.zenvevio.lib.videoplayer.PlayerActivity;
import com.zenvevio.lib.whiteboard.brush.ControlView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Iterator;

/**
 * Playing back a past lesson: the course report's page (React Native, whose runtime can't load here) calls the
 * bridge's playback as the page would; the review screen downloads the lesson's whiteboard recording and sound from
 * the server, and the board replays in step with the sound: the first stroke; 暂停 holds the second, 播放 draws it;
 * the seek bar dragged back between them takes the second away until its time comes again; dragged to the start,
 * the board is clear until the first stroke's time.
 * A lesson recorded on video opens the player instead; one whose videoUrl is null, the review again.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReplayTest extends PhoneTestBase {

    private static final String LESSON = "L-700101";

    @Test
    public void replayAPastLesson() throws Exception {
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        phone.registerSkippingColumns(phone.openLogin(main), "13822220033", "huifang2026", server.store());
        ChildCoursesTest.bindStudent(phone, main, "13700137001", "xuesheng2026");

        // the course report's page: React Native starts without its native runtime (its own start fails aside)
        phone.app.getApplicationInfo().nativeLibraryDir = phone.app.getCacheDir().getPath();
        Bundle params = new Bundle();
        params.putString("lessonUID", LESSON);
        Activity page = phone.show(new Intent(phone.app, ReactViewContainActivity.class)
                .putExtra("target", "ParentsCourseReport").putExtra("params", params));
        assertTrue(phone.runStartedServices().isEmpty());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppConstants.getSubjectDic + LESSON + "/mp3"),
                new ShadowMediaPlayer.MediaInfo(6000, 0));

        // the page's 回放: the bridge's playback with the lesson's recording
        ReactApplicationContext context = new ReactApplicationContext(phone.app);
        context.onResume(page);
        JSONObject lesson = new JSONObject()
                .put("lessonUid", LESSON).put("startTimeString", "19:00").put("subject", "数学").put("type", "正式课")
                .put("teacherName", "李明")
                .put("video", new JSONObject().put("videoUrl", new JSONArray())
                        .put("audioUrl", "https://parent-app.example/static/lesson/" + LESSON + "/audio.mp3")
                        .put("viewUrl", "https://parent-app.example/static/lesson/" + LESSON + "/events.json"));
        new ReactZMCNativeBridgeModule(context).playback(new JsonMap(lesson), "Course");
        assertTrue("the review did not open, top is " + phone.top(), phone.waitUntil(() -> phone.follow() instanceof ReviewLessonActivity));
        Activity review = phone.top();

        // the recording downloads and plays: the sound's time, then the strokes in their order
        assertTrue("the review shows " + texts(review), phone.waitUntil(() -> text(review, R.id.review_time).endsWith("/00:06"), Phone.TIMEOUT_MS));
        ControlView board = review.findViewById(R.id.controlview);
        assertTrue("the first stroke is not drawn", phone.waitUntil(() -> colour(board, 400, 100) == Color.RED, 10000));

        // a tap on the board shows the controls; 暂停 holds the replay (the second stroke waits), 播放 goes on
        View scroll = review.findViewById(R.id.whiteScrollView);
        long now = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        Button play = review.findViewById(R.id.review_play);
        assertTrue("the controls did not show", phone.waitUntil(play::isShown));
        assertEquals("暂停", play.getText().toString());
        phone.tap(play);
        assertEquals("播放", play.getText().toString());
        phone.waitUntil(() -> false, 3000);
        assertTrue("the replay went on while paused", colour(board, 400, 300) != Color.BLUE);
        phone.tap(play);
        assertTrue("the second stroke is not drawn", phone.waitUntil(() -> colour(board, 400, 300) == Color.BLUE, 10000));

        // the seek bar dragged back to 00:01, between the strokes: the second is gone until its time comes again
        SeekBar bar = review.findViewById(R.id.review_seekbar);
        seek(bar, 1000);
        assertTrue("the seek did not go back, the bar shows " + text(review, R.id.review_time),
                phone.waitUntil(() -> colour(board, 400, 300) != Color.BLUE));
        assertTrue("the replay did not go on from there", phone.waitUntil(() -> colour(board, 400, 300) == Color.BLUE, 10000));

        // back to the start, before the first stroke: the board is clear until the first stroke's time
        seek(bar, 0);
        assertTrue("the seek to the start left the board", phone.waitUntil(() -> colour(board, 400, 100) != Color.RED));
        assertTrue("the replay did not start again", phone.waitUntil(() -> colour(board, 400, 100) == Color.RED, 10000));

        // a lesson recorded on video plays in the player instead
        lesson.getJSONObject("video").put("videoUrl", new JSONArray().put("https://parent-app.example/static/video/lesson.mp4"));
        new ReactZMCNativeBridgeModule(context).playback(new JsonMap(lesson), "Course");
        assertTrue("the player did not open, top is " + phone.top(), phone.waitUntil(() -> phone.follow() instanceof PlayerActivity));
        assertEquals("https://parent-app.example/static/video/lesson.mp4", phone.top().getIntent().getDataString());

        // a lesson with no video at all ("videoUrl": null) replays on the board again
        lesson.getJSONObject("video").put("videoUrl", JSONObject.NULL);
        new ReactZMCNativeBridgeModule(context).playback(new JsonMap(lesson), "Course");
        assertTrue("the review did not open, top is " + phone.top(),
                phone.waitUntil(() -> phone.follow() instanceof ReviewLessonActivity && phone.top() != review));
    }

    /** the seek bar dragged to a time (ms) of the recording */
    private static void seek(SeekBar bar, int ms) {
        float at = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (float) ms / bar.getMax();
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at, 5, 0));
    }

    /** the board's colour at a point of its 800 x 450, each channel rounded to full or none */
    static int colour(ControlView board, int x, int y) {
        try {
            Field field = ControlView.class.getDeclaredField("mBitmap");
            field.setAccessible(true);
            Bitmap bitmap = (Bitmap) field.get(board);
            if (bitmap == null) {
                return 0;
            }
            int c = bitmap.getPixel(x * bitmap.getWidth() / 800, Math.min(y * bitmap.getWidth() / 800, bitmap.getHeight() - 1));
            return Color.rgb(Color.red(c) > 200 ? 255 : 0, Color.green(c) > 200 ? 255 : 0, Color.blue(c) > 200 ? 255 : 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** what the page's JavaScript hands the bridge: a map read from JSON */
    public static final class JsonMap implements ReadableMap {
        private final JSONObject json;

        public JsonMap(JSONObject json) {
            this.json = json;
        }

        @Override public boolean hasKey(String name) { return json.has(name); }
        @Override public boolean isNull(String name) { return json.isNull(name); }
        @Override public boolean getBoolean(String name) { return json.optBoolean(name); }
        @Override public double getDouble(String name) { return json.optDouble(name); }
        @Override public int getInt(String name) { return json.optInt(name); }
        @Override public String getString(String name) { return json.optString(name); }
        @Override public ReadableArray getArray(String name) { return new JsonArray(json.optJSONArray(name)); }
        @Override public ReadableMap getMap(String name) { return new JsonMap(json.optJSONObject(name)); }
        @Override public ReadableType getType(String name) { return typeOf(json.opt(name)); }

        @Override
        public ReadableMapKeySetIterator keySetIterator() {
            Iterator<String> keys = json.keys();
            return new ReadableMapKeySetIterator() {
                @Override public boolean hasNextKey() { return keys.hasNext(); }
                @Override public String nextKey() { return keys.next(); }
            };
        }
    }

    private static final class JsonArray implements ReadableArray {
        private final JSONArray json;

        JsonArray(JSONArray json) {
            this.json = json;
        }

        @Override public int size() { return json.length(); }
        @Override public boolean isNull(int index) { return json.isNull(index); }
        @Override public boolean getBoolean(int index) { return json.optBoolean(index); }
        @Override public double getDouble(int index) { return json.optDouble(index); }
        @Override public int getInt(int index) { return json.optInt(index); }
        @Override public String getString(int index) { return json.optString(index); }
        @Override public ReadableArray getArray(int index) { return new JsonArray(json.optJSONArray(index)); }
        @Override public ReadableMap getMap(int index) { return new JsonMap(json.optJSONObject(index)); }
        @Override public ReadableType getType(int index) { return typeOf(json.opt(index)); }
    }

    private static ReadableType typeOf(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return ReadableType.Null;
        }
        if (value instanceof Boolean) {
            return ReadableType.Boolean;
        }
        if (value instanceof Number) {
            return ReadableType.Number;
        }
        if (value instanceof JSONObject) {
            return ReadableType.Map;
        }
        return value instanceof JSONArray ? ReadableType.Array : ReadableType.String;
    }
}
