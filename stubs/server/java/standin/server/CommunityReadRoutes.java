/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * CommunityReadRoutes: the community calls behind a question's and an answer's detail and the question search, and
 * the two posts that make that content (a question, an answer), which need a logged-in user as on the real server.
 * The question calls take their path from the native JNISecurityPath, whose stand-in returns the key itself:
 * /question_detail, /question_save. The JSON keys are those of CommunityQuestionDetail, AnswerDetailPureModel,
 * CommunitySearchModel, CommunityQuestionPost and CommunityAnswerPost.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CommunityReadRoutes {

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*\\ssrc=\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]*>");

    private final Store store;
    private final CommunityAnswerRoutes comments;

    CommunityReadRoutes(Store store, CommunityAnswerRoutes comments) {
        this.store = store;
        this.comments = comments;
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("/question_detail", this::questionDetail);
        routes.put("/community/answer/detail", this::answerDetail);
        routes.put("/community/question/search", this::search);
        routes.put("/question_save", this::postQuestion);
        routes.put("/community/answer/save", this::postAnswer);
    }

    /** body: questionId, pageNo (from 1), pageSize. The question, its section and a page of its answers. */
    private Object questionDetail(Call c) {
        Store.Question question = store.questions.get(c.longParam("questionId", -1));
        if (question == null) {
            return Call.fail(Call.FAILED, "问题不存在");
        }
        Long uid = c.userId();
        if (c.intParam("pageNo", 1) <= 1) {
            question.viewCounts++;
        }
        List<Store.Answer> answers = answersOf(question.id);
        int pageSize = Math.max(1, c.intParam("pageSize", 10));
        int pageNo = Math.max(1, c.intParam("pageNo", 1));
        List<Object> page = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(answers.size(), pageNo * pageSize); i++) {
            page.add(answerItem(answers.get(i), question, uid));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", question.id);
        d.put("title", question.title);
        d.put("content", question.content);
        d.put("summary", summary(question.content));
        d.put("shown", true);
        d.put("deleted", false);
        d.put("questionOfNowUser", uid != null && uid == question.userId);
        d.put("answerCounts", answers.size());
        d.put("favoriteCounts", question.favouredBy.size());
        d.put("favorited", uid != null && question.favouredBy.contains(uid));
        d.put("shareUrl", store.seed.community.shareUrl + "?questionId=" + question.id);
        List<Object> sections = new ArrayList<>();
        Store.Section section = store.sections.get(question.sectionId);
        if (section != null) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("id", section.id);
            s.put("name", section.name);
            s.put("logo", section.icon != null ? section.icon : section.recommendLogo);
            s.put("selected", true);
            sections.add(s);
        }
        d.put("sections", sections);
        d.put("answers", page);
        return Call.ok(d);
    }

    /** body: answerId, pageSize, lastId (0 for its first comments). One answer in full, with a page of its comments. */
    private Object answerDetail(Call c) {
        Store.Answer answer = store.answers.get(c.longParam("answerId", -1));
        Store.Question question = answer == null ? null : store.questions.get(answer.questionId);
        if (question == null) {
            return Call.fail(Call.FAILED, "回答不存在");
        }
        Long uid = c.userId();
        question.viewCounts++;
        Store.User author = store.users.get(answer.userId);
        List<Store.Answer> siblings = answersOf(question.id);
        int at = siblings.indexOf(answer);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", answer.id);
        d.put("questionId", question.id);
        d.put("title", question.title);
        d.put("question", question.content);
        d.put("content", answer.content);
        d.put("summary", summary(answer.content));
        d.put("pictures", answer.pictures);
        d.put("shown", true);
        d.put("anonymous", false);
        d.put("authored", uid != null && uid == answer.userId);
        d.put("userId", answer.userId);
        d.put("nickName", author == null ? "" : author.nickName);
        d.put("avatar", author == null ? null : author.avatar);
        d.put("level", author == null ? null : author.level);
        d.put("followed", uid != null && store.follows.getOrDefault(uid, Collections.emptySet()).contains(answer.userId));
        d.put("agreeCounts", answer.agreedBy.size());
        d.put("agreed", uid != null && answer.agreedBy.contains(uid));
        d.put("opposed", uid != null && answer.opposedBy.contains(uid));
        d.put("favoriteCounts", question.favouredBy.size());
        d.put("favorite", uid != null && question.favouredBy.contains(uid));
        d.put("viewCounts", question.viewCounts);
        d.put("comments", comments.page(answer.id, c.longParam("lastId", 0), Math.max(1, c.intParam("pageSize", 15)), uid));
        d.put("commentsCounts", comments.commentsOf(answer.id).size());
        d.put("updatedAt", String.valueOf(answer.createdAt));
        d.put("shareUrl", store.seed.community.shareUrl + "?answerId=" + answer.id);
        d.put("nextId", at >= 0 && at + 1 < siblings.size() ? siblings.get(at + 1).id : null);
        List<Object> sections = new ArrayList<>();
        Store.Section section = store.sections.get(question.sectionId);
        if (section != null) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("id", section.id);
            s.put("name", section.name);
            sections.add(s);
        }
        d.put("sections", sections);
        return Call.ok(d);
    }

    /** body: keyword, pageNo (from 1), pageSize. The questions whose title or text holds the keyword, newest first. */
    private Object search(Call c) {
        String keyword = c.param("keyword");
        List<Store.Question> found = new ArrayList<>();
        if (keyword != null && !keyword.trim().isEmpty()) {
            String k = keyword.trim().toLowerCase(Locale.ROOT);
            for (Store.Question q : store.questions.values()) {
                if (q.title.toLowerCase(Locale.ROOT).contains(k) || summary(q.content).toLowerCase(Locale.ROOT).contains(k)) {
                    found.add(q);
                }
            }
        }
        found.sort(Comparator.comparingLong((Store.Question q) -> q.createdAt).thenComparingLong(q -> q.id).reversed());
        int pageSize = Math.max(1, c.intParam("pageSize", 20));
        int pageNo = Math.max(1, c.intParam("pageNo", 1));
        List<Object> page = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", found.get(i).id);
            r.put("title", found.get(i).title);
            page.add(r);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("data", page);
        return Call.ok(d);
    }

    /** body: title, content (html), sectionIds, province, city; the session's user asks. Replies the question's id. */
    private Object postQuestion(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        String title = c.param("title");
        if (title == null || title.trim().isEmpty()) {
            return Call.fail(Call.FAILED, "请输入问题标题");
        }
        JsonElement ids = c.body.get("sectionIds");
        Store.Section section = null;
        if (ids != null && ids.isJsonArray() && ((JsonArray) ids).size() > 0) {
            section = store.sections.get(((JsonArray) ids).get(0).getAsLong());
        }
        if (section == null) {
            return Call.fail(Call.FAILED, "请选择栏目");
        }
        Store.Question q = new Store.Question();
        q.id = nextId(store.questions);
        q.sectionId = section.id;
        q.userId = c.user.id;
        q.title = title.trim();
        q.content = c.param("content");
        q.pictures.addAll(pictures(q.content));
        q.prov = c.param("province");
        q.city = c.param("city");
        q.createdAt = System.currentTimeMillis();
        store.questions.put(q.id, q);
        return Call.ok(q.id);
    }

    /** body: questionId, content (html), and id to edit one's own answer; the session's user answers. Replies its id. */
    private Object postAnswer(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        String content = c.param("content");
        if (content == null || summary(content).isEmpty() && pictures(content).isEmpty()) {
            return Call.fail(Call.FAILED, "请输入回答内容");
        }
        Store.Answer a;
        long id = c.longParam("id", -1);
        if (id > 0) {
            a = store.answers.get(id);
            if (a == null || a.userId != c.user.id) {
                return Call.fail(Call.FAILED, "回答不存在");
            }
        } else {
            Store.Question question = store.questions.get(c.longParam("questionId", -1));
            if (question == null) {
                return Call.fail(Call.FAILED, "问题不存在");
            }
            a = new Store.Answer();
            a.id = nextId(store.answers);
            a.questionId = question.id;
            a.userId = c.user.id;
            a.createdAt = System.currentTimeMillis();
            store.answers.put(a.id, a);
        }
        a.content = content;
        a.pictures.clear();
        a.pictures.addAll(pictures(content));
        return Call.ok(a.id);
    }

    /** a question's answers, newest first (the order of the feed) */
    private List<Store.Answer> answersOf(long questionId) {
        List<Store.Answer> list = new ArrayList<>();
        for (Store.Answer a : store.answers.values()) {
            if (a.questionId == questionId) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingLong((Store.Answer a) -> a.createdAt).thenComparingLong(a -> a.id).reversed());
        return list;
    }

    private Map<String, Object> answerItem(Store.Answer answer, Store.Question question, Long uid) {
        Store.User author = store.users.get(answer.userId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", answer.id);
        d.put("questionId", question.id);
        d.put("title", question.title);
        d.put("summary", summary(answer.content));
        d.put("pictures", answer.pictures);
        d.put("userId", answer.userId);
        d.put("nickName", author == null ? "" : author.nickName);
        d.put("avatar", author == null ? null : author.avatar);
        d.put("level", author == null ? null : author.level);
        d.put("anonymous", false);
        d.put("agreeCounts", answer.agreedBy.size());
        d.put("agreed", uid != null && answer.agreedBy.contains(uid));
        d.put("commentsCounts", comments.commentsOf(answer.id).size());
        d.put("favoriteCounts", question.favouredBy.size());
        d.put("favorite", uid != null && question.favouredBy.contains(uid));
        d.put("viewCounts", question.viewCounts);
        d.put("updatedAt", answer.createdAt);
        return d;
    }

    private static <T> long nextId(Map<Long, T> map) {
        long max = 0;
        for (long id : map.keySet()) {
            max = Math.max(max, id);
        }
        return max + 1;
    }

    /** the text of rich-editor html, without its tags */
    private static String summary(String html) {
        if (html == null) {
            return "";
        }
        return TAG.matcher(html.replaceAll("(?i)<br\\s*/?>", " ")).replaceAll("").replace("&nbsp;", " ").trim();
    }

    private static List<String> pictures(String html) {
        List<String> list = new ArrayList<>();
        if (html != null) {
            Matcher m = IMG_SRC.matcher(html);
            while (m.find()) {
                list.add(m.group(1));
            }
        }
        return list;
    }
}
