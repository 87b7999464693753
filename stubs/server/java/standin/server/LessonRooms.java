/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * LessonRooms: watching a child's live lesson. The chat API on chat.example (ZenveVioApiInterfaceChat:
 * before-start-parent, fetch-server) and its ping on appapi.example; and the lesson's socket.io room, served by
 * netty-socketio on chat.example (127.0.0.2) port 3001, which fetch-server names. A member connects with the lesson's
 * UID, role and mobile (SocketToos' query) and is put into the room "signal <UID>" at once; the room's whiteboard so
 * far comes as "whiteboard catch up data", and "lesson start" with the time since it started. What a member (the
 * teacher) sends into the room - whiteboard data, lesson start and end, operation notices - goes to the others; joins
 * and leaves are told to the others. "join" answers with the room's users; the devices and graph abilities a client
 * reports are acknowledged. The room's server starts with the first fetch-server. The payloads are those of
 * SocketIOManager, WhiteBoardEvents and DealSocketUtil.
 */
package standin.server;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LessonRooms {

    static final String ADDRESS = "http://chat.example:3001";
    private static final String IP = "127.0.0.2";
    private static final int PORT = 3001;
    /** a parent may watch from this long before the lesson starts until it ends */
    private static final long WATCH_BEFORE_MS = 20 * 60 * 1000;

    private final Store store;
    private final ChildRoutes children;
    /** room -> its whiteboard events so far */
    private final Map<String, List<Object>> boards = new HashMap<>();
    /** room -> when its lesson started (ms), once the teacher started it */
    private final Map<String, Long> startedAt = new HashMap<>();
    private SocketIOServer server;

    LessonRooms(Store store, ChildRoutes children) {
        this.store = store;
        this.children = children;
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("/api/lesson/before-start-parent", this::beforeStart);
        routes.put("/api/load-balancing/fetch-server", this::fetchServer);
        routes.put("/api/load-balancing/ping", c -> reply("0", ""));
    }

    /** body: lessonUID, parentMobile, parentPassword, studentMobile. The current child's lesson can be watched now. */
    private Object beforeStart(Call c) {
        if (c.user == null) {
            return reply(1, "请先登录");
        }
        LessonRoutes.Student student = children.studentOf(c.user);
        long[] times = student == null || !student.mobile.equals(c.param("studentMobile")) ? null
                : children.lessons().timesOf(student, c.param("lessonUID"));
        if (times == null) {
            return reply(1, "未找到该课程");
        }
        long now = System.currentTimeMillis();
        if (now < times[0] - WATCH_BEFORE_MS || now > times[1]) {
            return reply(1, "现在不是监课时间");
        }
        return reply(0, "ok");
    }

    /** body: lessonUID. The address of the socket server that holds the lesson's room. */
    private Object fetchServer(Call c) {
        String uid = c.param("lessonUID");
        if (uid == null || uid.isEmpty()) {
            return reply("1", "");
        }
        synchronized (this) {
            if (server == null) {
                server = start();
            }
        }
        return reply("0", ADDRESS);
    }

    void stop() {
        SocketIOServer rooms = server;
        server = null;
        if (rooms != null) {
            rooms.stop();
        }
    }

    private SocketIOServer start() {
        SocketIOServer rooms = new SocketIOServer(ChatRooms.config(IP, PORT));
        rooms.addConnectListener(this::connected);
        rooms.addDisconnectListener(this::left);
        rooms.addEventListener("join", String.class, this::join);
        rooms.addEventListener("client graph ability", Object.class, (client, data, ack) -> ack.sendAckData("ok"));
        rooms.addEventListener("send device", Map.class, (client, data, ack) -> ack.sendAckData("ok"));
        rooms.addEventListener("whiteboard data", List.class, (client, data, ack) -> {
            synchronized (this) {
                boards.computeIfAbsent(roomOf(client), k -> new ArrayList<>()).add(data);
            }
            relay(client, "whiteboard data", data);
        });
        rooms.addEventListener("lesson start", Object.class, (client, data, ack) -> {
            synchronized (this) {
                startedAt.putIfAbsent(roomOf(client), System.currentTimeMillis());
            }
            relay(client, "lesson start", data);
        });
        rooms.addEventListener("lesson end", Object.class, (client, data, ack) -> relay(client, "lesson end", data));
        rooms.addEventListener("operation notify", String.class, (client, data, ack) -> relay(client, "operation notify", data));
        rooms.start();
        return rooms;
    }

    private void connected(SocketIOClient client) {
        String room = roomOf(client);
        if (param(client, "lessonUID") == null) {
            client.disconnect();
            return;
        }
        client.joinRoom(room);
        List<Object> board;
        Long started;
        synchronized (this) {
            board = new ArrayList<>(boards.getOrDefault(room, new ArrayList<>()));
            started = startedAt.get(room);
        }
        if (!board.isEmpty()) {
            client.sendEvent("whiteboard catch up data", board);
        }
        if (started != null) {
            client.sendEvent("lesson start", System.currentTimeMillis() - started);
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("name", param(client, "name"));
        user.put("role", param(client, "role"));
        user.put("mobile", param(client, "mobile"));
        user.put("socketId", client.getSessionId().toString());
        client.getNamespace().getRoomOperations(room).sendEvent("user connect", client, user);
    }

    private void left(SocketIOClient client) {
        String room = roomOf(client);
        client.getNamespace().getRoomOperations(room).sendEvent("user leave room", client, member(client));
    }

    /** "signal <UID>": the client (back after a reconnect) is in the room again; the ack names the room's users */
    private void join(SocketIOClient client, String room, AckRequest ack) {
        client.joinRoom(roomOf(client));
        List<Object> users = new ArrayList<>();
        Map<String, Object> clients = new LinkedHashMap<>();
        for (SocketIOClient other : client.getNamespace().getRoomOperations(roomOf(client)).getClients()) {
            users.add(member(other));
            Map<String, Object> media = new LinkedHashMap<>();
            media.put("audio", false);
            media.put("screen", false);
            media.put("video", false);
            clients.put(other.getSessionId().toString(), media);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("users", users);
        data.put("clients", clients);
        ack.sendAckData("ok", data);
        client.getNamespace().getRoomOperations(roomOf(client)).sendEvent("user join room", client, member(client));
    }

    private void relay(SocketIOClient from, String event, Object data) {
        from.getNamespace().getRoomOperations(roomOf(from)).sendEvent(event, from, data);
    }

    private static Map<String, Object> member(SocketIOClient client) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", client.getSessionId().toString());
        m.put("mobile", param(client, "mobile"));
        m.put("role", param(client, "role"));
        return m;
    }

    private static String roomOf(SocketIOClient client) {
        return "signal " + param(client, "lessonUID");
    }

    private static String param(SocketIOClient client, String name) {
        List<String> values = client.getHandshakeData().getUrlParams().get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static Map<String, Object> reply(Object code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        if (code instanceof String) {
            m.put("data", message);
        } else {
            m.put("msg", message);
        }
        return m;
    }
}
