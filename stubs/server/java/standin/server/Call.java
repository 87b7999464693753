/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * Call: one request as the handlers see it (path, query, JSON or form body, the session's user) and the reply
 * envelope the app's beans parse: {"code":0,"message":"","data":...}. Code 0 is success for both
 * ZMParentsResponseBaseBean (ZMParentsSubscriber) and CommunityHttpResponse (BaseCommunityObserver); code 11 means
 * "not logged in" (the app clears its session and opens the login screen).
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {

    public static final int OK = 0;
    public static final int FAILED = 1;
    public static final int NOT_LOGGED_IN = 11;

    public final String method;
    public final String path;
    public final String host;
    public final Map<String, String> query = new LinkedHashMap<>();
    /** the body when it is a JSON object; form fields are put here too */
    public final JsonObject body;
    /** the body as sent (a JSON array body, such as a list of ids, is read from here) */
    public final String rawBody;
    /** the body's bytes and type, for a multipart upload */
    public final byte[] bytes;
    public final String contentType;
    public final String sessionId;
    public final Store.User user;

    Call(HttpExchange exchange, Store store) throws IOException {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
        parseForm(exchange.getRequestURI().getRawQuery(), query);
        byte[] raw = readAll(exchange.getRequestBody());
        bytes = raw;
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        rawBody = text;
        contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject parsed = new JsonObject();
        if (text.startsWith("{")) {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                parsed = element.getAsJsonObject();
            }
        } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(text, form);
            for (Map.Entry<String, String> e : form.entrySet()) {
                parsed.addProperty(e.getKey(), e.getValue());
            }
        }
        body = parsed;
        sessionId = cookie(exchange.getRequestHeaders().getFirst("Cookie"), "sessionid");
        user = store.userOfSession(sessionId);
    }

    /** a parameter from the query string, else from the body, as text */
    public String param(String name) {
        String value = query.get(name);
        if (value != null) {
            return value;
        }
        JsonElement element = body.get(name);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public int intParam(String name, int fallback) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public long longParam(String name, long fallback) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public Long userId() {
        return user == null ? null : user.id;
    }

    // ------------------------------------------------------------------ replies

    public static Map<String, Object> ok(Object data) {
        return envelope(OK, "", data);
    }

    public static Map<String, Object> fail(int code, String message) {
        return envelope(code, message, null);
    }

    public static Map<String, Object> notLoggedIn() {
        return envelope(NOT_LOGGED_IN, "请先登录", null);
    }

    public static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    // ------------------------------------------------------------------ helpers

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String cookie(String header, String name) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(name + "=")) {
                String value = p.substring(name.length() + 1);
                return value.isEmpty() ? null : value;
            }
        }
        return null;
    }
}
