/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * SettingsRoutes: the settings of a logged-in parent (ZMParentsApiInterface: change the password, send feedback) and
 * the parent's message centre (CommunityRetrofitApi: community/notify/list and community/notify/read, the tab
 * 问答消息). Passwords come RSA-encrypted as at login (AccountRoutes.decrypt). The messages are computed from the
 * community's state: each answer another parent gave to one of the parent's questions, each comment on and agree with
 * one of the parent's answers, each invitation to answer a question and each parent following the parent is a
 * message; which of them the parent has read is kept in Store.messagesRead. The JSON keys are those of the app's
 * beans (ResponseBean, QAndAnswerModel).
 */
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SettingsRoutes {

    static final String WRONG_OLD_PASSWORD = "原密码错误，请重新输入";

    private final Store store;
    /** the answers' comments (CommunityAnswerRoutes keeps them) */
    private final CommunityAnswerRoutes comments;
    /**
     * when the parent's list first held a message the server keeps no time for (an agree, a follow): message id ->
     * when; that is the message's time
     */
    private final Map<String, Long> firstListed = new HashMap<>();

    SettingsRoutes(Store store, CommunityAnswerRoutes comments) {
        this.store = store;
        this.comments = comments;
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("/parentsApp/identity/modifyPassword", this::modifyPassword);
        routes.put("/parentsApp/parents/saveFeedback", this::feedback);
        routes.put("/community/notify/list", this::messageList);
        routes.put("/community/notify/read", this::readMessage);
    }

    // ------------------------------------------------------------------ settings

    /** query: oldPassword, newPassword (both RSA). The old one must be the parent's password. */
    private Object modifyPassword(Call c) throws Exception {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        String oldPassword = AccountRoutes.decrypt(c.param("oldPassword"));
        if (oldPassword == null || !oldPassword.equals(c.user.password)) {
            return Call.fail(Call.FAILED, WRONG_OLD_PASSWORD);
        }
        String newPassword = AccountRoutes.decrypt(c.param("newPassword"));
        if (newPassword == null || newPassword.length() < 8 || newPassword.contains(" ")) {
            return Call.fail(Call.FAILED, "密码至少8位，且不能包含空格");
        }
        if (newPassword.equals(oldPassword)) {
            return Call.fail(Call.FAILED, "新密码不能与原密码相同");
        }
        c.user.password = newPassword;
        return Call.envelope(Call.OK, "密码修改成功", new LinkedHashMap<String, Object>());
    }

    /** body: feedback (the text), device (the phone's model). Kept for the back office. */
    private Object feedback(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        String text = c.param("feedback");
        if (text == null || text.trim().isEmpty()) {
            return Call.fail(Call.FAILED, "请输入您宝贵的意见");
        }
        Store.Feedback feedback = new Store.Feedback();
        feedback.userId = c.user.id;
        feedback.text = text.trim();
        feedback.device = c.param("device");
        feedback.at = System.currentTimeMillis();
        store.feedbacks.add(feedback);
        return Call.envelope(Call.OK, "提交成功，感谢您的反馈", new LinkedHashMap<String, Object>());
    }

    // ------------------------------------------------------------------ messages

    /** body: pageSize, lastId (the last message of the page before, "" for the first page). Newest first. */
    private Object messageList(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        List<Map<String, Object>> all = messagesOf(c.user);
        int pageSize = Math.max(1, c.intParam("pageSize", 20));
        String lastId = c.param("lastId");
        int from = 0;
        if (lastId != null && !lastId.isEmpty()) {
            from = all.size();
            for (int i = 0; i < all.size(); i++) {
                if (lastId.equals(all.get(i).get("id"))) {
                    from = i + 1;
                }
            }
        }
        return Call.ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
    }

    /** query: id. Marks the parent's message read; replies it. */
    private Object readMessage(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        String id = c.param("id");
        for (Map<String, Object> message : messagesOf(c.user)) {
            if (message.get("id").equals(id)) {
                Map<String, Long> read = store.messagesRead.computeIfAbsent(c.user.id, k -> new HashMap<>());
                read.putIfAbsent(id, System.currentTimeMillis());
                message.put("readedAt", String.valueOf(read.get(id)));
                return Call.ok(message);
            }
        }
        return Call.fail(Call.FAILED, "消息不存在");
    }

    /**
     * the parent's messages, newest first: the answers others gave to the parent's questions, the comments on and the
     * agrees with the parent's answers (these open the answer), the invitations to answer a question (open the
     * question) and the parent's followers (open the fans)
     */
    private List<Map<String, Object>> messagesOf(Store.User user) {
        synchronized (store) {
            Map<String, Long> read = store.messagesRead.getOrDefault(user.id, new HashMap<>());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Answer a : store.answers.values()) {
                Store.Question q = store.questions.get(a.questionId);
                if (q != null && q.userId == user.id && a.userId != user.id) {
                    list.add(message("answer-" + a.id, a.createdAt, read, store.users.get(a.userId),
                            " 回答了你的问题：", a.content, "answer", a.id));
                }
                if (a.userId != user.id) {
                    continue;
                }
                for (CommunityAnswerRoutes.Comment comment : comments.commentsOf(a.id)) {
                    if (comment.userId != user.id) {
                        Map<String, Object> m = message("comment-" + comment.id, comment.createdAt, read,
                                store.users.get(comment.userId), " 评论了你的回答：", comment.content, "answer", a.id);
                        if (comment.anonymous) {
                            // as the answer's detail shows an anonymous comment
                            m.put("senderName", "匿名用户");
                            m.put("senderAvatar", null);
                        }
                        list.add(m);
                    }
                }
                for (long by : a.agreedBy) {
                    String id = "agree-" + a.id + "-" + by;
                    if (by != user.id) {
                        list.add(message(id, firstListed.computeIfAbsent(id, k -> System.currentTimeMillis()), read,
                                store.users.get(by), " 赞同了你的回答：", a.content, "answer", a.id));
                    }
                }
            }
            for (Store.Invite invite : store.invites) {
                Store.Question q = store.questions.get(invite.questionId);
                if (invite.beInvited == user.id && q != null) {
                    list.add(message("invite-" + invite.id, invite.at, read, store.users.get(invite.invitedBy),
                            " 邀请你回答问题：", q.title, "question", q.id));
                }
            }
            for (Map.Entry<Long, Set<Long>> e : store.follows.entrySet()) {
                if (e.getValue().contains(user.id)) {
                    String id = "fans-" + e.getKey() + "-" + user.id;
                    list.add(message(id, firstListed.computeIfAbsent(id, k -> System.currentTimeMillis()), read,
                            store.users.get(e.getKey()), " 关注了你", null, "fans", user.id));
                }
            }
            // of two with the same time, the one made later first (as the answer with the higher id)
            Collections.reverse(list);
            list.sort((x, y) -> Long.compare((Long) y.get("createdAt"), (Long) x.get("createdAt")));
            return list;
        }
    }

    /** one message; its content without the rich editor's tags */
    private static Map<String, Object> message(String id, long createdAt, Map<String, Long> read, Store.User sender,
                                               String ruleComment, String content, String skipType, long skipId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("createdAt", createdAt);
        m.put("readedAt", read.containsKey(id) ? String.valueOf(read.get(id)) : null);
        m.put("senderName", sender == null || sender.nickName == null ? "" : sender.nickName);
        m.put("senderAvatar", sender == null ? null : sender.avatar);
        m.put("ruleComment", ruleComment);
        m.put("content", content == null ? "" : content.replaceAll("<[^>]*>", "").trim());
        m.put("skipType", skipType);
        m.put("skipId", skipId);
        return m;
    }
}
