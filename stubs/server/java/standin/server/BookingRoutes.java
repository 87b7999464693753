/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * BookingRoutes: the free trial lesson (ZMParemtsAmApiInterface, base https://parent-app.example/): the booking
 * form's grades and subjects (from the seed's grades), and the booking itself. The JSON keys are those of the app's
 * beans (BookingInfoBean, GradeInfoBean, BookBean).
 *
 * A visitor books with the SMS code sent to the mobile (codeType booking, by AccountRoutes); a logged-in parent books
 * for the account's mobile without a code. A mobile books one free trial lesson: a second booking is refused. When
 * the mobile has no account yet, the booking opens one with an initial password, which the answer carries (the app
 * shows it and logs in with it); otherwise the answer's password is null. A booking is a request: a course adviser
 * then calls the parent to arrange the lesson, so it is no course hour of the parent's.
 */
package standin.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BookingRoutes {

    static final String ALREADY_BOOKED = "该手机号已预约过免费试听课，课程顾问会尽快与您联系";

    private static final String PASSWORD_CHARS = "abcdefghjkmnpqrstuvwxyz23456789";

    private final Store store;
    private final AccountRoutes accounts;
    private final SecureRandom random = new SecureRandom();

    BookingRoutes(Store store, AccountRoutes accounts) {
        this.store = store;
        this.accounts = accounts;
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("/parentsApp/children/bookingPageInfo", this::getGradeInfoList);
        routes.put("/parentsApp/children/bookFreeLesson", this::bookFreeCourse);
    }

    // ------------------------------------------------------------------ endpoints

    /**
     * The grades and their subjects. For a logged-in parent also the account's mobile and the child's name (the
     * bound child's, else the one last booked for), which the form then keeps as they are.
     */
    private Object getGradeInfoList(Call c) {
        List<Object> grades = new ArrayList<>();
        for (Store.Grade grade : store.seed.grades) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("grade", grade.grade);
            g.put("subject", grade.subjects);
            grades.add(g);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gradeSubjectInfo", grades);
        if (c.user != null) {
            data.put("mobile", c.user.mobile);
            data.put("studentName", studentName(c.user));
        }
        return Call.ok(data);
    }

    /** body: mobile, name, grade, weakSubject, verificationCode (empty when logged in), channel */
    private Object bookFreeCourse(Call c) {
        String name = c.param("name");
        String gradeName = c.param("grade");
        String subject = c.param("weakSubject");
        if (name == null || name.trim().isEmpty()) {
            return Call.fail(Call.FAILED, "请输入学生姓名");
        }
        Store.Grade grade = grade(gradeName);
        if (grade == null || subject == null || !grade.subjects.contains(subject)) {
            return Call.fail(Call.FAILED, "请选择年级和科目");
        }
        Store.User user = c.user;
        String mobile = user != null ? user.mobile : c.param("mobile");
        if (user == null) {
            if (mobile == null || !mobile.trim().matches("1\\d{10}")) {
                return Call.fail(Call.FAILED, "请输入正确的手机号");
            }
            mobile = mobile.trim();
            if (!accounts.takeCode(mobile, "booking", c.param("verificationCode"))) {
                return Call.fail(Call.FAILED, AccountRoutes.WRONG_CODE);
            }
        }
        // one free trial lesson a child: a parent adding another child books for that child
        if (bookingOf(mobile, name.trim()) != null) {
            return Call.fail(Call.FAILED, ALREADY_BOOKED);
        }
        String password = null;
        if (user == null) {
            user = accounts.userByMobile(mobile);
        }
        if (user == null) {
            // the booking opens the parent's account, with an initial password the parent can change later
            password = newPassword();
            user = new Store.User();
            user.id = accounts.nextUserId();
            user.mobile = mobile;
            user.nickName = mobile.substring(0, 3) + "****" + mobile.substring(7);
            user.password = password;
            store.users.put(user.id, user);
        }
        Store.Booking booking = new Store.Booking();
        booking.userId = user.id;
        booking.mobile = mobile;
        booking.studentName = name.trim();
        booking.grade = grade.grade;
        booking.subject = subject;
        booking.channel = c.param("channel");
        booking.at = System.currentTimeMillis();
        store.bookings.add(booking);
        TaskRoutes.reward(store, user.id, TaskRoutes.TRIAL_LESSON);
        System.out.println("[stand-in booking] " + mobile + " " + booking.studentName + " " + grade.grade + subject
                + (password != null ? " (new account)" : ""));

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mobile", mobile);
        data.put("password", password);
        return Call.ok(data);
    }

    // ------------------------------------------------------------------ helpers

    private Store.Grade grade(String name) {
        for (Store.Grade grade : store.seed.grades) {
            if (grade.grade.equals(name)) {
                return grade;
            }
        }
        return null;
    }

    private Store.Booking bookingOf(String mobile, String studentName) {
        for (Store.Booking booking : store.bookings) {
            if (booking.mobile.equals(mobile) && booking.studentName.equals(studentName)) {
                return booking;
            }
        }
        return null;
    }

    private String studentName(Store.User user) {
        List<String> children = store.children.get(user.id);
        if (children != null && !children.isEmpty()) {
            return children.get(0);
        }
        String name = null;
        for (Store.Booking booking : store.bookings) {
            if (booking.userId == user.id) {
                name = booking.studentName;
            }
        }
        return name;
    }

    /** 8 letters and digits that can't be mistaken for each other, at least one of each */
    private String newPassword() {
        StringBuilder password = new StringBuilder();
        while (password.length() < 8 || !password.toString().matches(".*\\d.*") || !password.toString().matches(".*[a-z].*")) {
            if (password.length() == 8) {
                password.setLength(0);
            }
            password.append(PASSWORD_CHARS.charAt(random.nextInt(PASSWORD_CHARS.length())));
        }
        return password.toString();
    }
}
