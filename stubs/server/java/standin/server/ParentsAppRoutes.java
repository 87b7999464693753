/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * ParentsAppRoutes: the parents-app API (ZMParemtsAmApiInterface, base https://parent-app.example/) that the app
 * calls at start and on its tabs for a user who is not logged in. Every answer is computed from the Store and the
 * request; the JSON keys are those of the app's beans (CheckUpdateModel, ConfigurationInfoBean, FirstStartModel,
 * HomePageBean, ParentsCourseBean, LearningInfoNewModel, UserCenterModel, IntroductionModel).
 */
package standin.server;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ParentsAppRoutes {

    private final Store store;

    ParentsAppRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("/parentsApp/autoupdate/checkUpdate", this::checkAppUpdate);
        routes.put("/parentsApp/index/activity/theme", this::getConfigurationInfo);
        routes.put("/parentsApp/ad/activeApp", this::reportAppActive);
        routes.put("/parentsApp/index/show", this::getHomePageData);
        routes.put("/parentsApp/index/topics", this::getParentsInformationList);
        routes.put("/parentsApp/openapp/index", this::getParentsCourse);
        routes.put("/parentsApp/children/index", this::getLearningInfoNewModel);
        routes.put("/parentsApp/parents/simpleInfo", this::getSimpleInfo);
        routes.put("/parentsApp/parents/testList", c -> c.user == null ? Call.notLoggedIn() : Call.ok(tests(c.userId())));
        routes.put("/parentsApp/parents/cyvozoIntroduction", this::getZMIntroduction);
        // each test's page and its report's, which the web screen opens
        for (Store.ParentTest test : store.seed.parentTests) {
            routes.put(URI.create(test.link).getPath(), c -> page(test.title));
            routes.put(URI.create(test.reportLink).getPath(), c -> page(test.title + "报告"));
        }
    }

    private static Store.Page page(String title) {
        Store.Page page = new Store.Page();
        page.title = title;
        return page;
    }

    /** the parents' tests of the seed, with how many took each and whether the user did */
    private List<Object> tests(Long uid) {
        List<Object> tests = new ArrayList<>();
        for (Store.ParentTest test : store.seed.parentTests) {
            Set<Long> takers = store.testTakers.getOrDefault(test.id, Collections.emptySet());
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("title", test.title);
            t.put("image", test.image);
            t.put("link", test.link);
            t.put("reportLink", test.reportLink);
            t.put("joinedNumber", String.valueOf(takers.size()));
            t.put("hasTested", uid != null && takers.contains(uid));
            tests.add(t);
        }
        return tests;
    }

    /** the latest release's package under its address (a placeholder naming the version: no app is built here), else null */
    static byte[] releasePackage(Store.Release latest, String path) {
        if (latest == null || latest.apkUrl == null || !URI.create(latest.apkUrl).getPath().equals(path)) {
            return null;
        }
        return ("parents-am " + latest.versionName + " (" + latest.versionCode + ")").getBytes(StandardCharsets.UTF_8);
    }

    /** body: channelName, versionCode (the installed one, as text) */
    private Object checkAppUpdate(Call c) {
        Store.Release latest = store.seed.app.latestRelease;
        int installed = c.intParam("versionCode", 0);
        Map<String, Object> data = new LinkedHashMap<>();
        boolean update = latest != null && latest.versionCode > installed;
        data.put("update", update);
        if (update) {
            data.put("minForceUpdate", latest.minSupportedVersionCode);
            data.put("newVersion", latest.versionName);
            data.put("apkUrl", latest.apkUrl);
            data.put("updateLog", latest.updateLog);
            data.put("targetSize", latest.size);
        }
        return Call.ok(data);
    }

    /** the first activity theme valid today: welcome picture, home ad window, tab bar pictures */
    private Object getConfigurationInfo(Call c) {
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
        Map<String, Object> data = new LinkedHashMap<>();
        for (Store.Theme theme : store.seed.app.themes) {
            if (theme.activeOn(store.firstDay, today)) {
                data.put("welcomeWindow", theme.welcomeWindow);
                data.put("adWindow", theme.adWindow);
                data.put("footerNavigation", theme.footerNavigation);
                break;
            }
        }
        return Call.ok(data);
    }

    /** body: uuid, channelProgram. Records the device's first start. */
    private Object reportAppActive(Call c) {
        String uuid = c.param("uuid");
        if (uuid == null || uuid.isEmpty()) {
            return Call.fail(Call.FAILED, "缺少设备标识");
        }
        String channel = c.param("channelProgram");
        store.activatedDevices.putIfAbsent(uuid, channel == null ? "" : channel);
        return Call.ok(new LinkedHashMap<String, Object>());
    }

    /** the parents' school home page (tab 1) */
    private Object getHomePageData(Call c) {
        Store.HomePage home = store.seed.app.homePage;
        Long uid = c.userId();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("showFloatBtn", home.showFloatBtn);
        data.put("floatBtnImage", home.floatBtnImage);

        Map<String, Object> notices = new LinkedHashMap<>();
        List<String> records = new ArrayList<>(store.noticeRecords);
        Collections.reverse(records);
        notices.put("noticeRecords", records.subList(0, Math.min(10, records.size())));
        List<Object> tasks = new ArrayList<>();
        for (Store.Task task : store.seed.tasks) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("taskName", task.taskName);
            t.put("subtitle", task.subtitle);
            t.put("image", task.image);
            tasks.add(t);
        }
        notices.put("tasks", tasks);
        data.put("notices", notices);

        Map<String, Object> special = new LinkedHashMap<>();
        special.put("specialTitle", home.specialTitle);
        List<Object> specialList = new ArrayList<>();
        for (Long sectionId : home.specialSectionIds) {
            Store.Section section = store.sections.get(sectionId);
            if (section != null) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("name", section.name);
                s.put("icon", section.icon);
                s.put("sectionId", section.id);
                specialList.add(s);
            }
        }
        special.put("specialList", specialList);
        data.put("specialTopics", special);

        data.put("banners", home.banners);

        data.put("testsInfo", tests(uid));

        List<Object> lessons = new ArrayList<>();
        for (String id : home.topVideoCourseIds) {
            Store.VideoCourse course = store.videoCourses.get(id);
            if (course != null) {
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("link", course.id);
                l.put("image", course.pics);
                l.put("summary", course.summary);
                l.put("title", course.name);
                lessons.add(l);
            }
        }
        data.put("topParentLessons", lessons);
        data.put("topTopics", topicsPage(0, home.topTopicsPageSize));
        return Call.ok(data);
    }

    /** query: pageNo. The home page holds page 0 of the articles, so pageNo n is the (n+1)-th page. */
    private Object getParentsInformationList(Call c) {
        int pageNo = Math.max(0, c.intParam("pageNo", 1));
        return Call.ok(topicsPage(pageNo, store.seed.app.homePage.topTopicsPageSize));
    }

    private List<Object> topicsPage(int pageNo, int pageSize) {
        List<Object> page = new ArrayList<>();
        List<Store.Article> articles = store.seed.articles;
        for (int i = pageNo * pageSize; i < Math.min(articles.size(), (pageNo + 1) * pageSize); i++) {
            Store.Article article = articles.get(i);
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("articleId", article.articleId);
            t.put("cover", article.cover);
            t.put("labelNames", article.labelNames);
            t.put("title", article.title);
            t.put("viewCount", String.valueOf(store.articleViews.getOrDefault(article.articleId, 0L)));
            page.add(t);
        }
        return page;
    }

    /** body: pageNo (from 1), pageSize. The parents' video courses, a page at a time. */
    private Object getParentsCourse(Call c) {
        int pageSize = Math.max(1, c.intParam("pageSize", 10));
        int pageNo = Math.max(1, c.intParam("pageNo", 1));
        List<Store.VideoCourse> all = new ArrayList<>(store.videoCourses.values());
        Long uid = c.userId();
        List<Object> data = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            Store.VideoCourse course = all.get(i);
            Set<Long> enrolled = store.enrolments.getOrDefault(course.id, Collections.emptySet());
            Store.Teacher teacher = store.teachers.get(course.teacherId);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", course.id);
            d.put("commodityName", course.name);
            d.put("pics", course.pics);
            d.put("teacherName", teacher == null ? "" : teacher.name);
            d.put("liveBeginTime", course.liveBeginMillis(store));
            d.put("liveEndTime", course.liveEndMillis(store));
            d.put("sells", String.valueOf(enrolled.size()));
            d.put("hadBought", uid != null && enrolled.contains(uid) ? 1 : 0);
            data.add(d);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageCount", (all.size() + pageSize - 1) / pageSize);
        page.put("data", data);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("commoditiespage", page);
        return Call.ok(bean);
    }

    /**
     * The child's learning tab. Logged out (or without a child) it holds the company's introduction video and how
     * many children learn with the company; for a logged-in parent with a child, ChildRoutes adds the child's own panels.
     */
    private Object getLearningInfoNewModel(Call c) {
        Store.LearningIntro intro = store.seed.app.learningIntro;
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("title", intro.title);
        ad.put("subtitle", intro.subtitle);
        ad.put("img", intro.img);
        ad.put("video", intro.video);
        data.put("adPanel", ad);
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("learningCountStr", String.format(intro.learningCountFormat, store.childrenCount()));
        count.put("defaultHeadImgUrlStr", intro.defaultHeadImg);
        count.put("buttonDescription", intro.buttonDescription);
        count.put("inviteFriendsUrlStr", intro.inviteFriendsUrl);
        data.put("learningCountPanel", count);
        Long uid = c.userId();
        data.put("hasChildNum", uid == null ? 0 : store.children.getOrDefault(uid, Collections.emptyList()).size());
        return Call.ok(data);
    }

    /** the user centre's header: only for a logged-in user */
    private Object getSimpleInfo(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        long questionCounts = store.questions.values().stream().filter(q -> q.userId == c.user.id).count();
        long answerCounts = store.answers.values().stream().filter(a -> a.userId == c.user.id).count();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("avatar", c.user.avatar);
        data.put("nickName", c.user.nickName);
        data.put("title", c.user.level);
        data.put("questionCounts", questionCounts);
        data.put("answerCounts", answerCounts);
        data.put("points", store.points.getOrDefault(c.user.id, 0L));
        data.put("parentName", c.user.parentName);
        data.put("parentJob", c.user.parentJob);
        data.put("parentEducation", c.user.parentEducation);
        return Call.ok(data);
    }

    /** the company's introduction: the address of its page on this server */
    private Object getZMIntroduction(Call c) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("introduction", "https://" + c.host + store.seed.app.introduction.path);
        return Call.ok(data);
    }
}
