/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * CommunityAnswerRoutes: what a parent does on an answer's detail besides reading it (the detail itself is in
 * CommunityReadRoutes): agreeing with the answer, commenting on it, and the list of its comments the detail loads
 * after a comment. The JSON keys are those of CommentsCount and Datum.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
    }

    private final Store store;
    /** comment id -> comment, in the order they were made */
    private final Map<Long, Comment> comments = new LinkedHashMap<>();

    CommunityAnswerRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("/community/answer/agree", this::agree);
        routes.put("/community/comments/addComments", this::addComment);
        routes.put("/community/comments/queryListByAnswerId", this::commentsOfAnswer);
    }

    /** query: id. The session's user agrees with the answer (once); replies the answer's agree count. */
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
            d.put("agreeCounts", answer.agreedBy.size());
            d.put("agreed", true);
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
            comment.id = comments.size() + 1;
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
        long lastId = c.longParam("lastId", 0);
        int pageSize = Math.max(1, c.intParam("pageSize", 15));
        Long uid = c.userId();
        List<Object> page = new ArrayList<>();
        synchronized (store) {
            for (Comment comment : commentsOf(c.longParam("answerId", -1))) {
                if (page.size() == pageSize) {
                    break;
                }
                if (comment.id > lastId) {
                    page.add(item(comment, uid));
                }
            }
        }
        return Call.ok(page);
    }

    private List<Comment> commentsOf(long answerId) {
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
        int replies = 0;
        for (Comment other : comments.values()) {
            if (other.toCommentsId == comment.id) {
                replies++;
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", comment.id);
        d.put("answerId", comment.answerId);
        d.put("content", comment.content);
        d.put("type", comment.type);
        d.put("anonymous", comment.anonymous ? 1 : 0);
        d.put("shown", 1);
        d.put("commentsCount", replies);
        d.put("selfAgreed", 0);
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
