/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * ChildRoutes: a parent's children (ZMParentsApiInterface and ZMParemtsAmApiInterface, base https://parent-app.example/):
 * the grades and subjects a child can be in (from the seed's grades), binding and unbinding a child, the current
 * child's details, the list of the parent's children and switching between them, and the logged-in part of the
 * learning tab (/parentsApp/children/index). The JSON keys are those of the app's beans (GradeBean, ChildInfoBean,
 * ChildListBean, LearningInfoNewModel's ChildInfo).
 *
 * A child is known to the server once a free trial lesson is booked for it (BookingRoutes, which the add-child form
 * calls too): the child then belongs to the account of the mobile it was booked with, and becomes that parent's
 * current child if the parent had none. The child's account is that mobile and the account's password: another
 * parent binds the child with them. Such a child has no lessons yet (a course adviser arranges the trial lesson), so
 * the learning tab shows the child with no courses. The seed's students (LessonRoutes) are children too: their
 * account is the student's mobile and password, and once bound the tab shows their courses and links the back
 * office's H5 pages of them: the capability evaluation and the teachers' notes here, a course's score analysis and
 * its teacher's introduction in LessonRoutes.
 */
package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ChildRoutes {

    static final String WRONG_ACCOUNT = "孩子账号或密码错误";
    static final String NO_CHILD = "该账号下还没有孩子";
    static final String ALREADY_BOUND = "该孩子已绑定";
    static final String NOT_YOUR_CHILD = "未找到该孩子";
    /** gender as the app reads it: 1 boy, 0 girl, anything else unknown (the forms do not ask) */
    private static final int GENDER_UNKNOWN = -1;
    /** the back office's H5 pages of a student: CHILD_PAGE + id + "/evaluation" and "/note" */
    private static final String CHILD_PAGE = "/h5/children/";

    /** a child, with the parents bound to it */
    static final class Child {
        long id;
        String name;
        String grade;
        String province;
        String city;
        String area;
        /** the mobile of the child's account (the one the child was booked with) */
        String mobile;
        /** the back office's student account, for a child of the seed */
        LessonRoutes.Student student;
        final Set<Long> parents = new LinkedHashSet<>();
    }

    private final Store store;
    private final AccountRoutes accounts;
    /** every child the server knows, by id */
    private final Map<Long, Child> children = new LinkedHashMap<>();
    /** parent user id -> the ids of the parent's children, in the order they were bound */
    private final Map<Long, List<Long>> bound = new HashMap<>();
    /** parent user id -> the id of the child the parent's screens show */
    private final Map<Long, Long> currentChild = new HashMap<>();
    private long lastChildId = 20000;
    private final LessonRoutes lessons;

    ChildRoutes(Store store, AccountRoutes accounts) {
        this.store = store;
        this.accounts = accounts;
        this.lessons = new LessonRoutes(store, this);
        for (LessonRoutes.Student student : store.seed.students) {
            Child child = new Child();
            child.id = ++lastChildId;
            child.name = student.name;
            child.grade = student.grade;
            child.mobile = student.mobile;
            child.student = student;
            children.put(child.id, child);
        }
    }

    /** Registered after ParentsAppRoutes and BookingRoutes: it adds the child to their answers. */
    void register(Map<String, StandInServer.Route> routes) {
        routes.put("/parentsApp/children/gradeSubjectInfo", this::getGrade);
        routes.put("/parentsApp/parents/bindStudent", this::bindChild);
        routes.put("/parentsApp/parents/unBindStudent", this::unBindChild);
        routes.put("/parentsApp/children/getChildMessage", this::getChildInfo);
        routes.put("/parentsApp/children/getChildList", this::getChildList);
        routes.put("/parentsApp/children/switchChild", this::switchChild);
        for (Child child : children.values()) {
            if (child.student == null) {
                continue;
            }
            // the seed's students' pages, whom the teachers have rated
            routes.put(CHILD_PAGE + child.id + "/evaluation", c -> evaluationPage(child));
            routes.put(CHILD_PAGE + child.id + "/note", c -> notePage(child));
        }
        lessons.register(routes);
        StandInServer.Route booking = routes.get("/parentsApp/children/bookFreeLesson");
        if (booking != null) {
            routes.put("/parentsApp/children/bookFreeLesson", c -> bookFreeLesson(c, booking));
        }
        StandInServer.Route learningInfo = routes.get("/parentsApp/children/index");
        if (learningInfo != null) {
            routes.put("/parentsApp/children/index", c -> getLearningInfoNewModel(c, learningInfo));
        }
    }

    // ------------------------------------------------------------------ endpoints

    /** the grades and the subjects of each (GradeBean) */
    private Object getGrade(Call c) {
        List<Object> data = new ArrayList<>();
        for (Store.Grade grade : store.seed.grades) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("grade", grade.grade);
            g.put("subject", grade.subjects);
            data.add(g);
        }
        return Call.ok(data);
    }

    /**
     * body: name, grade, weakSubject, province, city, area (the add-child form), mobile. The booking itself is
     * BookingRoutes'; once it is taken, the child belongs to the account of the booked mobile.
     */
    @SuppressWarnings("unchecked")
    private Object bookFreeLesson(Call c, StandInServer.Route booking) throws Exception {
        Object reply = booking.handle(c);
        if (!(reply instanceof Map) || !Integer.valueOf(Call.OK).equals(((Map<String, Object>) reply).get("code"))) {
            return reply;
        }
        Object data = ((Map<String, Object>) reply).get("data");
        String mobile = data instanceof Map ? (String) ((Map<String, Object>) data).get("mobile") : null;
        Store.User parent = c.user != null ? c.user : accounts.userByMobile(mobile);
        if (parent == null) {
            return reply;
        }
        Child child = new Child();
        child.id = ++lastChildId;
        child.name = c.param("name").trim();
        child.grade = c.param("grade");
        child.province = c.param("province");
        child.city = c.param("city");
        child.area = c.param("area");
        child.mobile = mobile != null ? mobile : parent.mobile;
        children.put(child.id, child);
        bind(parent, child);
        return reply;
    }

    /** body: mobile, password (RSA) of the child's account. Binds the account's children to the parent. */
    private Object bindChild(Call c) throws Exception {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        String mobile = c.param("mobile");
        Store.User account = accounts.userByMobile(mobile);
        String password = AccountRoutes.decrypt(c.param("password"));
        List<Child> found = new ArrayList<>();
        for (Child child : children.values()) {
            // a student account binds with the student's password, a parent's account with the parent's
            String expected = child.student != null ? child.student.password : account != null ? account.password : null;
            if (child.mobile.equals(mobile) && password != null && password.equals(expected)) {
                found.add(child);
            }
        }
        if (found.isEmpty() && (account == null || password == null || !password.equals(account.password))) {
            return Call.fail(Call.FAILED, WRONG_ACCOUNT);
        }
        if (found.isEmpty()) {
            return Call.fail(Call.FAILED, NO_CHILD);
        }
        boolean bound = false;
        for (Child child : found) {
            if (!child.parents.contains(c.user.id)) {
                bind(c.user, child);
                bound = true;
            }
        }
        if (!bound) {
            return Call.fail(Call.FAILED, ALREADY_BOUND);
        }
        return Call.ok(new LinkedHashMap<String, Object>());
    }

    /** query: studentId. The parent lets go of the child; the next one left becomes current. */
    private Object unBindChild(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Child child = childOf(c.user, c.param("studentId"));
        if (child == null) {
            return Call.fail(Call.FAILED, NOT_YOUR_CHILD);
        }
        child.parents.remove(c.user.id);
        bound.get(c.user.id).remove(child.id);
        List<String> names = store.children.get(c.user.id);
        if (names != null) {
            names.remove(child.name);
        }
        if (Long.valueOf(child.id).equals(currentChild.get(c.user.id))) {
            currentChild.remove(c.user.id);
            List<Child> left = childrenOf(c.user);
            if (!left.isEmpty()) {
                currentChild.put(c.user.id, left.get(0).id);
            }
        }
        Child current = current(c.user);
        return Call.ok(current == null ? null : childInfo(current));
    }

    /** the current child's details (ChildInfoBean) */
    private Object getChildInfo(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Child child = current(c.user);
        if (child == null) {
            return Call.fail(Call.FAILED, NO_CHILD);
        }
        return Call.ok(childInfo(child));
    }

    /** the parent's children (ChildListBean), the current one marked */
    private Object getChildList(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Child current = current(c.user);
        List<Object> list = new ArrayList<>();
        for (Child child : childrenOf(c.user)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("stuId", String.valueOf(child.id));
            item.put("name", child.name);
            item.put("gender", gender(child));
            // the subjects the child learns with the company
            int subjects = child.student == null ? 0 : child.student.courses.size();
            item.put("subjectNum", subjects);
            item.put("isCurrent", child == current);
            item.put("isNewStudent", subjects == 0);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("childList", list);
        return Call.ok(data);
    }

    /** query: stuId. The parent's screens show that child from now on. */
    private Object switchChild(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Child child = childOf(c.user, c.param("stuId"));
        if (child == null) {
            return Call.fail(Call.FAILED, NOT_YOUR_CHILD);
        }
        currentChild.put(c.user.id, child.id);
        return Call.ok(childInfo(child));
    }

    /**
     * The learning tab: ParentsAppRoutes' answer (the introduction, how many children learn, hasChildNum), counting
     * each child once, and for a parent with a child, the current child and what the server knows of the child's
     * courses: none yet.
     */
    @SuppressWarnings("unchecked")
    private Object getLearningInfoNewModel(Call c, StandInServer.Route base) throws Exception {
        Object reply = base.handle(c);
        if (!(reply instanceof Map) || !(((Map<String, Object>) reply).get("data") instanceof Map)) {
            return reply;
        }
        Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) reply).get("data");
        if (data.get("learningCountPanel") instanceof Map) {
            // a child bound to two parents is one child learning
            long learning = children.values().stream().filter(child -> !child.parents.isEmpty()).count();
            ((Map<String, Object>) data.get("learningCountPanel")).put("learningCountStr",
                    String.format(store.seed.app.learningIntro.learningCountFormat, learning));
        }
        Child child = c.user == null ? null : current(c.user);
        if (child == null) {
            return reply;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", child.name);
        info.put("grade", child.grade);
        info.put("gender", gender(child));
        info.put("mobile", child.mobile);
        // the level the teachers rated; none for a child with no lessons
        info.put("capabilityLevel", child.student == null ? 0 : child.student.capabilityLevel);
        if (child.student != null) {
            // a student's evaluation and the teachers' notes; a child added through the form has none yet
            List<String> notes = lessons.notes(child.student);
            if (!notes.isEmpty()) {
                info.put("note", "最近一课：" + notes.get(0));
            }
            info.put("noteLink", "https://" + c.host + CHILD_PAGE + child.id + "/note");
            info.put("capabilityEvaluationUrl", "https://" + c.host + CHILD_PAGE + child.id + "/evaluation");
        }
        data.put("childInfo", info);
        List<Object> subjects = new ArrayList<>();
        if (child.student != null && !child.student.courses.isEmpty()) {
            // a child with courses: the tab lists them instead of the introduction
            data.remove("adPanel");
            for (LessonRoutes.Course course : child.student.courses) {
                subjects.add(lessons.subject(child.student, course, c.host));
            }
            data.put("firstSubject", subjects.get(0));
        }
        data.put("leftCourseHours", child.student == null ? 0 : lessons.comingHours(child.student));
        data.put("leftCourseCount", child.student == null ? 0 : lessons.comingLessons(child.student));
        data.put("subjects", subjects);
        return reply;
    }

    /** a student's capability evaluation: the name, the grade and the level the teachers rated (of 5 stars) */
    private static Store.Page evaluationPage(Child child) {
        Store.Page page = new Store.Page();
        page.title = child.name + "的能力测评";
        page.paragraphs.add("姓名：" + child.name);
        page.paragraphs.add("年级：" + child.grade);
        page.paragraphs.add("老师评定的能力等级：" + child.student.capabilityLevel + "星（共5星）");
        return page;
    }

    /** a student's note: the teachers' notes on the lessons taught, latest first */
    private Store.Page notePage(Child child) {
        Store.Page page = new Store.Page();
        page.title = child.name + "的学习笔记";
        List<String> notes = lessons.notes(child.student);
        page.paragraphs.add(child.name + "，" + child.grade);
        page.paragraphs.addAll(notes.isEmpty() ? List.of("老师还没有记录") : notes);
        return page;
    }

    // ------------------------------------------------------------------ helpers

    private void bind(Store.User parent, Child child) {
        child.parents.add(parent.id);
        bound.computeIfAbsent(parent.id, k -> new ArrayList<>()).add(child.id);
        store.children.computeIfAbsent(parent.id, k -> new ArrayList<>()).add(child.name);
        currentChild.putIfAbsent(parent.id, child.id);
    }

    List<Child> childrenOf(Store.User parent) {
        // bind and unbind keep this list and the children's parents together
        List<Child> list = new ArrayList<>();
        for (long id : bound.getOrDefault(parent.id, new ArrayList<>())) {
            list.add(children.get(id));
        }
        return list;
    }

    LessonRoutes lessons() {
        return lessons;
    }

    /** the back office's student account of the parent's current child, or null */
    LessonRoutes.Student studentOf(Store.User parent) {
        Child child = current(parent);
        return child == null ? null : child.student;
    }

    Child current(Store.User parent) {
        Long id = currentChild.get(parent.id);
        Child child = id == null ? null : children.get(id);
        return child != null && child.parents.contains(parent.id) ? child : null;
    }

    private Child childOf(Store.User parent, String id) {
        try {
            Child child = id == null ? null : children.get(Long.parseLong(id.trim()));
            return child != null && child.parents.contains(parent.id) ? child : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int gender(Child child) {
        return child.student == null ? GENDER_UNKNOWN : child.student.gender;
    }

    /** ChildInfoBean */
    private static Map<String, Object> childInfo(Child child) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("gender", gender(child));
        info.put("name", child.name);
        info.put("grade", child.grade);
        info.put("mobile", child.mobile);
        info.put("city", join(child.province, child.city, child.area));
        return info;
    }

    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                text.append(part);
            }
        }
        return text.toString();
    }
}
