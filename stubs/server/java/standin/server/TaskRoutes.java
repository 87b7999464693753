/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * TaskRoutes: a logged-in parent's points tasks and points (ZMParentsApiInterface getTask; ZMParemtsAmApiInterface
 * getMyPoints, getIncrementPointsDetail, getConsumePointsDetail). The tasks are the back office's (the seed's
 * "tasks"); what the parent has earned by each, and the points details, come from the points ledger (Store.addPoints),
 * which the sign-in, the redeemed codes, the booked trial lesson and the points-mall exchanges write. The JSON keys are
 * those of the app's beans (MyTaskBean, MyPointsModel, PointsIncrementModel, PointsConsumeModel).
 */
package standin.server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class TaskRoutes {

    /** the pointPolicy values the app knows (MyTaskActivity.toNext) */
    static final String SIGN_IN = "parent_sign_in_per_day";
    static final String TRIAL_LESSON = "parent_appointment_trial_lesson";

    /** getIncrementPointsDetail sends type 1, getConsumePointsDetail type 2 */
    private static final int EARNED = 1;
    private static final int SPENT = 2;
    private static final String DAILY = "每日任务";
    private static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");

    private final Store store;
    private final PointsRoutes points;

    TaskRoutes(Store store, PointsRoutes points) {
        this.store = store;
        this.points = points;
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("/parentsApp/parents/taskList", this::taskList);
        routes.put("/parentsApp/points/myPoints", this::myPoints);
        routes.put("/parentsApp/points/pointDetails", this::pointDetails);
        routes.put("/parentsApp/parents/shareToEarnPoints", this::shareToEarnPoints);
    }

    /**
     * query: type, the kind of thing shared (parent_share_...). A task whose pointPolicy matches it (a * stands for
     * any text) credits its points: a daily task once a day. A share while logged out earns nothing.
     */
    private Object shareToEarnPoints(Call c) {
        String type = c.param("type");
        if (c.user == null || type == null) {
            return Call.ok(null);
        }
        LocalDate today = LocalDate.now(CHINA);
        for (Store.Task task : store.seed.tasks) {
            if (task.pointPolicy == null || !type.matches(Pattern.quote(task.pointPolicy).replace("*", "\\E.*\\Q"))) {
                continue;
            }
            boolean earnedToday = store.pointsLedger.stream().anyMatch(e -> e.userId == c.user.id
                    && task.pointPolicy.equals(e.policy) && Instant.ofEpochMilli(e.at).atZone(CHINA).toLocalDate().equals(today));
            if (!(DAILY.equals(task.category) ? earnedToday : earnedBy(store, c.user.id, task.pointPolicy) > 0)) {
                store.addPoints(c.user.id, task.earnPoints, task.taskName, task.pointPolicy);
            }
        }
        return Call.ok(null);
    }

    /** a one-off task done (a trial lesson booked): its points, once per parent */
    static void reward(Store store, long userId, String policy) {
        for (Store.Task task : store.seed.tasks) {
            if (policy.equals(task.pointPolicy) && task.earnPoints > 0 && earnedBy(store, userId, policy) == 0) {
                store.addPoints(userId, task.earnPoints, task.taskName, policy);
            }
        }
    }

    /**
     * The tasks, each with the points it earns (a sign-in: the next sign-in's) and what the parent has earned by it
     * so far (totalPoints; a task done shows them).
     */
    private Object taskList(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        for (Store.Task task : store.seed.tasks) {
            long earn = SIGN_IN.equals(task.pointPolicy) ? points.nextSignInPoints(c.user.id) : task.earnPoints;
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("taskName", task.taskName);
            t.put("subtitle", task.subtitle);
            t.put("image", task.image);
            t.put("pointPolicy", task.pointPolicy);
            t.put("category", task.category);
            t.put("totalPoints", String.valueOf(earnedBy(store, c.user.id, task.pointPolicy)));
            t.put("earnPoints", String.valueOf(earn));
            t.put("rules", task.rules);
            list.add(t);
        }
        return Call.ok(list);
    }

    /** the parent's points and the cash-out settings of the points mall */
    private Object myPoints(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        PointsRoutes.Mall mall = store.seed.pointsMall;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalPoints", store.points.getOrDefault(c.user.id, 0L));
        data.put("rate", mall == null ? 0L : mall.rate);
        data.put("monthLimit", mall == null ? 0L : mall.monthLimit);
        data.put("rules", mall == null ? new ArrayList<String>() : mall.rules);
        return Call.ok(data);
    }

    /** body: pageNo, pageSize, type (1 earned, 2 spent). The parent's points changes of that kind, newest first. */
    private Object pointDetails(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        int type = c.intParam("type", EARNED);
        int pageNo = Math.max(1, c.intParam("pageNo", 1));
        int pageSize = Math.max(1, c.intParam("pageSize", 10));
        List<Store.PointsEntry> own = new ArrayList<>();
        for (Store.PointsEntry entry : store.pointsLedger) {
            if (entry.userId == c.user.id && (type == SPENT ? entry.points < 0 : entry.points > 0)) {
                own.add(0, entry);
            }
        }
        List<Object> page = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(own.size(), pageNo * pageSize); i++) {
            Store.PointsEntry entry = own.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("description", entry.description);
            m.put("inTime", entry.at);
            // a spending is listed by its amount, which the app shows with a minus sign
            m.put("points", Math.abs(entry.points));
            if (type == SPENT) {
                // the money a cash-out paid; an exchange pays none
                m.put("money", CashRoutes.CASH_OUT.equals(entry.policy) ? CashRoutes.money(store, entry.points) : 0L);
            }
            page.add(m);
        }
        return Call.ok(page);
    }

    private static long earnedBy(Store store, long userId, String policy) {
        long sum = 0;
        for (Store.PointsEntry entry : store.pointsLedger) {
            if (entry.userId == userId && policy != null && policy.equals(entry.policy)) {
                sum += entry.points;
            }
        }
        return sum;
    }
}
