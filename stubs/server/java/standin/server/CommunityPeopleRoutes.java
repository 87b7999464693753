/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * CommunityPeopleRoutes: the parents of the community and what they do to each other: following and unfollowing a
 * parent, the parents one can invite to answer a question (recommended ones, and one's friends: parents who follow
 * each other), inviting them, the invitations a parent received, whom a parent follows and who follows them, and what a
 * parent says of themself (nickname, introduction, avatar, city, the sections they follow). The JSON keys are those of
 * InviteModel, InvitedModel, FollowsModel, FansModel, ParentInfoModel, CitySettingModel and SectionsModel.
 */
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CommunityPeopleRoutes {

    private final Store store;

    CommunityPeopleRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("/community/userFollow/followUser", c -> follow(c, true));
        routes.put("/community/userFollow/cancelFollowUser", c -> follow(c, false));
        routes.put("/community/user/myfriends", this::friends);
        routes.put("/community/user/recommendedusers", this::recommended);
        routes.put("/community/invite/inviteAnswer", this::invite);
        routes.put("/community/invite/getBeInvitedList", this::invitesOf);
        routes.put("/community/userFollow/selectFollow", c -> people(c, true));
        routes.put("/community/userFollow/selectFans", c -> people(c, false));
        routes.put("/community/user/parentBasicInfo", this::parentInfo);
        routes.put("/community/user/saveNickname", this::saveNickname);
        routes.put("/community/user/saveIntroduction", this::saveIntroduction);
        routes.put("/community/upload/picture", this::upload);
        routes.put("/community/user/saveAvatar", this::saveAvatar);
        routes.put("/community/user/updateUserArea", this::updateArea);
        routes.put("/community/user/sections", this::sectionsOf);
    }

    /**
     * body: currentUserId, pageUserId, idx (page, from 1), size. Whom pageUserId follows (or who follows them), the
     * latest first; status 1 where the session's user follows that parent.
     */
    private Object people(Call c, boolean followed) {
        long of = c.longParam("pageUserId", -1);
        int size = Math.max(1, c.intParam("size", 15));
        int idx = Math.max(1, c.intParam("idx", 1));
        synchronized (store) {
            List<Long> ids = new ArrayList<>();
            if (followed) {
                ids.addAll(store.follows.getOrDefault(of, Collections.emptySet()));
            } else {
                for (Map.Entry<Long, Set<Long>> e : store.follows.entrySet()) {
                    if (e.getValue().contains(of)) {
                        ids.add(e.getKey());
                    }
                }
            }
            Collections.reverse(ids);
            List<Object> page = new ArrayList<>();
            for (int i = (idx - 1) * size; i < Math.min(ids.size(), idx * size); i++) {
                Store.User u = store.users.get(ids.get(i));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", u.id);
                m.put("nickName", u.nickName);
                m.put("avatar", u.avatar);
                m.put("level", u.level);
                m.put("introduction", u.introduction);
                m.put("status", c.user != null && follows(c.user.id, u.id) ? 1 : 0);
                page.add(m);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("idx", idx);
            d.put("pageCount", (ids.size() + size - 1) / size);
            d.put("data", page);
            return Call.ok(d);
        }
    }

    /** The session's parent's name, job and education (saved through the parents API). */
    private Object parentInfo(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("name", c.user.parentName);
        d.put("job", c.user.parentJob);
        d.put("education", c.user.parentEducation);
        return Call.ok(d);
    }

    /** query: nickName, without spaces. */
    private Object saveNickname(Call c) {
        String nick = c.param("nickName");
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        if (nick == null || nick.isEmpty() || nick.contains(" ")) {
            return Call.fail(Call.FAILED, "昵称不能为空或包含空格");
        }
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                if (u.id != c.user.id && nick.equals(u.nickName)) {
                    return Call.fail(Call.FAILED, "该昵称已被使用");
                }
            }
            c.user.nickName = nick;
        }
        return Call.ok(new LinkedHashMap<>());
    }

    /** query: introduction, at most 50 characters. */
    private Object saveIntroduction(Call c) {
        String introduction = c.param("introduction");
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        if (introduction == null || introduction.trim().isEmpty() || introduction.length() > 50) {
            return Call.fail(Call.FAILED, "简介为1到50个字符");
        }
        c.user.introduction = introduction;
        return Call.ok(new LinkedHashMap<>());
    }

    /**
     * multipart: description, and the picture as the part named file. Kept and served under /upload/ on the host the
     * app called; replies the list of its one address.
     */
    private Object upload(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        String type = c.contentType == null ? "" : c.contentType;
        int at = type.indexOf("boundary=");
        byte[] picture = at < 0 ? null : filePart(c.bytes, type.substring(at + "boundary=".length()).replace("\"", ""));
        if (picture == null || picture.length == 0) {
            return Call.fail(Call.FAILED, "请选择图片");
        }
        boolean png = picture.length > 4 && picture[1] == 'P' && picture[2] == 'N' && picture[3] == 'G';
        synchronized (store) {
            String name = "p" + (store.uploads.size() + 1) + (png ? ".png" : ".jpg");
            store.uploads.put(name, picture);
            List<String> addresses = new ArrayList<>();
            addresses.add("http://" + c.host + "/upload/" + name);
            return Call.ok(addresses);
        }
    }

    /** the content of the multipart part named "file", or null */
    private static byte[] filePart(byte[] body, String boundary) {
        // ISO-8859-1 maps each byte to one char, so positions in the text are positions in the bytes
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        String mark = "--" + boundary;
        for (int start = latin.indexOf(mark); start >= 0; ) {
            int next = latin.indexOf(mark, start + mark.length());
            if (next < 0) {
                break;
            }
            String part = latin.substring(start + mark.length(), next);
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0 && part.substring(0, headersEnd).contains("name=\"file\"")) {
                int from = start + mark.length() + headersEnd + 4;
                int to = next - 2; // the CRLF before the delimiter
                return Arrays.copyOfRange(body, from, Math.max(from, to));
            }
            start = next;
        }
        return null;
    }

    /** query: avatar, the address of a picture uploaded before. Replies it. */
    private Object saveAvatar(Call c) {
        String avatar = c.param("avatar");
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        if (avatar == null || avatar.isEmpty()) {
            return Call.fail(Call.FAILED, "请选择头像");
        }
        c.user.avatar = avatar;
        return Call.ok(avatar);
    }

    /** body: prov, city. The city the session's parent's community shows. */
    private Object updateArea(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        String city = c.param("city");
        if (city == null || city.trim().isEmpty()) {
            return Call.fail(Call.FAILED, "请选择城市");
        }
        c.user.prov = c.param("prov");
        c.user.city = city;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("prov", c.user.prov);
        d.put("city", c.user.city);
        return Call.ok(d);
    }

    /** query: userId. The sections a parent follows. */
    private Object sectionsOf(Call c) {
        long userId = c.longParam("userId", -1);
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Section section : store.sections.values()) {
                if (store.sectionFollowers.getOrDefault(section.id, Collections.emptySet()).contains(userId)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", section.id);
                    m.put("name", section.name);
                    m.put("summary", section.summary);
                    m.put("logo", section.icon != null ? section.icon : section.recommendLogo);
                    list.add(m);
                }
            }
        }
        return Call.ok(list);
    }

    /** body: beFollowed (follower, status). The session's user follows a parent, or no longer; replies their fans. */
    private Object follow(Call c, boolean add) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        synchronized (store) {
            Store.User followed = store.users.get(c.longParam("beFollowed", -1));
            if (followed == null) {
                return Call.fail(Call.FAILED, "用户不存在");
            }
            if (followed.id == c.user.id) {
                return Call.fail(Call.FAILED, "不能关注自己");
            }
            Set<Long> mine = store.follows.computeIfAbsent(c.user.id, k -> new LinkedHashSet<>());
            if (add ? !mine.add(followed.id) : !mine.remove(followed.id)) {
                return Call.fail(Call.FAILED, add ? "已关注该用户" : "未关注该用户");
            }
            int fans = 0;
            for (Set<Long> f : store.follows.values()) {
                fans += f.contains(followed.id) ? 1 : 0;
            }
            return Call.ok(fans);
        }
    }

    /** body: questionId, pageNo (from 1), pageSize. The parents who follow the session's user and whom they follow. */
    private Object friends(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        List<Store.User> friends = new ArrayList<>();
        synchronized (store) {
            for (long id : store.follows.getOrDefault(c.user.id, Collections.emptySet())) {
                if (follows(id, c.user.id) && store.users.containsKey(id)) {
                    friends.add(store.users.get(id));
                }
            }
            return Call.ok(page(c, friends));
        }
    }

    /**
     * body: questionId, pageNo (from 1), pageSize. Parents who may answer the question: not its asker, not the session's
     * user, not one who answered it; those who answered most in the question's section first, then most in all.
     */
    private Object recommended(Call c) {
        synchronized (store) {
            Store.Question question = store.questions.get(c.longParam("questionId", -1));
            if (question == null) {
                return Call.fail(Call.FAILED, "问题不存在");
            }
            Map<Long, Integer> inSection = new LinkedHashMap<>();
            Map<Long, Integer> inAll = new LinkedHashMap<>();
            List<Long> answered = new ArrayList<>();
            for (Store.Answer a : store.answers.values()) {
                Store.Question q = store.questions.get(a.questionId);
                inAll.merge(a.userId, 1, Integer::sum);
                if (q != null && q.sectionId == question.sectionId) {
                    inSection.merge(a.userId, 1, Integer::sum);
                }
                if (a.questionId == question.id) {
                    answered.add(a.userId);
                }
            }
            List<Store.User> users = new ArrayList<>();
            for (Store.User u : store.users.values()) {
                if (u.id != question.userId && (c.user == null || u.id != c.user.id) && !answered.contains(u.id)) {
                    users.add(u);
                }
            }
            users.sort(Comparator.comparingInt((Store.User u) -> inSection.getOrDefault(u.id, 0))
                    .thenComparingInt(u -> inAll.getOrDefault(u.id, 0)).reversed());
            return Call.ok(page(c, users));
        }
    }

    /** body: questionId, beInvited. The session's user invites a parent to answer the question (once). */
    private Object invite(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        synchronized (store) {
            Store.Question question = store.questions.get(c.longParam("questionId", -1));
            Store.User invited = store.users.get(c.longParam("beInvited", -1));
            if (question == null) {
                return Call.fail(Call.FAILED, "问题不存在");
            }
            if (invited == null || invited.id == c.user.id) {
                return Call.fail(Call.FAILED, "不能邀请该用户");
            }
            if (invitedBy(c.user.id, question.id, invited.id)) {
                return Call.fail(Call.FAILED, "已邀请过该用户");
            }
            Store.Invite invite = new Store.Invite();
            invite.id = store.invites.size() + 1;
            invite.questionId = question.id;
            invite.invitedBy = c.user.id;
            invite.beInvited = invited.id;
            invite.at = System.currentTimeMillis();
            store.invites.add(invite);
            return Call.ok(user(invited, true));
        }
    }

    /** body: userId, pageSize, and lastId (the last shown, 0 for none) or pageNo. Invitations to answer, newest first. */
    private Object invitesOf(Call c) {
        long userId = c.longParam("userId", -1);
        long lastId = c.longParam("lastId", 0);
        int pageSize = Math.max(1, c.intParam("pageSize", 15));
        int skip = lastId > 0 ? 0 : (Math.max(1, c.intParam("pageNo", 1)) - 1) * pageSize;
        List<Object> page = new ArrayList<>();
        synchronized (store) {
            for (int i = store.invites.size() - 1; i >= 0 && page.size() < pageSize; i--) {
                Store.Invite invite = store.invites.get(i);
                Store.Question question = store.questions.get(invite.questionId);
                if (invite.beInvited != userId || question == null || lastId > 0 && invite.id >= lastId || skip-- > 0) {
                    continue;
                }
                Store.User inviter = store.users.get(invite.invitedBy);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", invite.id);
                m.put("questionId", question.id);
                m.put("questionTitle", question.title);
                m.put("invitedBy", invite.invitedBy);
                m.put("inviterNickname", inviter == null ? "" : inviter.nickName);
                m.put("inviterAvatar", inviter == null ? null : inviter.avatar);
                m.put("createdAt", String.valueOf(invite.at));
                page.add(m);
            }
        }
        return Call.ok(page);
    }

    private List<Object> page(Call c, List<Store.User> users) {
        int pageSize = Math.max(1, c.intParam("pageSize", 20));
        int pageNo = Math.max(1, c.intParam("pageNo", 1));
        long questionId = c.longParam("questionId", -1);
        List<Object> page = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(users.size(), pageNo * pageSize); i++) {
            Store.User u = users.get(i);
            page.add(user(u, c.user != null && invitedBy(c.user.id, questionId, u.id)));
        }
        return page;
    }

    private boolean follows(long follower, long followed) {
        return store.follows.getOrDefault(follower, Collections.emptySet()).contains(followed);
    }

    private boolean invitedBy(long inviter, long questionId, long invited) {
        for (Store.Invite invite : store.invites) {
            if (invite.invitedBy == inviter && invite.questionId == questionId && invite.beInvited == invited) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> user(Store.User u, boolean invited) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("nickName", u.nickName);
        m.put("avatar", u.avatar);
        m.put("level", u.level);
        m.put("introduction", u.introduction);
        m.put("invited", invited ? 1 : 0);
        return m;
    }
}
