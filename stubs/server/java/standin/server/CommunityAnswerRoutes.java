/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * CommunityAnswerRoutes: what a parent does on an answer's detail besides reading it (the detail itself is in
 * CommunityReadRoutes): agreeing with the answer or opposing it and taking that back, commenting on it, agreeing with
 * a comment, deleting one's comment or answer, reporting an answer, and the lists of its comments the detail loads.
 * The JSON keys are those of CommentsCount and Datum.
 */
package standin.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CommunityAnswerRoutes {

    /** a comment on an answer (type 1) or a reply to one of its comments (type 2, toCommentsId) */
    static final class Comment {
        long id;
        long answerId;
        long userId;
        long toCommentsId;
        long toUserId;
        int type;
        boolean anonymous;
        String content;
        long createdAt;
        final Set<Long> agreedBy = new HashSet<>();
    }

    private final Store store;
    /** comment id -> comment, in the order they were made */
    private final Map<Long, Comment> comments = new LinkedHashMap<>();
    private long lastCommentId;

    CommunityAnswerRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("/community/answer/agree", this::agree);
        routes.put("/community/answer/disagree", c -> mark(c, false, false));
        routes.put("/community/answer/oppose", c -> mark(c, true, true));
        routes.put("/community/answer/cancelOppose", c -> mark(c, true, false));
        routes.put("/community/answer/remove", this::deleteAnswer);
        routes.put("/community/answer/report", this::report);
        routes.put("/community/comments/addComments", this::addComment);
        routes.put("/community/comments/approvalComments", c -> agreeComment(c, true));
        routes.put("/community/comments/cancelCommentsAgree", c -> agreeComment(c, false));
        routes.put("/community/comments/delComments", this::deleteComment);
        routes.put("/community/comments/queryListByAnswerId", this::commentsOfAnswer);
    }

    /** query: id. The session's user agrees with the answer (once); replies the answer's id and agree count. */
    private Object agree(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        synchronized (store) {
            Store.Answer answer = store.answers.get(c.longParam("id", -1));
            if (answer == null) {
                return Call.fail(Call.FAILED, "回答不存在");
            }
            answer.agreedBy.add(c.user.id);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", answer.id);
            d.put("agreeCounts", answer.agreedBy.size());
            d.put("agreed", true);
            return Call.ok(d);
        }
    }

    /** query: id. The session's user takes back an agree, or opposes the answer or takes that back. */
    private Object mark(Call c, boolean oppose, boolean add) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        synchronized (store) {
            Store.Answer answer = store.answers.get(c.longParam("id", -1));
            if (answer == null) {
                return Call.fail(Call.FAILED, "回答不存在");
            }
            Set<Long> by = oppose ? answer.opposedBy : answer.agreedBy;
            if (add ? !by.add(c.user.id) : !by.remove(c.user.id)) {
                return Call.fail(Call.FAILED, oppose ? (add ? "已反对该回答" : "未反对该回答") : "未赞同该回答");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", answer.id);
            d.put("agreeCounts", answer.agreedBy.size());
            d.put("agreed", answer.agreedBy.contains(c.user.id));
            return Call.ok(d);
        }
    }

    /** query: id. The answer's author deletes it, with its comments. */
    private Object deleteAnswer(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        synchronized (store) {
            Store.Answer answer = store.answers.get(c.longParam("id", -1));
            if (answer == null || answer.userId != c.user.id) {
                return Call.fail(Call.FAILED, "回答不存在");
            }
            store.answers.remove(answer.id);
            comments.values().removeIf(comment -> comment.answerId == answer.id);
            return Call.ok("删除成功");
        }
    }

    /** body: answerId, reason (a reason's type and "#11#", or the words written). Kept for the back office. */
    private Object report(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        String reason = c.param("reason");
        if (reason == null || reason.trim().isEmpty()) {
            return Call.fail(Call.FAILED, "请选择举报理由");
        }
        synchronized (store) {
            Store.Answer answer = store.answers.get(c.longParam("answerId", -1));
            if (answer == null) {
                return Call.fail(Call.FAILED, "回答不存在");
            }
            store.report("answer", answer.id, c.user.id, reason.trim());
            return Call.ok(new LinkedHashMap<>());
        }
    }

    /** body: id. The session's user agrees with a comment, or takes it back. */
    private Object agreeComment(Call c, boolean add) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        synchronized (store) {
            Comment comment = comments.get(c.longParam("id", -1));
            if (comment == null) {
                return Call.fail(Call.FAILED, "评论不存在");
            }
            if (add ? !comment.agreedBy.add(c.user.id) : !comment.agreedBy.remove(c.user.id)) {
                return Call.fail(Call.FAILED, add ? "已赞过该评论" : "未赞过该评论");
            }
            return Call.ok(comment.agreedBy.size());
        }
    }

    /** body: id. The comment's author deletes it, with the replies to it; replies the answer's comment count. */
    private Object deleteComment(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        synchronized (store) {
            Comment comment = comments.get(c.longParam("id", -1));
            if (comment == null || comment.userId != c.user.id) {
                return Call.fail(Call.FAILED, "评论不存在");
            }
            comments.values().removeIf(other -> other.id == comment.id || other.toCommentsId == comment.id);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("count", commentsOf(comment.answerId).size());
            return Call.ok(d);
        }
    }

    /** body: answerId, content, type, toCommentsId, toUserId, anonymous. Replies the answer's comment count. */
    private Object addComment(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        String content = c.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Call.fail(Call.FAILED, "请输入评论内容");
        }
        synchronized (store) {
            Store.Answer answer = store.answers.get(c.longParam("answerId", -1));
            if (answer == null) {
                return Call.fail(Call.FAILED, "回答不存在");
            }
            Comment comment = new Comment();
            comment.id = ++lastCommentId;
            comment.answerId = answer.id;
            comment.userId = c.user.id;
            comment.type = c.intParam("type", 1);
            comment.toCommentsId = c.longParam("toCommentsId", 0);
            comment.toUserId = c.longParam("toUserId", 0);
            if (comment.toCommentsId > 0 && !comments.containsKey(comment.toCommentsId)) {
                return Call.fail(Call.FAILED, "评论不存在");
            }
            comment.anonymous = c.intParam("anonymous", 0) == 1;
            comment.content = content.trim();
            comment.createdAt = System.currentTimeMillis();
            comments.put(comment.id, comment);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("count", commentsOf(answer.id).size());
            return Call.ok(d);
        }
    }

    /** body: answerId, pageSize, lastId (the last comment shown, 0 for none). The answer's next comments. */
    private Object commentsOfAnswer(Call c) {
        return Call.ok(page(c.longParam("answerId", -1), c.longParam("lastId", 0), Math.max(1, c.intParam("pageSize", 15)), c.userId()));
    }

    /** an answer's comments after lastId (0 for the first), at most pageSize, as the session's user uid sees them */
    List<Object> page(long answerId, long lastId, int pageSize, Long uid) {
        List<Object> page = new ArrayList<>();
        synchronized (store) {
            for (Comment comment : commentsOf(answerId)) {
                if (page.size() == pageSize) {
                    break;
                }
                if (comment.id > lastId) {
                    page.add(item(comment, uid));
                }
            }
        }
        return page;
    }

    List<Comment> commentsOf(long answerId) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : comments.values()) {
            if (comment.answerId == answerId) {
                list.add(comment);
            }
        }
        return list;
    }

    private Map<String, Object> item(Comment comment, Long uid) {
        Store.User author = store.users.get(comment.userId);
        Store.User to = store.users.get(comment.toUserId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", comment.id);
        d.put("answerId", comment.answerId);
        d.put("content", comment.content);
        d.put("type", comment.type);
        d.put("anonymous", comment.anonymous ? 1 : 0);
        d.put("shown", 1);
        // the app shows a comment's agrees under this name
        d.put("commentsCount", comment.agreedBy.size());
        d.put("selfAgreed", uid != null && comment.agreedBy.contains(uid) ? 1 : 0);
        d.put("userId", comment.userId);
        d.put("userNickName", author == null ? "" : author.nickName);
        d.put("userAvatar", author == null ? null : author.avatar);
        d.put("userLevel", author == null ? null : author.level);
        d.put("userMobile", author == null ? null : author.mobile);
        d.put("toCommentsId", comment.toCommentsId);
        d.put("toUserId", comment.toUserId);
        d.put("toUserNickName", to == null ? null : to.nickName);
        d.put("toUserAvatar", to == null ? null : to.avatar);
        d.put("updatedAt", String.valueOf(comment.createdAt));
        return d;
    }
}
