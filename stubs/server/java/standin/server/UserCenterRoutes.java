/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * UserCenterRoutes: the user centre of a logged-in parent. The parent's profile (ZMParentsApiInterface: the name,
 * job and education, and the choices the back office offers for the last two) and the study codes
 * (ZMParemtsAmApiInterface: redeem a code, the list of the codes redeemed). A code comes from the seed; it redeems
 * once, until its last day, and grants its courses (the parent is enrolled) or its points. The JSON keys are those
 * of the app's beans (ResponseBean, RedeemModel, RedeemListRealData, Commodity).
 */
package standin.server;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UserCenterRoutes {

    private static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");

    private final Store store;

    UserCenterRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("/parentsApp/parents/saveName", this::saveName);
        routes.put("/parentsApp/parents/saveJob", this::saveJob);
        routes.put("/parentsApp/parents/saveEducation", this::saveEducation);
        routes.put("/parentsApp/parents/jobs", c -> Call.ok(store.seed.parentJobs));
        routes.put("/parentsApp/parents/educations", c -> Call.ok(store.seed.parentEducations));
        routes.put("/parentsApp/openapp/studyCode/exchange", this::redeem);
        routes.put("/parentsApp/openapp/studyCode/records", this::redeemList);
    }

    // ------------------------------------------------------------------ the parent's profile

    /** query: parentName, the parent's real name */
    private Object saveName(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        String name = trimmed(c.param("parentName"));
        if (name.isEmpty()) {
            return Call.fail(Call.FAILED, "请输入姓名");
        }
        if (name.length() > 20) {
            return Call.fail(Call.FAILED, "姓名不能超过20个字");
        }
        c.user.parentName = name;
        return Call.ok(new LinkedHashMap<String, Object>());
    }

    /** query: parentJob, one of the jobs offered */
    private Object saveJob(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        String job = trimmed(c.param("parentJob"));
        if (!store.seed.parentJobs.contains(job)) {
            return Call.fail(Call.FAILED, "请选择职业");
        }
        c.user.parentJob = job;
        return Call.ok(new LinkedHashMap<String, Object>());
    }

    /** query: parentEducation, one of the educations offered */
    private Object saveEducation(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        String education = trimmed(c.param("parentEducation"));
        if (!store.seed.parentEducations.contains(education)) {
            return Call.fail(Call.FAILED, "请选择学历");
        }
        c.user.parentEducation = education;
        return Call.ok(new LinkedHashMap<String, Object>());
    }

    // ------------------------------------------------------------------ study codes

    /**
     * body: studyCode, cid (the course whose page the parent came from, or absent). Redeems the code for the parent:
     * its courses are the parent's, its points are added; the code is used up.
     */
    private Object redeem(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        String text = trimmed(c.param("studyCode")).toUpperCase();
        Store.StudyCode code = null;
        for (Store.StudyCode each : store.seed.studyCodes) {
            if (each.code.equalsIgnoreCase(text)) {
                code = each;
            }
        }
        if (code == null) {
            return Call.fail(Call.FAILED, "兑换码不存在，请核对后重新输入");
        }
        if (store.redemptions.containsKey(code.code)) {
            return Call.fail(Call.FAILED, "该兑换码已被使用");
        }
        if (code.validUntil != null && LocalDate.now(CHINA).isAfter(store.firstDay.plusDays(code.validUntil))) {
            return Call.fail(Call.FAILED, "该兑换码已过期");
        }
        String cid = trimmed(c.param("cid"));
        if (!cid.isEmpty() && !code.courseIds.contains(cid)) {
            return Call.fail(Call.FAILED, "该兑换码不能兑换此课程");
        }

        Store.Redemption redemption = new Store.Redemption();
        redemption.code = code.code;
        redemption.userId = c.user.id;
        redemption.at = System.currentTimeMillis();
        store.redemptions.put(code.code, redemption);
        for (String courseId : code.courseIds) {
            store.enrolments.computeIfAbsent(courseId, k -> new HashSet<>()).add(c.user.id);
        }
        if (code.points > 0) {
            store.addPoints(c.user.id, code.points, "兑换码：" + code.title, null);
        }
        store.noticeRecords.add(displayName(c.user) + " 兑换了" + code.title);

        Map<String, Object> data = record(code, redemption);
        if (!cid.isEmpty()) {
            data.put("cid", Long.parseLong(cid));
        } else if (code.courseIds.size() == 1) {
            data.put("cid", Long.parseLong(code.courseIds.get(0)));
        }
        return Call.ok(data);
    }

    /** the codes the parent redeemed, newest first */
    private Object redeemList(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        for (Store.Redemption redemption : store.redemptions.values()) {
            if (redemption.userId == c.user.id) {
                list.add(0, record(codeOf(redemption.code), redemption));
            }
        }
        return Call.ok(list);
    }

    private Store.StudyCode codeOf(String text) {
        for (Store.StudyCode each : store.seed.studyCodes) {
            if (each.code.equals(text)) {
                return each;
            }
        }
        throw new IllegalStateException("redeemed a code the seed does not hold: " + text);
    }

    /** a redeemed code as RedeemListRealData (and RedeemModel) has it; times in epoch milliseconds, as text */
    private Map<String, Object> record(Store.StudyCode code, Store.Redemption redemption) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", store.seed.studyCodes.indexOf(code) + 1);
        d.put("groupId", code.groupId);
        d.put("studyCode", code.code);
        d.put("title", code.title);
        d.put("titleRemarks", code.titleRemarks);
        List<Object> commodities = new ArrayList<>();
        for (String courseId : code.courseIds) {
            Store.VideoCourse course = store.videoCourses.get(courseId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Long.parseLong(courseId));
            m.put("commodityName", course == null ? "" : course.name);
            m.put("pics", course == null ? "" : course.pics);
            m.put("description", course == null ? "" : course.summary);
            commodities.add(m);
        }
        d.put("commodities", commodities);
        d.put("limitCommodityIds", String.join(",", code.courseIds));
        d.put("exCourseNum", code.courseIds.size());
        if (code.points > 0) {
            d.put("exIntegral", code.points);
        }
        d.put("countNum", code.exclusive ? 1 : 0);
        d.put("limitUse", 1);
        d.put("status", true);
        d.put("ifValid", true);
        d.put("exTime", String.valueOf(redemption.at));
        d.put("createTime", String.valueOf(redemption.at));
        if (code.validUntil != null) {
            d.put("invalidTime", store.firstDay.plusDays(code.validUntil).toString());
        }
        return d;
    }

    private static String displayName(Store.User user) {
        if (user.nickName != null && !user.nickName.isEmpty()) {
            return user.nickName;
        }
        String mobile = user.mobile == null ? "" : user.mobile;
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    private static String trimmed(String text) {
        return text == null ? "" : text.trim();
    }
}
