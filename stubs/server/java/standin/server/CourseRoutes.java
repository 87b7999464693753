/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * CourseRoutes: the parents' video courses beyond the list (ZMParemtsAmApiInterface: getCourseDetail, enrollCourse,
 * getMyCourse, updateWatchHistroy) and each course's introduction page (an HTML page the detail's first tab loads).
 * The courses, their lessons and teachers come from the seed; who enrolled is Store.enrolments (a redeemed code
 * enrols too); what a user watched is kept here. The JSON keys are those of CourseDetailBean, ParentsCourseBean and
 * UpdateWatchHistroy. A lesson's state follows the clock: not begun (1), live (2), ended with recordings to play
 * on demand (3), ended without (4). A logged-in parent is handed each lesson's chat room (ChatRooms) with the
 * parent's chat id and token.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CourseRoutes {

    private static final String INTRO_PATH = "/h5/courses/";

    /** what a user watched of a course: the lesson watched last, and lesson id -> viewed (0/1) */
    private static final class WatchRecord {
        int lastLessonId;
        final Map<Integer, Long> viewed = new LinkedHashMap<>();
    }

    private final Store store;
    /** video course id -> user id -> watch record */
    private final Map<String, Map<Long, WatchRecord>> watchRecords = new HashMap<>();

    private final ChatRooms chat;

    CourseRoutes(Store store, ChatRooms chat) {
        this.store = store;
        this.chat = chat;
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("/parentsApp/openapp/commodity/info", this::getCourseDetail);
        routes.put("/parentsApp/openapp/commodity/signUp", this::enrollCourse);
        routes.put("/parentsApp/openapp/commodity/mines", this::getMyCourse);
        routes.put("/parentsApp/openapp/video/record", this::updateWatchHistroy);
        for (Store.VideoCourse course : store.videoCourses.values()) {
            routes.put(INTRO_PATH + course.id, c -> introduction(course));
        }
    }

    /** query: cid. The course with its lessons, whether the user enrolled, and what the user watched. */
    private Object getCourseDetail(Call c) {
        Store.VideoCourse course = store.videoCourses.get(c.param("cid"));
        if (course == null) {
            return Call.fail(Call.FAILED, "课程不存在");
        }
        Long uid = c.userId();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("pics", course.pics);
        info.put("sells", String.valueOf(enrolled(course).size()));
        info.put("free", course.free);
        WatchRecord record = uid == null ? null : recordsOf(course).get(uid);
        // the app reads a progress without cid as "nothing watched yet"
        info.put("videoProgress", record == null ? new LinkedHashMap<String, Object>() : progress(course, record));
        info.put("intro", "https://" + c.host + INTRO_PATH + course.id);
        List<Object> lessons = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < course.lessons.size(); i++) {
            Store.Lesson lesson = course.lessons.get(i);
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("lessonId", lesson.id);
            l.put("orderStr", "第" + (i + 1) + "节");
            l.put("lessonSubject", lesson.subject);
            l.put("scheduleStartTime", lesson.beginMillis(store));
            l.put("scheduleEndTime", lesson.endMillis(store));
            l.put("status", status(lesson, now));
            l.put("shareUrl", "https://" + c.host + INTRO_PATH + course.id);
            l.put("vods", lesson.vods);
            if (uid != null) {
                Map<String, Object> room = new LinkedHashMap<>();
                room.put("chatRoomAdd", chat.address());
                room.put("chatId", String.valueOf(uid));
                room.put("chatToken", chat.tokenOf(uid));
                room.put("newChatroomId", "lesson-" + lesson.id);
                room.put("httpPullUrl", "https://" + c.host + "/static/video/live-" + lesson.id + ".mp4");
                l.put("enterChatRoomInfoDto", room);
            }
            lessons.add(l);
        }
        info.put("lessons", lessons);

        Map<String, Object> sku = new LinkedHashMap<>();
        sku.put("hadBought", uid != null && enrolled(course).contains(uid) ? 1 : 0);
        Map<String, Object> purchase = new LinkedHashMap<>();
        purchase.put("skus", Collections.singletonList(sku));

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("purchaseSkuChooseInfo", purchase);
        data.put("commodityInfoForAppDto", info);
        return Call.ok(data);
    }

    /** query: cid. Enrols the user in a free course; a paid one is opened by redeeming a code. */
    private Object enrollCourse(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Store.VideoCourse course = store.videoCourses.get(c.param("cid"));
        if (course == null) {
            return Call.fail(Call.FAILED, "课程不存在");
        }
        if (!course.free) {
            return Call.fail(Call.FAILED, "该课程需使用兑换码报名");
        }
        store.enrolments.computeIfAbsent(course.id, k -> new HashSet<>()).add(c.user.id);
        return Call.ok(new LinkedHashMap<String, Object>());
    }

    /** body: pageNo (from 1), pageSize. The courses the user enrolled in, with what the user watched of each. */
    private Object getMyCourse(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        int pageSize = Math.max(1, c.intParam("pageSize", 10));
        int pageNo = Math.max(1, c.intParam("pageNo", 1));
        List<Store.VideoCourse> mine = new ArrayList<>();
        for (Store.VideoCourse course : store.videoCourses.values()) {
            if (enrolled(course).contains(c.user.id)) {
                mine.add(course);
            }
        }
        List<Object> data = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) {
            Store.VideoCourse course = mine.get(i);
            Store.Teacher teacher = store.teachers.get(course.teacherId);
            WatchRecord record = recordsOf(course).get(c.user.id);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", course.id);
            d.put("commodityName", course.name);
            d.put("pics", course.pics);
            d.put("teacherName", teacher == null ? "" : teacher.name);
            d.put("liveBeginTime", course.liveBeginMillis(store));
            d.put("liveEndTime", course.liveEndMillis(store));
            d.put("sells", String.valueOf(enrolled(course).size()));
            d.put("hadBought", 1);
            d.put("videoProgress", record == null ? null : progress(course, record));
            data.add(d);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageCount", (mine.size() + pageSize - 1) / pageSize);
        page.put("data", data);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("commoditiespage", page);
        return Call.ok(bean);
    }

    /**
     * body: {cid, last: {lessonId}, progress: [{lessonId, view}]}. Records what an enrolled user watched: the lesson
     * watched last, and the lessons viewed (a lesson once viewed stays viewed). Returns the record as kept.
     */
    private Object updateWatchHistroy(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Store.VideoCourse course = store.videoCourses.get(c.param("cid"));
        if (course == null) {
            return Call.fail(Call.FAILED, "课程不存在");
        }
        if (!enrolled(course).contains(c.user.id)) {
            return Call.fail(Call.FAILED, "未报名该课程，请先报名");
        }
        WatchRecord record = recordsOf(course).computeIfAbsent(c.user.id, k -> new WatchRecord());
        JsonElement last = c.body.get("last");
        if (last != null && last.isJsonObject() && last.getAsJsonObject().has("lessonId")) {
            int lessonId = last.getAsJsonObject().get("lessonId").getAsInt();
            if (lessonOf(course, lessonId) != null) {
                record.lastLessonId = lessonId;
            }
        }
        JsonElement progress = c.body.get("progress");
        if (progress != null && progress.isJsonArray()) {
            for (JsonElement e : (JsonArray) progress) {
                JsonObject p = e.getAsJsonObject();
                if (!p.has("lessonId") || lessonOf(course, p.get("lessonId").getAsInt()) == null) {
                    continue;
                }
                int lessonId = p.get("lessonId").getAsInt();
                long view = p.has("view") && !p.get("view").isJsonNull() && p.get("view").getAsLong() > 0 ? 1 : 0;
                record.viewed.put(lessonId, Math.max(view, record.viewed.getOrDefault(lessonId, 0L)));
            }
        }
        return Call.ok(progress(course, record));
    }

    /** the course's introduction page: its title, teacher and summary */
    private Object introduction(Store.VideoCourse course) {
        Store.Teacher teacher = store.teachers.get(course.teacherId);
        Store.Page page = new Store.Page();
        page.title = course.name;
        if (teacher != null) {
            page.paragraphs.add("主讲老师：" + teacher.name);
            page.paragraphs.add(teacher.summary);
        }
        page.paragraphs.add(course.summary);
        for (int i = 0; i < course.lessons.size(); i++) {
            page.paragraphs.add("第" + (i + 1) + "节　" + course.lessons.get(i).subject);
        }
        return page;
    }

    // ------------------------------------------------------------------ helpers

    private Set<Long> enrolled(Store.VideoCourse course) {
        return store.enrolments.getOrDefault(course.id, Collections.emptySet());
    }

    private Map<Long, WatchRecord> recordsOf(Store.VideoCourse course) {
        return watchRecords.computeIfAbsent(course.id, k -> new HashMap<>());
    }

    /** a watch record in UpdateWatchHistroy's shape, every lesson of the course listed */
    private static Map<String, Object> progress(Store.VideoCourse course, WatchRecord record) {
        Map<String, Object> last = new LinkedHashMap<>();
        last.put("lessonId", record.lastLessonId);
        List<Object> progress = new ArrayList<>();
        for (Store.Lesson lesson : course.lessons) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("lessonId", lesson.id);
            p.put("view", record.viewed.getOrDefault(lesson.id, 0L));
            progress.add(p);
        }
        Map<String, Object> history = new LinkedHashMap<>();
        history.put("cid", Long.parseLong(course.id));
        history.put("last", last);
        history.put("progress", progress);
        return history;
    }

    private static Store.Lesson lessonOf(Store.VideoCourse course, int lessonId) {
        for (Store.Lesson lesson : course.lessons) {
            if (lesson.id == lessonId) {
                return lesson;
            }
        }
        return null;
    }

    private int status(Store.Lesson lesson, long now) {
        if (now < lesson.beginMillis(store)) {
            return 1;
        }
        if (now <= lesson.endMillis(store)) {
            return 2;
        }
        return lesson.vods.isEmpty() ? 4 : 3;
    }
}
