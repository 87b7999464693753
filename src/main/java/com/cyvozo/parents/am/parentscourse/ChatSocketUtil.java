/*
 * Wraps one socket.io chat room connection for the course detail screen. connect builds the
 * openid/token/roomid query, gets the socket from ChatSocket, registers the listeners and then
 * connects. Each listener logs its event, and several turn it into an android Message for
 * CourseDetailActivity.MyHandler: what 3 carries the parsed room state, 4 one chat entry, 5 a
 * disconnect, timeout or error, and 6 an error with server code 204 plus its message. sendMessage
 * emits on the chat event only while connected, and disConnect removes the same listener
 * instances, disconnects and purges pending handler messages.
 */
package com.cyvozo.parents.am.parentscourse;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.cyvozo.parents.am.parentscourse.bean.ChatBean;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.signal.socketevents.ChatSocket;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatSocketUtil {
    private Context context;
    private ChatSocket chatSocket;
    private Socket socket;
    private StringBuilder params;
    private CourseDetailActivity.MyHandler handler;

    public ChatSocketUtil(Context context, CourseDetailActivity.MyHandler handler) {
        this.context = context;
        this.handler = handler;
        params = new StringBuilder();
    }

    // 连接聊天室
    public void connect(String mChatUrl, String mChatId, String mChatToken, String mChatRroomId) {
        // Clearing first stops a second connect from appending to the previous query; e.g. ids a,
        // t and r give openid=a&token=t&roomid=r.
        if (params != null && params.length() != 0)
            params.setLength(0);
        params.append("openid=" + mChatId);
        params.append("&token=" + mChatToken);
        params.append("&roomid=" + mChatRroomId);

        chatSocket = ChatSocket.getInstance(mChatUrl, params.toString());
        socket = chatSocket.getSocket();
        // 注册各种服务器事件监听器
        socket.on(Socket.EVENT_CONNECT, onConnect);
        socket.on(Socket.EVENT_DISCONNECT, onDisconnect);
        socket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectTimeOut);
        socket.on(Socket.EVENT_ERROR, onConnectError);
        socket.on("connected", onConnected);
        socket.on("chat", onChat);
        socket.on("join", onJoin);
        socket.on("leave", onLeave);
        // 连接
        socket.connect();
    }

    // 发送消息
    public void sendMessage(String message) {
        // With no live connection, including before connect or after disConnect, it shows a toast
        // instead of queuing the message.
        if (socket != null && socket.connected()) {
            JSONObject object = new JSONObject();
            try {
                object.put("message", message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            socket.emit("chat", object);
        } else {
            ToastDialog.showToast(context, "聊天室未建立连接，发送失败");
        }

    }

    // 初始化所有事件监听器
    private Object arg;
    /**
     * The arg field above is shared by every listener; listeners that assign it only when
     * arguments exist log the previous event's value when called without any.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            if (args.length != 0) {
                arg = args[0];
            }
            Log.i("ChatSocketUtil", "onConnect: " + (arg == null ? "" : arg.toString()));
        }
    };
    private Emitter.Listener onDisconnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            if (args.length != 0) {
                arg = args[0];
            }
            Log.i("ChatSocketUtil", "onDisconnect: " + (arg == null ? "" : arg.toString()));
            Message message = new Message();
            message.what = 5;
            // Disconnects post what 5 just like timeouts, so the handler cannot tell the two apart
            // by what.
            handler.sendMessage(message);
        }
    };

    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args.length != 0) {
                arg = args[0];
            }
            Log.i("ChatSocketUtil", "onConnectError: " + (arg == null ? "" : arg.toString()));
            Message message = new Message();
            message.what = 5;
            try {
                // An argument that is not a JSONObject throws ClassCastException here, which is
                // caught and leaves what at 5; only code 204 changes it to 6, with the server's
                // message as obj.
                if (arg != null && ((JSONObject) arg).getInt("code") == 204) {
                    message.what = 6;
                    message.obj = ((JSONObject) arg).get("message");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendMessage(message);
        }
    };
    private Emitter.Listener onConnectTimeOut = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            if (args.length != 0) {
                arg = args[0];
            }
            Log.i("ChatSocketUtil", "onConnectTimeOut: " + (arg == null ? "" : arg.toString()));
            Message message = new Message();
            message.what = 5;
            handler.sendMessage(message);
        }
    };
    private Emitter.Listener onConnected = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            // Unlike the handlers above, this resets arg to null when no argument arrives, so the
            // parse sees an empty string rather than a stale value.
            arg = args.length != 0 ? args[0] : null;
            String s = arg == null ? "" : arg.toString();
            Log.i("ChatSocketUtil", "onConnected: " + s);
            ChatBean chatBean = new Gson().fromJson(s, ChatBean.class);
            Message message = new Message();
            message.what = 3;
            message.obj = chatBean;
            handler.sendMessage(message);
        }
    };
    private Emitter.Listener onChat = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            arg = args.length != 0 ? args[0] : null;
            String s = arg == null ? "" : arg.toString();
            Log.i("ChatSocketUtil", "onChat: " + s);
            ChatBean.ChatLogBean.ContentBean log = new Gson().fromJson(s, ChatBean.ChatLogBean.ContentBean.class);
            Message message = new Message();
            message.what = 4;
            message.obj = log;
            handler.sendMessage(message);
        }
    };
    private Emitter.Listener onJoin = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            if (args.length != 0) {
                arg = args[0];
            }
            Log.i("ChatSocketUtil", "onJoin: " + (arg == null ? "" : arg.toString()));
        }
    };
    private Emitter.Listener onLeave = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            if (args.length != 0) {
                arg = args[0];
            }
            Log.i("ChatSocketUtil", "onLeave: " + (arg == null ? "" : arg.toString()));
        }
    };

    // 断开连接并销毁各种资源
    public void disConnect() {
        if (socket != null) {
            // off needs the same listener objects that were passed to on, which is why they are
            // fields rather than being created per call.
            socket.off(Socket.EVENT_CONNECT, onConnect);
            socket.off(Socket.EVENT_DISCONNECT, onDisconnect);
            socket.off(Socket.EVENT_ERROR, onConnectError);
            socket.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectTimeOut);
            socket.off("connected", onConnected);
            socket.off("chat", onChat);
            socket.off("join", onJoin);
            socket.off("leave", onLeave);
            socket.disconnect();
            // The socket is nulled after disconnect so later sendMessage calls take the toast
            // path.
            socket = null;
        }
        if (chatSocket != null) {
            chatSocket = null;
        }
        if (handler != null) {
            // removeCallbacksAndMessages(null) below already drops every pending message and
            // callback on this handler, including what 6 and any posted by other code.
            handler.removeMessages(4);
            handler.removeMessages(3);
            handler.removeMessages(5);
            handler.removeCallbacksAndMessages(null);
        }
    }
}
