/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * AccountRoutes: the parents' accounts (ZMParentsApiInterface, base https://parent-app.example/): SMS verification
 * codes, the mobile's status, registration, login by password or by code, logout, forgotten password, and the
 * sections a new user follows after the first login. The JSON keys are those of the app's beans (MobileStatusBean,
 * LoginBean, SelectColumnModel).
 *
 * SMS: the code "sent" to a mobile is kept in Store.sentCodes (what the phone received) and printed to the log as
 * the SMS gateway would deliver it. A code serves once, and only for the kind it was asked for (codeType).
 * Passwords come RSA-encrypted with the app's public key (login/encrypt/RSA): the server decrypts them with its
 * private key, stubs/server/data/rsa_private_key_pkcs8.b64 (next to the seed). A password login sends
 * RSA(loginTime + password) and loginTime.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;

final class AccountRoutes {

    static final String WRONG_PASSWORD = "手机号或密码错误";
    static final String WRONG_CODE = "验证码错误或已失效";

    private static PrivateKey privateKey;

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** the kind each sent code was asked for (register, login, forgetPassword): mobile -> codeType */
    private final Map<String, String> sentCodeTypes = new HashMap<>();

    AccountRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("/parentsApp/identity/sendVerificationCode", this::getCode);
        routes.put("/parentsApp/identity/getMobileStatus", this::getMobileStatus);
        routes.put("/parentsApp/identity/register", this::checkRegister);
        routes.put("/parentsApp/identity/login", this::login);
        routes.put("/parentsApp/identity/login/code", this::codeLogin);
        routes.put("/parentsApp/identity/logout", this::loginOut);
        routes.put("/parentsApp/identity/forgetPassword", this::forgetPassword);
        routes.put("/parentsApp/community/hotSections", this::getSections);
        routes.put("/parentsApp/community/followSections", this::followSections);
    }

    // ------------------------------------------------------------------ endpoints

    /** query: mobile, codeType (register | login | forgetPassword | ...). Sends a 6-digit code by "SMS". */
    private Object getCode(Call c) {
        String mobile = c.param("mobile");
        String codeType = c.param("codeType");
        if (!isMobile(mobile)) {
            return Call.fail(Call.FAILED, "请输入正确的手机号");
        }
        Store.User user = userByMobile(mobile);
        if ("register".equals(codeType) && user != null) {
            return Call.fail(Call.FAILED, "该手机号已注册，请直接登录");
        }
        if (("login".equals(codeType) || "forgetPassword".equals(codeType)) && user == null) {
            return Call.fail(Call.FAILED, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.sentCodes.put(mobile, code);
        sentCodeTypes.put(mobile, codeType == null ? "" : codeType);
        System.out.println("[stand-in SMS] to " + mobile + ": 您的验证码是" + code + "（" + codeType + "）");
        // no data: the app reads this answer as one type (ResponseBean) and hands it on as another (VerifyCodeModel)
        return Call.envelope(Call.OK, "验证码已发送", null);
    }

    /** query: mobile. status 1: not registered (the app shows registration); 2: a parent (password login). */
    private Object getMobileStatus(Call c) {
        String mobile = c.param("mobile");
        if (!isMobile(mobile)) {
            return Call.fail(Call.FAILED, "请输入正确的手机号");
        }
        Store.User user = userByMobile(mobile);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", user == null ? "1" : "2");
        if (user != null) {
            List<String> children = store.children.get(user.id);
            if (children != null && !children.isEmpty()) {
                data.put("userName", children.get(0));
            }
        }
        data.put("bindInviteMobile", false);
        return Call.ok(data);
    }

    /** body: mobile, password (RSA), verificationCode, channelProgram, inviteMobile. */
    private Object checkRegister(Call c) throws Exception {
        String mobile = c.param("mobile");
        if (!isMobile(mobile)) {
            return Call.fail(Call.FAILED, "请输入正确的手机号");
        }
        if (userByMobile(mobile) != null) {
            return Call.fail(Call.FAILED, "该手机号已注册，请直接登录");
        }
        if (!takeCode(mobile, "register", c.param("verificationCode"))) {
            return Call.fail(Call.FAILED, WRONG_CODE);
        }
        String password = decrypt(c.param("password"));
        if (password == null || password.length() < 8 || password.contains(" ")) {
            return Call.fail(Call.FAILED, "密码至少8位，且不能包含空格");
        }
        Store.User user = new Store.User();
        user.id = nextUserId();
        user.mobile = mobile;
        user.nickName = mobile.substring(0, 3) + "****" + mobile.substring(7);
        user.password = password;
        store.users.put(user.id, user);
        return Call.ok(new LinkedHashMap<String, Object>());
    }

    /** body: mobile, password = RSA(loginTime + password), loginTime, channelProgram. */
    private Object login(Call c) throws Exception {
        String mobile = c.param("mobile");
        String loginTime = c.param("loginTime");
        Store.User user = userByMobile(mobile);
        String sent = decrypt(c.param("password"));
        if (user == null || sent == null || loginTime == null || loginTime.isEmpty() || !sent.startsWith(loginTime)
                || !sent.substring(loginTime.length()).equals(user.password)) {
            return Call.fail(Call.FAILED, WRONG_PASSWORD);
        }
        return Call.ok(startSession(user));
    }

    /** body: mobile, verificationCode (sent with codeType login), channelProgram. */
    private Object codeLogin(Call c) {
        String mobile = c.param("mobile");
        Store.User user = userByMobile(mobile);
        if (user == null) {
            return Call.fail(Call.FAILED, "该手机号未注册");
        }
        if (!takeCode(mobile, "login", c.param("verificationCode"))) {
            return Call.fail(Call.FAILED, WRONG_CODE);
        }
        return Call.ok(startSession(user));
    }

    /** ends the request's session */
    private Object loginOut(Call c) {
        if (c.sessionId != null) {
            store.sessions.remove(c.sessionId);
        }
        // no data: the app reads this answer as a ResponseBean and hands it on as a LoginBean
        return Call.ok(null);
    }

    /** query: mobile, verificationCode (sent with codeType forgetPassword), password (RSA): sets a new password */
    private Object forgetPassword(Call c) throws Exception {
        String mobile = c.param("mobile");
        Store.User user = userByMobile(mobile);
        if (user == null) {
            return Call.fail(Call.FAILED, "该手机号未注册");
        }
        if (!takeCode(mobile, "forgetPassword", c.param("verificationCode"))) {
            return Call.fail(Call.FAILED, WRONG_CODE);
        }
        String password = decrypt(c.param("password"));
        if (password == null || password.length() < 8 || password.contains(" ")) {
            return Call.fail(Call.FAILED, "密码至少8位，且不能包含空格");
        }
        user.password = password;
        return Call.ok(new LinkedHashMap<String, Object>());
    }

    /** the community's recommended sections, offered to a new user to follow (SelectColumnModel) */
    private Object getSections(Call c) {
        List<Object> data = new ArrayList<>();
        for (Store.Section section : store.sections.values()) {
            if (section.recommended && (section.city == null || section.city.isEmpty())) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("id", section.id);
                s.put("name", section.name);
                s.put("background", section.background);
                data.add(s);
            }
        }
        return Call.ok(data);
    }

    /** body: a JSON array of section ids, followed by the logged-in user */
    private Object followSections(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        JsonElement ids = c.rawBody.startsWith("[") ? JsonParser.parseString(c.rawBody) : new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            long sectionId = id.getAsLong();
            if (store.sections.containsKey(sectionId)) {
                store.sectionFollowers.computeIfAbsent(sectionId, k -> new HashSet<>()).add(c.user.id);
            }
        }
        return Call.ok(new LinkedHashMap<String, Object>());
    }

    // ------------------------------------------------------------------ helpers

    /** a new session for the user, answered as the app's LoginBean */
    private Map<String, Object> startSession(Store.User user) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(sessionId, user.id);
        boolean hasSections = false;
        for (Set<Long> followers : store.sectionFollowers.values()) {
            hasSections |= followers.contains(user.id);
        }
        List<String> children = store.children.get(user.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", String.valueOf(user.id));
        data.put("userAccount", user.mobile);
        data.put("sessionid", sessionId);
        data.put("headImage", user.avatar);
        data.put("mobile", user.mobile);
        data.put("realName", user.parentName);
        data.put("hasChild", children != null && !children.isEmpty());
        data.put("hasSections", hasSections);
        return data;
    }

    /** true when the code is the last one sent to the mobile for this kind; a matched code is used up */
    boolean takeCode(String mobile, String codeType, String code) {
        String sent = store.sentCodes.get(mobile);
        if (sent == null || code == null || !sent.equals(code.trim()) || !codeType.equals(sentCodeTypes.get(mobile))) {
            return false;
        }
        store.sentCodes.remove(mobile);
        sentCodeTypes.remove(mobile);
        return true;
    }

    Store.User userByMobile(String mobile) {
        if (mobile == null) {
            return null;
        }
        for (Store.User user : store.users.values()) {
            if (mobile.trim().equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    long nextUserId() {
        long max = 10000;
        for (Long id : store.users.keySet()) {
            max = Math.max(max, id);
        }
        return max + 1;
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.trim().matches("1\\d{10}");
    }

    /** the text the app RSA-encrypted (Base64 of RSA/ECB/PKCS1Padding), or null if it is not such a text */
    static String decrypt(String base64) throws Exception {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        byte[] sealed;
        try {
            sealed = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey());
        try {
            return new String(cipher.doFinal(sealed), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException e) {
            return null;
        }
    }

    /** the server's private key, from the file next to the seed */
    private static synchronized PrivateKey privateKey() throws Exception {
        if (privateKey == null) {
            Path seed = Paths.get(System.getProperty("standin.seed", "stubs/server/data/seed.json"));
            Path file = seed.resolveSibling("rsa_private_key_pkcs8.b64");
            String b64 = new String(Files.readAllBytes(file), StandardCharsets.US_ASCII);
            byte[] der = Base64.getMimeDecoder().decode(b64.trim());
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        }
        return privateKey;
    }
}
