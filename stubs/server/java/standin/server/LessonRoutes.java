/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * LessonRoutes: a bound child's lessons, as the back office arranged them (the seed's students: a student account
 * with its courses, each course's lessons and the teachers' appraisals of past ones): a course with the next
 * lesson's reminder, the lesson history, the lessons of a month, the appraisals, the courses learned and their
 * lessons with their hours; and the online service, which names the child's course adviser. Lessons fall on days
 * counted from the day the server starts, so some are always past and some to come. The JSON keys are those of
 * Subject, LessonReminder, LessonHistoryResponse, AgendaModel, CourseAppraiseModel, CourseHourModel,
 * CourseHourDetailModel and OnLineCustomBean.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class LessonRoutes {

    /** what the tab's lesson reminder shows (LessonReminder.statusCode) */
    static final int NO_TEACHER = 1;
    static final int ARRANGING = 2;
    static final int COMING = 3;
    static final int IN_CLASS = 5;
    static final int REPORT = 6;
    /** the parent may watch a lesson from this long before it starts */
    private static final long WATCH_BEFORE_MS = 20 * 60 * 1000;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");
    /** the back office's H5 pages the tab links to: a teacher's introduction, a course's score analysis */
    private static final String TEACHER_PAGE = "/h5/teachers/";
    private static final String SCORE_PAGE = "/h5/subjects/";

    /** a student account the back office made: the child's mobile and password bind it to a parent */
    static final class Student {
        String mobile;
        String password;
        String name;
        String grade;
        int gender;
        int capabilityLevel;
        String sellerName;
        String sellerMobile;
        /** the points the student holds; a bound parent can move them over (CashRoutes) */
        long points;
        List<Course> courses = new ArrayList<>();
    }

    static final class Course {
        long id;
        String subject;
        /** "regular-lesson" or "test-lesson" */
        String type;
        /** a seed teacher's id, 0 while none is matched */
        long teacherId;
        /** the kind of its lessons, as ChargeRoutes' categories name it (1 一对一, 2 小班课) */
        long hourPkgType = 1;
        List<String> teacherTags = new ArrayList<>();
        List<SeedLesson> lessons = new ArrayList<>();
    }

    static final class SeedLesson {
        long id;
        String uid;
        /** days after the server's first day (negative: before it) */
        int day;
        /** the time it starts, HH:mm */
        String at;
        /** or, for a lesson arranged at short notice: the minutes from the server's start to the lesson's */
        Integer inMinutes;
        int minutes;
        /** the teacher's appraisal of the lesson taught: what it covered; null when none */
        String knowledgePoint;
        /** the lesson's recording, as the playback reads it: {"duration": ms, "whiteboard": [[delta ms, event]...]} */
        JsonObject recording;
    }

    /** one lesson, at its time */
    private static final class Lesson {
        final Course course;
        final SeedLesson seed;
        final long start;
        final long end;

        Lesson(Course course, SeedLesson seed, long start) {
            this.course = course;
            this.seed = seed;
            this.start = start;
            this.end = start + seed.minutes * 60_000L;
        }
    }

    private final Store store;
    private final ChildRoutes children;
    private final long started = System.currentTimeMillis();

    LessonRoutes(Store store, ChildRoutes children) {
        this.store = store;
        this.children = children;
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("/parentsApp/children/subject", this::subject);
        for (Store.Teacher teacher : store.teachers.values()) {
            routes.put(TEACHER_PAGE + teacher.id, c -> teacherPage(teacher));
        }
        for (Student student : store.seed.students) {
            for (Course course : student.courses) {
                routes.put(SCORE_PAGE + course.id, c -> scorePage(student, course));
            }
        }
        routes.put("/parentsApp/course/queryHistoryLessonsList", this::history);
        routes.put("/parentsApp/lessons/monthlessons", this::month);
        routes.put("/parentsApp/message/getCourseEvaluateList", this::appraisals);
        routes.put("/parentsApp/index/getOnlineServiceInfo", this::onlineService);
        routes.put("/parentsApp/course/queryCourseKnowledgePoint", this::knowledgePoints);
        routes.put("/parentsApp/course/getLearnedCourseList", this::learnedCourses);
        routes.put("/parentsApp/course/getLearnedCourseDetail", this::learnedLessons);
    }

    /** body: pageNo (from 1), pageSize. The current child's courses with lessons learned: teacher and hours. */
    private Object learnedCourses(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        ChildRoutes.Child child = children.current(c.user);
        List<Object> list = new ArrayList<>();
        double total = 0;
        for (Course course : child == null || child.student == null ? new ArrayList<Course>() : child.student.courses) {
            double hours = 0;
            for (Lesson lesson : past(course)) {
                hours += lesson.seed.minutes / 60.0;
            }
            if (hours > 0) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("courseName", course.subject);
                m.put("stuId", child.id);
                m.put("teaId", course.teacherId);
                m.put("teacherName", teacherName(course));
                m.put("tokenCourse", hours);
                list.add(m);
                total += hours;
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("courseList", page(list, c));
        d.put("courseNum", total);
        return Call.ok(d);
    }

    /** body: stuId, teaId, courseName, pageNo (from 1), pageSize. The lessons learned in that course, latest first. */
    private Object learnedLessons(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Student student = children.studentOf(c.user);
        Course course = student == null ? null : courseOf(student, c.param("courseName"));
        List<Object> list = new ArrayList<>();
        if (course != null && course.teacherId == c.longParam("teaId", -1)) {
            for (Lesson lesson : page(past(course), c)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("courseName", course.subject);
                m.put("courseNum", lesson.seed.minutes / 60.0);
                m.put("startTime", local(lesson.start).format(MINUTE));
                m.put("endTime", local(lesson.end).format(CLOCK));
                list.add(m);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("LearnedCourseDetail", list);
        return Call.ok(d);
    }

    /** query: lessonUid. What the lesson covers, as the teacher noted it (none before it is taught). */
    private Object knowledgePoints(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Student student = children.studentOf(c.user);
        Lesson lesson = student == null ? null : lessonOf(student, c.param("lessonUid"));
        if (lesson == null) {
            return Call.fail(Call.FAILED, "课程不存在");
        }
        List<Object> items = new ArrayList<>();
        if (lesson.seed.knowledgePoint != null) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", lesson.seed.knowledgePoint);
            items.add(item);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("csItemList", items);
        return Call.ok(d);
    }

    /**
     * A recorded lesson's files, served under /static/lesson/UID/: events.json (the whiteboard's recording) and
     * audio.mp3 (its sound: silence as long as the recording, MPEG-1 layer III frames). Null for anything else.
     */
    byte[] recordingFile(String uid, String name) {
        for (Student student : store.seed.students) {
            Lesson lesson = lessonOf(student, uid);
            if (lesson == null || lesson.seed.recording == null || lesson.end > System.currentTimeMillis()) {
                continue;
            }
            if ("events.json".equals(name)) {
                return lesson.seed.recording.toString().getBytes(StandardCharsets.UTF_8);
            }
            if ("audio.mp3".equals(name)) {
                // 128 kbit/s, 44.1 kHz, mono: 417 bytes and 1152 samples a frame; zeros after the header are silence
                long frames = lesson.seed.recording.get("duration").getAsLong() * 44100 / 1152 / 1000 + 1;
                byte[] mp3 = new byte[(int) frames * 417];
                for (int i = 0; i < frames; i++) {
                    mp3[i * 417] = (byte) 0xFF;
                    mp3[i * 417 + 1] = (byte) 0xFB;
                    mp3[i * 417 + 2] = (byte) 0x90;
                    mp3[i * 417 + 3] = (byte) 0xC0;
                }
                return mp3;
            }
        }
        return null;
    }

    /** the start and end (ms) of a lesson of the student, or null */
    long[] timesOf(Student student, String uid) {
        Lesson lesson = lessonOf(student, uid);
        return lesson == null ? null : new long[] {lesson.start, lesson.end};
    }

    private Lesson lessonOf(Student student, String uid) {
        for (Course course : student.courses) {
            for (Lesson lesson : lessons(course)) {
                if (lesson.seed.uid.equals(uid)) {
                    return lesson;
                }
            }
        }
        return null;
    }

    /** body: a Subject of the tab (name). That course of the current child, with the next lesson's reminder. */
    private Object subject(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Student student = children.studentOf(c.user);
        Course course = student == null ? null : courseOf(student, c.param("name"));
        if (course == null) {
            return Call.fail(Call.FAILED, "暂无该科目的课程");
        }
        return Call.ok(subject(student, course, c.host));
    }

    /** body: subject, pageNo (from 1), pageSize. The current child's past lessons of that subject, latest first. */
    private Object history(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Student student = children.studentOf(c.user);
        Course course = student == null ? null : courseOf(student, c.param("subject"));
        List<Lesson> past = course == null ? new ArrayList<>() : past(course);
        int pageSize = Math.max(1, c.intParam("pageSize", 15));
        List<Object> page = new ArrayList<>();
        for (Lesson lesson : page(past, c)) {
            Map<String, Object> m = lessonIds(lesson);
            m.put("subject", lesson.course.subject);
            m.put("grade", student.grade);
            m.put("teacherName", teacherName(lesson.course));
            m.put("lessonType", lesson.course.type);
            m.put("startTime", String.valueOf(lesson.start));
            m.put("endTime", String.valueOf(lesson.end));
            page.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("count", page.size());
        d.put("total", past.size());
        d.put("pageCount", (past.size() + pageSize - 1) / pageSize);
        d.put("data", page);
        return Call.ok(d);
    }

    /** body: year, month (two digits). The current child's lessons of that month, by day. */
    private Object month(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        int year = c.intParam("year", -1);
        int month = c.intParam("month", -1);
        if (year < 1 || month < 1 || month > 12) {
            return Call.fail(Call.FAILED, "请选择月份");
        }
        Student student = children.studentOf(c.user);
        Map<String, List<Object>> days = new TreeMap<>();
        if (student != null) {
            for (Course course : student.courses) {
                for (Lesson lesson : lessons(course)) {
                    LocalDateTime start = local(lesson.start);
                    if (start.getYear() == year && start.getMonthValue() == month) {
                        Map<String, Object> m = lessonIds(lesson);
                        m.put("startTime", lesson.start);
                        m.put("endTime", lesson.end);
                        m.put("subject", course.subject);
                        m.put("type", "test-lesson".equals(course.type) ? "测评课" : "正式课");
                        m.put("teacherName", teacherName(course));
                        m.put("lessonType", course.type);
                        m.put("hasTeacherSummary", lesson.end <= System.currentTimeMillis() && lesson.seed.knowledgePoint != null);
                        days.computeIfAbsent(start.format(DAY), k -> new ArrayList<>()).add(m);
                    }
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> day : days.entrySet()) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("date", day.getKey());
            d.put("lessons", day.getValue());
            list.add(d);
        }
        return Call.ok(list);
    }

    /** body: pageNo (from 1), pageSize. The teachers' appraisals of the current child's past lessons, latest first. */
    private Object appraisals(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Student student = children.studentOf(c.user);
        List<Object> page = new ArrayList<>();
        for (Lesson lesson : page(student == null ? new ArrayList<>() : noted(student), c)) {
            Map<String, Object> m = lessonIds(lesson);
            m.remove("courseId");
            m.put("courseName", lesson.course.subject);
            m.put("teacherName", teacherName(lesson.course));
            m.put("startTime", local(lesson.start).format(MINUTE));
            m.put("endTime", local(lesson.end).format(CLOCK));
            m.put("knowledgePoint", lesson.seed.knowledgePoint);
            page.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("LearnedCourseDetail", page);
        return Call.ok(d);
    }

    /** The notice and the service phone of the app's configuration; the current child and its course adviser. */
    private Object onlineService(Call c) {
        Store.OnlineService service = store.seed.app.onlineService;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("notice", service == null ? null : service.notice);
        d.put("customerServicePhone", service == null ? null : service.customerServicePhone);
        ChildRoutes.Child child = c.user == null ? null : children.current(c.user);
        d.put("studentName", child == null ? null : child.name);
        if (child != null && child.student != null && child.student.sellerMobile != null) {
            Map<String, Object> seller = new LinkedHashMap<>();
            seller.put("sellerName", child.student.sellerName);
            seller.put("mobile", child.student.sellerMobile);
            d.put("mySeller", seller);
        }
        return Call.ok(d);
    }

    // ------------------------------------------------------------------ what the tab and ChildRoutes read

    /**
     * a course of the student as the tab's Subject, with the reminder of its next lesson, and the links of its score
     * analysis and its teacher's introduction on the host the app called
     */
    Map<String, Object> subject(Student student, Course course, String host) {
        long now = System.currentTimeMillis();
        List<Lesson> lessons = lessons(course);
        Lesson next = null;
        Lesson last = null;
        double consumed = 0;
        for (Lesson lesson : lessons) {
            if (lesson.end <= now) {
                last = lesson;
                consumed += lesson.seed.minutes / 60.0;
            } else if (next == null) {
                next = lesson;
            }
        }
        Store.Teacher teacher = store.teachers.get(course.teacherId);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("name", course.subject);
        s.put("type", course.type);
        s.put("consumedCourseHours", consumed);
        s.put("sellerMobile", student.sellerMobile);
        if (teacher != null) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("name", teacher.name);
            t.put("tags", course.teacherTags);
            t.put("introduceLink", "https://" + host + TEACHER_PAGE + teacher.id);
            s.put("teacher", t);
        }
        s.put("scoreAnalysisUrl", "https://" + host + SCORE_PAGE + course.id);
        Lesson shown = next != null ? next : last;
        Map<String, Object> reminder = shown == null ? new LinkedHashMap<>() : lessonIds(shown);
        int status;
        if (teacher == null) {
            status = NO_TEACHER;
        } else if (next != null) {
            status = next.start - now > WATCH_BEFORE_MS ? COMING : IN_CLASS;
        } else {
            status = last != null ? REPORT : ARRANGING;
        }
        reminder.put("statusCode", status);
        if (shown != null) {
            reminder.put("startTime", String.valueOf(shown.start));
            reminder.put("endTime", String.valueOf(shown.end));
            reminder.put("type", course.type);
            reminder.put("subject", course.subject);
        }
        s.put("lessonReminder", reminder);
        return s;
    }

    /** a teacher's introduction: the name, the subjects the teacher teaches the students, the teacher's summary */
    private Store.Page teacherPage(Store.Teacher teacher) {
        List<String> subjects = new ArrayList<>();
        for (Student student : store.seed.students) {
            for (Course course : student.courses) {
                if (course.teacherId == teacher.id && !subjects.contains(course.subject)) {
                    subjects.add(course.subject);
                }
            }
        }
        Store.Page page = new Store.Page();
        page.title = teacher.name + "老师介绍";
        page.paragraphs.add("姓名：" + teacher.name);
        page.paragraphs.add("任教科目：" + String.join("、", subjects));
        if (teacher.summary != null) {
            page.paragraphs.add(teacher.summary);
        }
        return page;
    }

    /** a course's score analysis: the student's lessons of it, what each taught one covered, the hours taken and left */
    private Store.Page scorePage(Student student, Course course) {
        int taken = 0;
        double takenHours = 0;
        int coming = 0;
        double comingHours = 0;
        List<String> lines = new ArrayList<>();
        for (Lesson lesson : lessons(course)) {
            String line = local(lesson.start).format(MINUTE) + "，" + lesson.seed.minutes + "分钟";
            if (lesson.end <= System.currentTimeMillis()) {
                taken++;
                takenHours += lesson.seed.minutes / 60.0;
                line += lesson.seed.knowledgePoint == null ? "，已上" : "，已学：" + lesson.seed.knowledgePoint;
            } else {
                coming++;
                comingHours += lesson.seed.minutes / 60.0;
                line += "，待上";
            }
            lines.add(line);
        }
        Store.Page page = new Store.Page();
        page.title = student.name + "的" + course.subject + "成绩分析";
        page.paragraphs.add("学生：" + student.name + "，" + student.grade);
        if (teacherName(course) != null) {
            page.paragraphs.add("老师：" + teacherName(course));
        }
        page.paragraphs.add("已上" + taken + "节课，" + hours(takenHours) + "课时；待上" + coming + "节课，" + hours(comingHours) + "课时");
        page.paragraphs.addAll(lines);
        return page;
    }

    /** hours as a page shows them: 2, 0.75 */
    private static String hours(double hours) {
        return java.math.BigDecimal.valueOf(hours).stripTrailingZeros().toPlainString();
    }

    /** the teachers' notes on the student's lessons taught (what each covered), latest first: "yyyy-MM-dd 科目：内容" */
    List<String> notes(Student student) {
        List<String> notes = new ArrayList<>();
        for (Lesson lesson : noted(student)) {
            notes.add(local(lesson.start).format(DAY) + " " + lesson.course.subject + "：" + lesson.seed.knowledgePoint);
        }
        return notes;
    }

    /** the lessons still to come, and their hours */
    long comingLessons(Student student) {
        long n = 0;
        for (Course course : student.courses) {
            for (Lesson lesson : lessons(course)) {
                n += lesson.end > System.currentTimeMillis() ? 1 : 0;
            }
        }
        return n;
    }

    double comingHours(Student student) {
        return comingHours(student, -1);
    }

    /** the hours of the lessons still to come of one kind (Course.hourPkgType), or of all (-1) */
    double comingHours(Student student, long kind) {
        double hours = 0;
        for (Course course : student.courses) {
            for (Lesson lesson : lessons(course)) {
                hours += lesson.end > System.currentTimeMillis() && (kind < 0 || course.hourPkgType == kind)
                        ? lesson.seed.minutes / 60.0 : 0;
            }
        }
        return hours;
    }

    // ------------------------------------------------------------------ helpers

    /** the page of a list that the body's pageNo (from 1) and pageSize ask for */
    private static <T> List<T> page(List<T> all, Call c) {
        int pageSize = Math.max(1, c.intParam("pageSize", 15));
        int from = (Math.max(1, c.intParam("pageNo", 1)) - 1) * pageSize;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size())));
    }

    /** the course's lessons taught, the latest first */
    private List<Lesson> past(Course course) {
        List<Lesson> past = new ArrayList<>();
        for (Lesson lesson : lessons(course)) {
            if (lesson.end <= System.currentTimeMillis()) {
                past.add(0, lesson);
            }
        }
        return past;
    }

    /** the student's lessons taught that the teacher noted (what each covered), the latest first */
    private List<Lesson> noted(Student student) {
        List<Lesson> noted = new ArrayList<>();
        for (Course course : student.courses) {
            for (Lesson lesson : past(course)) {
                if (lesson.seed.knowledgePoint != null) {
                    noted.add(lesson);
                }
            }
        }
        noted.sort(Comparator.comparingLong((Lesson l) -> l.start).reversed());
        return noted;
    }

    private List<Lesson> lessons(Course course) {
        List<Lesson> list = new ArrayList<>();
        for (SeedLesson seed : course.lessons) {
            if (seed.inMinutes != null) {
                list.add(new Lesson(course, seed, started + seed.inMinutes * 60_000L));
                continue;
            }
            list.add(new Lesson(course, seed, store.millisAt(seed.day, seed.at)));
        }
        list.sort(Comparator.comparingLong(l -> l.start));
        return list;
    }

    private static Course courseOf(Student student, String subject) {
        for (Course course : student.courses) {
            if (course.subject.equals(subject)) {
                return course;
            }
        }
        return null;
    }

    private String teacherName(Course course) {
        Store.Teacher teacher = store.teachers.get(course.teacherId);
        return teacher == null ? null : teacher.name;
    }

    private static Map<String, Object> lessonIds(Lesson lesson) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lessonId", lesson.seed.id);
        m.put("lessonUID", lesson.seed.uid);
        m.put("courseId", lesson.course.id);
        return m;
    }

    private static LocalDateTime local(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }
}
