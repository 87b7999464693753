/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * CommunityRoutes: the community API (CommunityRetrofitApi) the Q&A tab loads for a user who is not logged in.
 * The feed, answer-page and section-detail calls take their path from the native JNISecurityPath, whose stand-in
 * returns the key itself, so they are served under their keys: /community, /index_answer, /section_detail.
 * Following a section and no longer are here too. The JSON keys are those of CommunityHomeModel and
 * FirstColumn/SecondColumn.
 */
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CommunityRoutes {

    private static final int SUMMARY_LENGTH = 60;

    private final Store store;

    CommunityRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("/community", this::loadQuestionHomeData);
        routes.put("/index_answer", this::loadAnswerData);
        routes.put("/section_detail", this::loadColumnDetailsData);
        routes.put("/community/section/query", this::getLeftMenuColumns);
        routes.put("/community/section/sectionFollow", c -> followSection(c, true));
        routes.put("/community/section/cancelSectionFollow", c -> followSection(c, false));
    }

    /** body: sectionId (userId). The session's user follows the section, or no longer; replies its id, as the app reads it. */
    private Object followSection(Call c, boolean add) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        synchronized (store) {
            Store.Section section = store.sections.get(c.longParam("sectionId", -1));
            if (section == null) {
                return Call.fail(Call.FAILED, "专栏不存在");
            }
            Set<Long> followers = store.sectionFollowers.computeIfAbsent(section.id, k -> new HashSet<>());
            if (add ? !followers.add(c.user.id) : !followers.remove(c.user.id)) {
                return Call.fail(Call.FAILED, add ? "已关注该专栏" : "未关注该专栏");
            }
            return Call.ok(section.id);
        }
    }

    /** body: city, prov, pageNo (from 1), pageSize. Banners, recommended sections and a page of answers. */
    private Object loadQuestionHomeData(Call c) {
        Store.Community community = store.seed.community;
        List<Object> answers = answerPage(c, null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shareUrl", community.shareUrl);
        data.put("banners", community.banners);
        List<Object> sections = new ArrayList<>();
        for (Store.Section section : store.sections.values()) {
            if (section.recommended && section.visibleIn(c.param("prov"), c.param("city"))) {
                sections.add(section(section, c.userId()));
            }
        }
        data.put("sections", sections);
        // the strip of sections goes after this many answers, never past the answers there are
        data.put("sectionsIndex", Math.min(community.sectionsIndex, answers.size()));
        data.put("answers", answersOf(answers));
        return Call.ok(data);
    }

    /** body: pageNo, pageSize, and sectionId or city/prov. The next page of answers. */
    private Object loadAnswerData(Call c) {
        String sectionId = c.param("sectionId");
        Long section = sectionId == null || sectionId.isEmpty() ? null : Long.valueOf(sectionId);
        return Call.ok(answersOf(answerPage(c, section)));
    }

    /** body: sectionId, pageNo, pageSize, city, prov. One section with its answers. */
    private Object loadColumnDetailsData(Call c) {
        long sectionId = c.longParam("sectionId", -1);
        Store.Section section = store.sections.get(sectionId);
        if (section == null) {
            return Call.fail(Call.FAILED, "专栏不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shareUrl", store.seed.community.shareUrl + "?sectionId=" + section.id);
        data.put("section", section(section, c.userId()));
        data.put("answers", answersOf(answerPage(c, section.id)));
        return Call.ok(data);
    }

    /** body: {prov, city}. The left menu: first-level columns with the sections visible in that city. */
    private Object getLeftMenuColumns(Call c) {
        String prov = c.param("prov");
        String city = c.param("city");
        List<Object> columns = new ArrayList<>();
        for (Store.Category category : store.seed.community.categories) {
            List<Object> second = new ArrayList<>();
            for (Store.Section section : category.sections) {
                if (section.visibleIn(prov, city)) {
                    Map<String, Object> s = new LinkedHashMap<>();
                    s.put("id", section.id);
                    s.put("name", section.name);
                    second.add(s);
                }
            }
            if (!second.isEmpty()) {
                Map<String, Object> first = new LinkedHashMap<>();
                first.put("id", category.id);
                first.put("name", category.name);
                first.put("sections", second);
                columns.add(first);
            }
        }
        return Call.ok(columns);
    }

    private Map<String, Object> section(Store.Section section, Long uid) {
        Set<Long> followers = store.sectionFollowers.getOrDefault(section.id, Collections.emptySet());
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", section.id);
        s.put("name", section.name);
        s.put("summary", section.summary);
        s.put("recommendLogo", section.recommendLogo);
        s.put("background", section.background);
        s.put("followCounts", followers.size());
        s.put("isFollow", uid != null && followers.contains(uid));
        return s;
    }

    private static Map<String, Object> answersOf(List<Object> page) {
        Map<String, Object> answers = new LinkedHashMap<>();
        answers.put("data", page);
        return answers;
    }

    /** the answers, newest first, of all questions or of one section's questions: page pageNo of pageSize */
    private List<Object> answerPage(Call c, Long sectionId) {
        int pageSize = Math.max(1, c.intParam("pageSize", 10));
        int pageNo = Math.max(1, c.intParam("pageNo", 1));
        List<Store.Answer> all = new ArrayList<>();
        for (Store.Answer answer : store.answers.values()) {
            Store.Question question = store.questions.get(answer.questionId);
            if (question != null && (sectionId == null || question.sectionId == sectionId)) {
                all.add(answer);
            }
        }
        all.sort(Comparator.comparingLong((Store.Answer a) -> a.createdAt).thenComparingLong(a -> a.id).reversed());
        List<Object> page = new ArrayList<>();
        Long uid = c.userId();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            page.add(datum(all.get(i), uid));
        }
        return page;
    }

    private Map<String, Object> datum(Store.Answer answer, Long uid) {
        Store.Question question = store.questions.get(answer.questionId);
        Store.User author = store.users.get(answer.userId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", answer.id);
        d.put("questionId", question.id);
        d.put("title", question.title);
        // the summary is the answer's text, without the rich editor's tags
        String content = answer.content == null ? "" : answer.content.replaceAll("(?i)<br\\s*/?>", " ").replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
        d.put("summary", content.length() > SUMMARY_LENGTH ? content.substring(0, SUMMARY_LENGTH) + "…" : content);
        d.put("pictures", answer.pictures);
        d.put("userId", String.valueOf(answer.userId));
        d.put("nickName", author == null ? "" : author.nickName);
        d.put("avatar", author == null ? null : author.avatar);
        d.put("level", author == null ? null : author.level);
        d.put("agreeCounts", answer.agreedBy.size());
        d.put("agreed", uid != null && answer.agreedBy.contains(uid));
        d.put("favoriteCounts", question.favouredBy.size());
        d.put("favorite", uid != null && question.favouredBy.contains(uid));
        d.put("viewCounts", question.viewCounts);
        return d;
    }
}
