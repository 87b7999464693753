/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * Store: the server's whole state, in memory. It starts from the seed file (stubs/server/data/seed.json), which
 * holds only what the company's back office creates: app releases and start-up configuration, pictures, teachers,
 * the parents' video courses, parent tests, articles, tasks, and the community's columns and banners. Everything
 * users make (devices, accounts and sessions, children, questions, answers, follows, views) is added at run time.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    // ------------------------------------------------------------------ seed (back office)

    /** The seed file's shape; Gson fills the public fields. */
    public static final class Seed {
        public App app;
        public Map<String, Picture> pictures = new LinkedHashMap<>();
        public List<Teacher> teachers = new ArrayList<>();
        public List<VideoCourse> videoCourses = new ArrayList<>();
        public List<ParentTest> parentTests = new ArrayList<>();
        public List<Article> articles = new ArrayList<>();
        public List<Task> tasks = new ArrayList<>();
        public Community community;
        /** study codes the back office handed out: each grants courses or points, once */
        public List<StudyCode> studyCodes = new ArrayList<>();
        /** the choices the parent's profile offers */
        public List<String> parentEducations = new ArrayList<>();
        public List<String> parentJobs = new ArrayList<>();
        /** the grades a child can be in, each with the subjects taught in it */
        public List<Grade> grades = new ArrayList<>();
        /** the points mall: the sign-in rules, the cash-out settings, the commodities to exchange */
        public PointsRoutes.Mall pointsMall;
        /** the course hour packages on sale, their prices and the ways to pay for them */
        public ChargeRoutes.Catalogue coursePay;
        /** the student accounts, with their courses, lessons and appraisals */
        public List<LessonRoutes.Student> students = new ArrayList<>();
    }

    public static final class Grade {
        public String grade;
        public List<String> subjects = new ArrayList<>();
    }

    public static final class App {
        public Release latestRelease;
        /** The activity themes: pictures the app shows at start, each valid between two days. */
        public List<Theme> themes = new ArrayList<>();
        public HomePage homePage;
        public LearningIntro learningIntro;
        public Page introduction;
        public OnlineService onlineService;
    }

    /** what the online service page shows besides the child's course adviser */
    public static final class OnlineService {
        public String notice;
        public String customerServicePhone;
    }

    public static final class Release {
        public int versionCode;
        public String versionName;
        public int minSupportedVersionCode;
        public String apkUrl;
        public String size;
        public String updateLog;
    }

    public static final class Theme {
        /** the first and the last day it is shown, in days after the server's first day (negative: before it) */
        public Integer from;
        public Integer until;
        /** as the app's ConfigurationInfoBean has them (kept as JSON, so numbers stay as written) */
        public JsonObject welcomeWindow;
        public JsonObject adWindow;
        public JsonObject footerNavigation;

        boolean activeOn(LocalDate firstDay, LocalDate day) {
            return (from == null || !day.isBefore(firstDay.plusDays(from)))
                    && (until == null || !day.isAfter(firstDay.plusDays(until)));
        }
    }

    public static final class HomePage {
        public boolean showFloatBtn;
        public String floatBtnImage;
        public List<Banner> banners = new ArrayList<>();
        public String specialTitle;
        /** community sections shown as the special area */
        public List<Long> specialSectionIds = new ArrayList<>();
        /** video courses put on the home page */
        public List<String> topVideoCourseIds = new ArrayList<>();
        public int topTopicsPageSize = 10;
    }

    public static final class LearningIntro {
        public String title;
        public String subtitle;
        public String img;
        public String video;
        /** a format with one %d: the number of children learning with the company */
        public String learningCountFormat;
        public String defaultHeadImg;
        public String buttonDescription;
        public String inviteFriendsUrl;
    }

    public static final class Page {
        public String path;
        public String title;
        public List<String> paragraphs = new ArrayList<>();
    }

    public static final class Picture {
        public String color;
        public int width = 64;
        public int height = 64;
    }

    public static final class Banner {
        public String title;
        public String image;
        public String link;
        public String eventId;
    }

    public static final class Teacher {
        public long id;
        public String name;
        public String avatar;
        public String summary;
    }

    public static final class VideoCourse {
        public String id;
        public String name;
        public long teacherId;
        public String pics;
        public String summary;
        /** free to enrol; any other course is opened with a redeem code */
        public boolean free;
        public List<Lesson> lessons = new ArrayList<>();

        /** live from its first lesson's start to its last lesson's end (0 with no lessons) */
        long liveBeginMillis(Store store) {
            return lessons.stream().mapToLong(l -> l.beginMillis(store)).min().orElse(0);
        }

        long liveEndMillis(Store store) {
            return lessons.stream().mapToLong(l -> l.endMillis(store)).max().orElse(0);
        }
    }

    /** one lesson of a video course: live between begin and end, then played on demand from its recordings */
    public static final class Lesson {
        public int id;
        public String subject;
        /** days after the server's first day (negative: before it), the time it starts (HH:mm), its length */
        public int day;
        public String at;
        public int minutes;
        public List<String> vods = new ArrayList<>();

        long beginMillis(Store store) {
            return store.millisAt(day, at);
        }

        long endMillis(Store store) {
            return beginMillis(store) + minutes * 60_000L;
        }
    }

    public static final class ParentTest {
        public String id;
        public String title;
        public String image;
        public String link;
        public String reportLink;
    }

    public static final class Article {
        public long articleId;
        public String title;
        public String cover;
        public String labelNames;
    }

    public static final class Task {
        public String taskName;
        public String subtitle;
        public String image;
        /** what earns the task's points (MyTaskActivity opens the screen for it); the app's MyTaskBean keys */
        public String pointPolicy;
        public String category;
        /** the points one completion earns (a sign-in earns what the sign-in rules give) */
        public long earnPoints;
        public List<String> rules = new ArrayList<>();
    }

    public static final class StudyCode {
        public String code;
        public long groupId;
        public String title;
        public String titleRemarks;
        /** video courses the code grants */
        public List<String> courseIds = new ArrayList<>();
        /** points the code grants */
        public long points;
        /** last day it can be redeemed, in days after the server's first day (negative: before it), or null */
        public Integer validUntil;
        /** a code made for one customer only (shown in the exclusive style) */
        public boolean exclusive;
    }

    public static final class Community {
        public String shareUrl;
        public List<Banner> banners = new ArrayList<>();
        /** after how many answers the strip of recommended sections is shown in the home feed */
        public int sectionsIndex = 3;
        public List<Category> categories = new ArrayList<>();
    }

    /** a first-level column of the left menu, holding sections */
    public static final class Category {
        public long id;
        public String name;
        public List<Section> sections = new ArrayList<>();
    }

    /** a section (second-level column) of the community; questions are asked in a section */
    public static final class Section {
        public long id;
        public String name;
        public String summary;
        public String recommendLogo;
        public String background;
        public String icon;
        public boolean recommended;
        /** set for a section of one city only */
        public String prov;
        public String city;
        public transient long categoryId;

        boolean visibleIn(String askedProv, String askedCity) {
            if (city == null || city.isEmpty()) {
                return true;
            }
            return city.equals(askedCity) && (prov == null || prov.isEmpty() || prov.equals(askedProv));
        }
    }

    // ------------------------------------------------------------------ run-time state (users)

    public static final class User {
        public long id;
        public String mobile;
        public String nickName;
        public String avatar;
        public String level;
        public String parentName;
        public String parentJob;
        public String parentEducation;
        public String introduction;
        /** the city the parent chose for the community */
        public String prov;
        public String city;
        /** the password the user registered (or last set), as typed; login checks it */
        public String password;
    }

    public static final class Question {
        public long id;
        public long sectionId;
        public long userId;
        public String title;
        public String content;
        public List<String> pictures = new ArrayList<>();
        public String prov;
        public String city;
        public long createdAt;
        public long viewCounts;
        public final Set<Long> favouredBy = new HashSet<>();
    }

    public static final class Answer {
        public long id;
        public long questionId;
        public long userId;
        public String content;
        public List<String> pictures = new ArrayList<>();
        public long createdAt;
        public final Set<Long> agreedBy = new HashSet<>();
        public final Set<Long> opposedBy = new HashSet<>();
    }

    public final Seed seed;
    public final Map<Long, Section> sections = new LinkedHashMap<>();
    public final Map<String, VideoCourse> videoCourses = new LinkedHashMap<>();
    public final Map<Long, Teacher> teachers = new HashMap<>();

    /** devices that reported their first start: uuid -> channel */
    public final Map<String, String> activatedDevices = new LinkedHashMap<>();
    public final Map<Long, User> users = new LinkedHashMap<>();
    /** the last SMS verification code sent to a mobile (what the phone received): mobile -> code */
    public final Map<String, String> sentCodes = new HashMap<>();
    /** session id (the Cookie sessionid) -> user id */
    public final Map<String, Long> sessions = new HashMap<>();
    /** children bound to a parent: parent user id -> child names */
    public final Map<Long, List<String>> children = new HashMap<>();
    public final Map<Long, Question> questions = new LinkedHashMap<>();
    public final Map<Long, Answer> answers = new LinkedHashMap<>();
    /** section id -> user ids following it */
    public final Map<Long, Set<Long>> sectionFollowers = new HashMap<>();
    /** parents a parent follows: follower's user id -> followed user ids */
    public final Map<Long, Set<Long>> follows = new HashMap<>();
    /** invitations to answer a question, oldest first (CommunityPeopleRoutes) */
    public final List<Invite> invites = new ArrayList<>();
    /** pictures the parents uploaded (an avatar, a picture in an answer): file name -> its bytes, served under /upload/ */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** reports of a question or an answer the parents sent, oldest first */
    public final List<Report> reports = new ArrayList<>();

    public static final class Invite {
        public long id;
        public long questionId;
        public long invitedBy;
        public long beInvited;
        public long at;
    }

    public static final class Report {
        /** "question" or "answer" */
        public String kind;
        public long targetId;
        public long userId;
        public String reason;
        public long at;
    }

    /** keeps a parent's report of a question or an answer */
    void report(String kind, long targetId, long userId, String reason) {
        Report report = new Report();
        report.kind = kind;
        report.targetId = targetId;
        report.userId = userId;
        report.reason = reason;
        report.at = System.currentTimeMillis();
        reports.add(report);
    }

    /** video course id -> user ids enrolled */
    public final Map<String, Set<Long>> enrolments = new HashMap<>();
    /** parent test id -> user ids that took it */
    public final Map<String, Set<Long>> testTakers = new HashMap<>();
    public final Map<Long, Long> articleViews = new HashMap<>();
    /** points a user holds (earned by tasks, spent in the points mall) */
    public final Map<Long, Long> points = new HashMap<>();
    /** what happened lately, newest last (an exchange, a redeemed code ...), shown as notices */
    public final List<String> noticeRecords = new ArrayList<>();
    /** study codes redeemed: code -> who and when (a code redeems once) */
    public final Map<String, Redemption> redemptions = new LinkedHashMap<>();

    /** every change of a user's points, oldest first: what the points details list */
    public final List<PointsEntry> pointsLedger = new ArrayList<>();

    public static final class PointsEntry {
        public long userId;
        /** earned (positive) or spent (negative) */
        public long points;
        public String description;
        /** the task (pointPolicy) that earned them, or null */
        public String policy;
        public long at;
    }

    /** adds (or, negative, takes) a user's points and records it in the ledger */
    public void addPoints(long userId, long points, String description, String policy) {
        this.points.merge(userId, points, Long::sum);
        PointsEntry entry = new PointsEntry();
        entry.userId = userId;
        entry.points = points;
        entry.description = description;
        entry.policy = policy;
        entry.at = System.currentTimeMillis();
        pointsLedger.add(entry);
    }

    /** feedback the parents sent from the settings (SettingsRoutes), oldest first */
    public final List<Feedback> feedbacks = new ArrayList<>();
    /** the community messages a user has read: user id -> message id -> when (SettingsRoutes) */
    public final Map<Long, Map<String, Long>> messagesRead = new HashMap<>();

    public static final class Feedback {
        public long userId;
        public String text;
        public String device;
        public long at;
    }

    /** free trial lessons booked (BookingRoutes), oldest first */
    public final List<Booking> bookings = new ArrayList<>();

    public static final class Booking {
        public long userId;
        public String mobile;
        public String studentName;
        public String grade;
        public String subject;
        public String channel;
        public long at;
    }

    public static final class Redemption {
        public String code;
        public long userId;
        public long at;
    }

    /** the day the server starts: the seed's days (lessons, themes, study codes) count from it */
    public final LocalDate firstDay = LocalDate.now();

    /** the time (ms) at a clock time (HH:mm) of a day after the server's first day (negative: before it) */
    long millisAt(int day, String time) {
        return LocalDateTime.of(firstDay.plusDays(day), LocalTime.parse(time))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private Store(Seed seed) {
        this.seed = seed;
        for (Category category : seed.community.categories) {
            for (Section section : category.sections) {
                section.categoryId = category.id;
                sections.put(section.id, section);
            }
        }
        for (VideoCourse course : seed.videoCourses) {
            videoCourses.put(course.id, course);
        }
        for (Teacher teacher : seed.teachers) {
            teachers.put(teacher.id, teacher);
        }
    }

    public static Store load(Path seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            return new Store(gson().fromJson(reader, Seed.class));
        }
    }

    public static Store load(InputStream seed) throws IOException {
        try (Reader reader = new InputStreamReader(seed, StandardCharsets.UTF_8)) {
            return new Store(gson().fromJson(reader, Seed.class));
        }
    }

    static Gson gson() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }

    /** the user a request's session belongs to, or null when logged out */
    public User userOfSession(String sessionId) {
        Long id = sessionId == null ? null : sessions.get(sessionId);
        return id == null ? null : users.get(id);
    }

    public int childrenCount() {
        int n = 0;
        for (List<String> list : children.values()) {
            n += list.size();
        }
        return n;
    }
}
