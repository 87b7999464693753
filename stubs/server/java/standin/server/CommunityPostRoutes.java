/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * CommunityPostRoutes: what asking and answering need besides the two posts themselves (those, with the question's
 * and answer's detail, are in CommunityReadRoutes): the sections a question can be asked in, editing and removing
 * one's own question, favouring and reporting a question, and a parent's homepage with the lists of their questions and answers. The question calls
 * take their path from the native JNISecurityPath, whose stand-in returns the key itself: /query_son_section,
 * /question_edit, /question_remove. The JSON keys are those of CommunityQuestionSection, UserInfoModel,
 * QuestionsModel and AnswersModel.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

final class CommunityPostRoutes {

    /** how many of a parent's latest answers their homepage shows (the rest behind 查看全部) */
    private static final int HOMEPAGE_ANSWERS = 3;
    private static final Pattern TAG = Pattern.compile("<[^>]*>");

    private final Store store;
    private final CommunityAnswerRoutes comments;

    CommunityPostRoutes(Store store, CommunityAnswerRoutes comments) {
        this.store = store;
        this.comments = comments;
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("/query_son_section", this::querySonSection);
        routes.put("/question_edit", this::editQuestion);
        routes.put("/question_remove", this::deleteQuestion);
        routes.put("/community/question/addFavourite", c -> favour(c, true));
        routes.put("/community/question/removeFavourite", c -> favour(c, false));
        routes.put("/community/question/report", this::report);
        routes.put("/community/user/homepage", this::homepage);
        routes.put("/community/question/getQuestionsByUser", this::questionsOfUser);
        routes.put("/community/answer/findUserAnswerPage", this::answersOfUser);
        routes.put("/community/answer/findUserAgreedAnswerPage", c -> answersMarkedBy(c, false));
        routes.put("/community/answer/findUserOpposedAnswerPage", c -> answersMarkedBy(c, true));
        routes.put("/community/question/getUserFollowedQuestions", this::questionsFavouredBy);
    }

    /** body: city, prov. Every section a question can be asked in there, as the add-column page lists them. */
    private Object querySonSection(Call c) {
        List<Object> list = new ArrayList<>();
        for (Store.Section section : store.sections.values()) {
            if (section.visibleIn(c.param("prov"), c.param("city"))) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("id", section.id);
                s.put("name", section.name);
                s.put("logo", section.icon != null ? section.icon : section.recommendLogo);
                s.put("selected", false);
                list.add(s);
            }
        }
        return Call.ok(list);
    }

    /** body: id, title, content, sectionIds. The asker changes their own question; replies its id. */
    private Object editQuestion(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Store.Question q = store.questions.get(c.longParam("id", -1));
        if (q == null || q.userId != c.user.id) {
            return Call.fail(Call.FAILED, "问题不存在");
        }
        String title = c.param("title");
        if (title == null || title.trim().isEmpty()) {
            return Call.fail(Call.FAILED, "请输入问题标题");
        }
        JsonElement ids = c.body.get("sectionIds");
        if (ids != null && ids.isJsonArray() && ((JsonArray) ids).size() > 0) {
            Store.Section section = store.sections.get(((JsonArray) ids).get(0).getAsLong());
            if (section == null) {
                return Call.fail(Call.FAILED, "请选择栏目");
            }
            q.sectionId = section.id;
        }
        q.title = title.trim();
        q.content = c.param("content");
        return Call.ok(q.id);
    }

    /** body: id. The asker removes their own question, and with it its answers. */
    private Object deleteQuestion(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Store.Question q = store.questions.get(c.longParam("id", -1));
        if (q == null || q.userId != c.user.id) {
            return Call.fail(Call.FAILED, "问题不存在");
        }
        store.questions.remove(q.id);
        store.answers.values().removeIf(a -> a.questionId == q.id);
        return Call.ok("删除成功");
    }

    /** body: questionId. The session's user favours the question, or no longer; replies the question's id. */
    private Object favour(Call c, boolean add) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        synchronized (store) {
            Store.Question q = store.questions.get(c.longParam("questionId", -1));
            if (q == null) {
                return Call.fail(Call.FAILED, "问题不存在");
            }
            if (add ? !q.favouredBy.add(c.user.id) : !q.favouredBy.remove(c.user.id)) {
                return Call.fail(Call.FAILED, add ? "已收藏该问题" : "未收藏该问题");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", q.id);
            return Call.ok(d);
        }
    }

    /** body: questionId, reason (the reasons chosen, each followed by a comma). Kept for the back office. */
    private Object report(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        String reason = c.param("reason");
        if (reason == null || reason.replace(",", "").trim().isEmpty()) {
            return Call.fail(Call.FAILED, "请选择举报理由");
        }
        synchronized (store) {
            Store.Question q = store.questions.get(c.longParam("questionId", -1));
            if (q == null) {
                return Call.fail(Call.FAILED, "问题不存在");
            }
            store.report("question", q.id, c.user.id, reason);
            return Call.ok(new LinkedHashMap<>());
        }
    }

    /** query: userId. A parent's homepage: who they are, their counts, followed sections and latest answers. */
    private Object homepage(Call c) {
        Store.User user = store.users.get(c.longParam("userId", -1));
        if (user == null) {
            return Call.fail(Call.FAILED, "用户不存在");
        }
        List<Store.Answer> answers = answersBy(user.id);
        int agreed = 0;
        for (Store.Answer a : store.answers.values()) {
            if (a.agreedBy.contains(user.id)) {
                agreed++;
            }
        }
        Map<String, Object> basic = new LinkedHashMap<>();
        basic.put("avatar", user.avatar);
        basic.put("nickName", user.nickName);
        basic.put("introduction", user.introduction);
        basic.put("level", user.level);
        basic.put("answerCounts", answers.size());
        basic.put("questionCounts", questionsBy(user.id).size());
        int fans = 0;
        for (Set<Long> followed : store.follows.values()) {
            fans += followed.contains(user.id) ? 1 : 0;
        }
        int invites = 0;
        for (Store.Invite invite : store.invites) {
            invites += invite.beInvited == user.id ? 1 : 0;
        }
        basic.put("fanCounts", fans);
        basic.put("followCounts", store.follows.getOrDefault(user.id, Collections.emptySet()).size());
        basic.put("inviteCounts", invites);
        basic.put("agreeCounts", agreed);
        List<Object> latest = new ArrayList<>();
        for (Store.Answer a : answers.subList(0, Math.min(HOMEPAGE_ANSWERS, answers.size()))) {
            latest.add(answerItem(a));
        }
        List<Object> sections = new ArrayList<>();
        for (Store.Section section : store.sections.values()) {
            Set<Long> followers = store.sectionFollowers.getOrDefault(section.id, Collections.emptySet());
            if (followers.contains(user.id)) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("id", section.id);
                s.put("name", section.name);
                s.put("recommendLogo", section.recommendLogo);
                s.put("logo", section.icon != null ? section.icon : section.recommendLogo);
                s.put("isFollow", true);
                sections.add(s);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("shareUrl", store.seed.community.shareUrl + "?userId=" + user.id);
        d.put("userBasicInfo", basic);
        Long uid = c.userId();
        d.put("isUserFollowed", uid != null && store.follows.getOrDefault(uid, Collections.emptySet()).contains(user.id));
        d.put("answers", latest);
        d.put("sections", sections);
        return Call.ok(d);
    }

    /** body: userId, pageSize, lastId (0 for the first page, else the last id shown). A parent's questions. */
    private Object questionsOfUser(Call c) {
        long lastId = c.longParam("lastId", 0);
        int pageSize = Math.max(1, c.intParam("pageSize", 15));
        List<Object> page = new ArrayList<>();
        for (Store.Question q : questionsBy(c.longParam("userId", -1))) {
            if (page.size() == pageSize) {
                break;
            }
            if (lastId <= 0 || q.id < lastId) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", q.id);
                m.put("title", q.title);
                m.put("updatedAt", String.valueOf(q.createdAt));
                m.put("favoriteCounts", q.favouredBy.size());
                m.put("answerCounts", countAnswers(q.id));
                page.add(m);
            }
        }
        return Call.ok(page);
    }

    /** body: userId, pageNo (from 1), pageSize. A page of a parent's answers. */
    private Object answersOfUser(Call c) {
        return Call.ok(answerPage(c, answersBy(c.longParam("userId", -1))));
    }

    /** body: userId, pageNo (from 1), pageSize. A page of the answers a parent agreed with (or opposed), newest first. */
    private Object answersMarkedBy(Call c, boolean opposed) {
        long userId = c.longParam("userId", -1);
        List<Store.Answer> marked = new ArrayList<>();
        for (Store.Answer a : store.answers.values()) {
            if ((opposed ? a.opposedBy : a.agreedBy).contains(userId) && store.questions.containsKey(a.questionId)) {
                marked.add(0, a);
            }
        }
        return Call.ok(answerPage(c, marked));
    }

    /** body: userId, pageNo (from 1), pageSize. A page of the questions a parent favoured, newest first. */
    private Object questionsFavouredBy(Call c) {
        long userId = c.longParam("userId", -1);
        List<Store.Question> favoured = new ArrayList<>();
        for (Store.Question q : store.questions.values()) {
            if (q.favouredBy.contains(userId)) {
                favoured.add(0, q);
            }
        }
        int pageSize = Math.max(1, c.intParam("pageSize", 15));
        int pageNo = Math.max(1, c.intParam("pageNo", 1));
        List<Object> page = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(favoured.size(), pageNo * pageSize); i++) {
            Store.Question q = favoured.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", q.id);
            m.put("title", q.title);
            m.put("answerCounts", countAnswers(q.id));
            m.put("favoriteCounts", q.favouredBy.size());
            m.put("updatedAt", String.valueOf(q.createdAt));
            page.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("idx", pageNo);
        d.put("pageCount", (favoured.size() + pageSize - 1) / pageSize);
        d.put("data", page);
        return Call.ok(d);
    }

    private Map<String, Object> answerPage(Call c, List<Store.Answer> answers) {
        int pageSize = Math.max(1, c.intParam("pageSize", 15));
        int pageNo = Math.max(1, c.intParam("pageNo", 1));
        List<Object> page = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(answers.size(), pageNo * pageSize); i++) {
            page.add(answerItem(answers.get(i)));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("idx", pageNo);
        d.put("pageCount", (answers.size() + pageSize - 1) / pageSize);
        d.put("data", page);
        return d;
    }

    private Map<String, Object> answerItem(Store.Answer a) {
        Store.Question q = store.questions.get(a.questionId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("questionId", a.questionId);
        m.put("title", q == null ? "" : q.title);
        m.put("summary", text(a.content));
        m.put("agreeCounts", a.agreedBy.size());
        m.put("commentsCounts", comments.commentsOf(a.id).size());
        m.put("updatedAt", String.valueOf(a.createdAt));
        return m;
    }

    /** a user's questions, newest first */
    private List<Store.Question> questionsBy(long userId) {
        List<Store.Question> list = new ArrayList<>();
        for (Store.Question q : store.questions.values()) {
            if (q.userId == userId) {
                list.add(q);
            }
        }
        list.sort(Comparator.comparingLong((Store.Question q) -> q.id).reversed());
        return list;
    }

    /** a user's answers to questions still there, newest first */
    private List<Store.Answer> answersBy(long userId) {
        List<Store.Answer> list = new ArrayList<>();
        for (Store.Answer a : store.answers.values()) {
            if (a.userId == userId && store.questions.containsKey(a.questionId)) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingLong((Store.Answer a) -> a.createdAt).thenComparingLong(a -> a.id).reversed());
        return list;
    }

    private int countAnswers(long questionId) {
        int n = 0;
        for (Store.Answer a : store.answers.values()) {
            if (a.questionId == questionId) {
                n++;
            }
        }
        return n;
    }

    /** the text of rich-editor html, without its tags */
    private static String text(String html) {
        if (html == null) {
            return "";
        }
        return TAG.matcher(html.replaceAll("(?i)<br\\s*/?>", " ")).replaceAll("").replace("&nbsp;", " ").trim();
    }
}
