/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * ChatRooms: the course chat, socket.io rooms on chat.example (127.0.0.2, TLS), served by netty-socketio. A course's
 * detail hands a logged-in parent the room of each lesson with the parent's chat id and token (CourseRoutes); the app
 * connects with them (ChatSocketUtil: openid, token, roomid). A member with a right token joins the room and gets
 * "connected" with the room's messages, newest first; "chat" {message} from a member goes to every member of the room,
 * the sender too; joins and leaves go to the others. A wrong token gets "error" {code 204} and is let go. The rooms
 * start with the first room handed out, so tests that need no chat pay nothing for them. The JSON keys are those of
 * ChatBean.
 */
package standin.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChatRooms {

    static final String ADDRESS = "https://chat.example:8443/";
    private static final String IP = "127.0.0.2";
    private static final int PORT = 8443;
    /** what the app shows when the server refuses the token (ChatSocketUtil reads code 204 and message) */
    static final int REFUSED = 204;

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** user id -> the user's chat token */
    private final Map<Long, String> tokens = new HashMap<>();
    /** room -> its messages, oldest first */
    private final Map<String, List<Map<String, Object>>> history = new HashMap<>();
    private SocketIOServer server;
    private boolean closed;

    ChatRooms(Store store) {
        this.store = store;
    }

    /** the chat address for a room handed out now: the rooms start if they have not (and were not closed) */
    synchronized String address() {
        if (server == null && !closed) {
            server = start();
        }
        return ADDRESS;
    }

    /** the user's chat token, made the first time it is handed out */
    synchronized String tokenOf(long userId) {
        return tokens.computeIfAbsent(userId, k -> Long.toHexString(random.nextLong()));
    }

    /** the messages of a room, oldest first (what the other side of a test reads) */
    public synchronized List<Map<String, Object>> messages(String room) {
        return new ArrayList<>(history.getOrDefault(room, Collections.emptyList()));
    }

    /** the rooms close for good (as when the chat server goes down): every member is let go */
    public void stop() {
        SocketIOServer rooms;
        synchronized (this) {
            rooms = server;
            server = null;
            closed = true;
        }
        // not under the lock: members leaving while it stops need it
        if (rooms != null) {
            rooms.stop();
        }
    }

    /** a socket.io server's settings on a loopback address; the address is free again at once after a stop */
    static Configuration config(String ip, int port) {
        Configuration config = new Configuration();
        config.setHostname(ip);
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        return config;
    }

    private SocketIOServer start() {
        Configuration config = config(IP, PORT);
        try (InputStream keys = new FileInputStream(System.getProperty("standin.keystore", "target/net/server.p12"))) {
            config.setKeyStore(new ByteArrayInputStream(keys.readAllBytes()));
        } catch (IOException e) {
            throw new IllegalStateException("no keystore for the chat rooms", e);
        }
        config.setKeyStoreFormat("PKCS12");
        config.setKeyStorePassword(StandInServer.KEYSTORE_PASSWORD);
        // the default TLSv1 is disabled on JDK 17
        config.setSSLProtocol("TLSv1.2");
        SocketIOServer rooms = new SocketIOServer(config);
        rooms.addConnectListener(this::connected);
        rooms.addDisconnectListener(this::left);
        rooms.addEventListener("chat", Map.class, (client, data, ack) -> said(rooms, client, data));
        rooms.start();
        return rooms;
    }

    private void connected(SocketIOClient client) {
        String openid = param(client, "openid");
        String room = param(client, "roomid");
        Store.User user = member(client);
        if (user == null || room == null || room.isEmpty()) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", REFUSED);
            error.put("message", "聊天室验证失败");
            client.sendEvent("error", error);
            client.disconnect();
            return;
        }
        client.joinRoom(room);
        List<Map<String, Object>> newestFirst = messages(room);
        Collections.reverse(newestFirst);
        Map<String, Object> me = new LinkedHashMap<>();
        me.put("id", openid);
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("content", newestFirst);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("me", me);
        data.put("chatLog", log);
        client.sendEvent("connected", data);
        client.getNamespace().getRoomOperations(room).sendEvent("join", client, userOf(user));
    }

    private void left(SocketIOClient client) {
        Store.User user = member(client);
        String room = param(client, "roomid");
        if (user != null && room != null) {
            client.getNamespace().getRoomOperations(room).sendEvent("leave", client, userOf(user));
        }
    }

    /** {message}: the message goes to everyone in the room, the sender too */
    private void said(SocketIOServer rooms, SocketIOClient client, Map<?, ?> data) {
        Store.User user = member(client);
        String room = param(client, "roomid");
        Object message = data == null ? null : data.get("message");
        if (user == null || room == null || message == null || String.valueOf(message).trim().isEmpty()) {
            return;
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("user", userOf(user));
        content.put("data", String.valueOf(message).trim());
        content.put("createTime", System.currentTimeMillis());
        synchronized (this) {
            history.computeIfAbsent(room, k -> new ArrayList<>()).add(content);
        }
        rooms.getRoomOperations(room).sendEvent("chat", content);
    }

    /** the user whose id and token the client connected with, or null */
    private Store.User member(SocketIOClient client) {
        String openid = param(client, "openid");
        String token = param(client, "token");
        synchronized (store) {
            for (Store.User user : store.users.values()) {
                if (String.valueOf(user.id).equals(openid)) {
                    synchronized (this) {
                        return token != null && token.equals(tokens.get(user.id)) ? user : null;
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, Object> userOf(Store.User user) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", String.valueOf(user.id));
        u.put("nickname", user.nickName);
        u.put("avatar", user.avatar);
        return u;
    }

    /**
     * A handshake parameter. The app's socket path ends in "?", so its request line reads "/socket.io/?/?EIO=3&...":
     * the first parameter's name then starts with "/?".
     */
    private static String param(SocketIOClient client, String name) {
        for (Map.Entry<String, List<String>> e : client.getHandshakeData().getUrlParams().entrySet()) {
            String key = e.getKey().startsWith("/?") ? e.getKey().substring(2) : e.getKey();
            if (key.equals(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }
}
