package com.cyvozo.parents.am.community;

import static org.junit.Assert.assertEquals;

import com.cyvozo.parents.am.login.encrypt.RSA;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.Call;
import standin.server.Store;

/**
 * Another parent, on their own phone: registers and logs in through the server's API as the app does (the SMS code
 * is the one the server sent to that mobile), then posts what they write.
 */
public class OtherParent {

    private static final String SERVER = "http://parent-app.example";

    private final Gson gson = new Gson();
    private final String session;

    public OtherParent(Store store, String mobile, String password) throws Exception {
        call("/parentsApp/identity/sendVerificationCode?mobile=" + mobile + "&codeType=register", null, null);
        Map<String, Object> register = new LinkedHashMap<>();
        register.put("mobile", mobile);
        register.put("password", RSA.encode(password));
        register.put("verificationCode", store.sentCodes.get(mobile));
        post("/parentsApp/identity/register", register, null);
        session = login(mobile, password);
    }

    /** A parent registered before, logged in on this other device too. */
    OtherParent(String mobile, String password) throws Exception {
        session = login(mobile, password);
    }

    private String login(String mobile, String password) throws Exception {
        String loginTime = String.valueOf(System.currentTimeMillis());
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("mobile", mobile);
        login.put("password", RSA.encode(loginTime + password));
        login.put("loginTime", loginTime);
        return post("/parentsApp/identity/login", login, null).getAsJsonObject("data").get("sessionid").getAsString();
    }

    /** The user id the server gave a registered mobile. */
    public static long idOf(Store store, String mobile) {
        synchronized (store) {
            return store.users.values().stream().filter(u -> mobile.equals(u.mobile)).findFirst().orElseThrow().id;
        }
    }

    /** Asks a question in the seed's first column; returns its id. */
    public long ask(Store store, String title) throws Exception {
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("title", title);
        question.put("content", "<p>" + title + "？</p>");
        question.put("sectionIds", new long[] {store.seed.community.categories.get(0).sections.get(0).id});
        return post("/question_save", question).get("data").getAsLong();
    }

    /** Answers a question with the rich editor's html; returns the answer's id. */
    long answer(long questionId, String html) throws Exception {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("questionId", questionId);
        answer.put("content", html);
        return post("/community/answer/save", answer).get("data").getAsLong();
    }

    /** Invites a parent (user id) to answer a question. */
    public void invite(long questionId, long userId) throws Exception {
        Map<String, Object> invite = new LinkedHashMap<>();
        invite.put("questionId", questionId);
        invite.put("beInvited", userId);
        post("/community/invite/inviteAnswer", invite);
    }

    /** Follows a parent (user id). */
    public void follow(long userId) throws Exception {
        Map<String, Object> follow = new LinkedHashMap<>();
        follow.put("beFollowed", userId);
        post("/community/userFollow/followUser", follow);
    }

    /** Posts as this parent; the server must accept it. */
    public JsonObject post(String path, Map<String, Object> body) throws Exception {
        return post(path, body, session);
    }

    private JsonObject post(String path, Map<String, Object> body, String session) throws Exception {
        JsonObject reply = call(path, gson.toJson(body), session);
        assertEquals(path + " answered " + reply, Call.OK, reply.get("code").getAsInt());
        return reply;
    }

    private JsonObject call(String path, String json, String session) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(SERVER + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (session != null) {
            http.setRequestProperty("Cookie", "sessionid=" + session);
        }
        try (OutputStream out = http.getOutputStream()) {
            out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }
}
