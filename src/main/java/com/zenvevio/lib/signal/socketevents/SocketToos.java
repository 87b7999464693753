/*
 * Builds the one socket.io socket that the event classes in this package share, packing login and
 * lesson fields into the connection query. Init must run before WebRtcEvent or WhiteBoardEvents is
 * constructed, because their constructors read getSocket and register handlers on it, and it
 * returns null until then. A later Init replaces the stored socket, but objects built earlier keep
 * the old one.
 */
package com.zenvevio.lib.signal.socketevents;

import com.zenvevio.lib.signal.ssl.SSLUtil;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.net.ssl.SSLContext;

public class SocketToos {
    private static String SocketUrl = "";

    private static Socket socket;


    /**
     * 初始化socket参数
     *
     * @param name
     * @param mobile
     * @param password
     * @param lessonUid
     * @param lessonType
     * @param role
     * @param lastIndex
     * @param MessageIndex
     * @param connurl
     */
    public static void Init(String name, String mobile, String password, String lessonUid, String lessonType, String role, String lastIndex, String MessageIndex, String connurl, String clientVersion, String channel) {
        try {
            SSLContext sslContext = SSLUtil.getSslContext(null, null, null);
            IO.Options opts = new IO.Options();
            opts.sslContext = sslContext;

            StringBuilder query = new StringBuilder();
            // Only these eight values are checked, and only against the empty string: null passes,
            // and channel and clientVersion are not checked at all.
            if ("".equals(name) || "".equals(mobile) || "".equals(password) || "".equals(lessonUid) || "".equals(lessonType) || "".equals(role) || "".equals(lastIndex) || "".equals(MessageIndex)) {
                // This is caught below and rewrapped, so callers see it as the cause of an outer
                // RuntimeException.
                throw new RuntimeException("请输入相应参数！");
            }

            // Every value is URL-encoded, so an & or = inside it cannot split the query.
            query.append("name=" + URLEncoder.encode(name, "utf-8") + "&");
            query.append("mobile=" + encodeValue(mobile) + "&");
            query.append("password=" + encodeValue(password) + "&");
            query.append("lessonUID=" + encodeValue(lessonUid) + "&");
            query.append("lessonType=" + encodeValue(lessonType) + "&");
            query.append("role=" + encodeValue(role) + "&");
            query.append("lastIndex=" + encodeValue(lastIndex) + "&");
            query.append("channel=" + encodeValue(channel) + "&");
            query.append("lastMessageIndex=" + encodeValue(MessageIndex) + "&");
            // The Android: prefix is appended as literal text and only the version after it is
            // encoded, e.g. 1.0 gives clientVersion=Android:1.0.
            query.append("clientVersion=Android:" + encodeValue(clientVersion));
            opts.reconnectionDelay = 30 * 1000;
            opts.timeout = 30 * 1000;
            opts.query = query.toString();
            socket = IO.socket(connurl, opts);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }


    }

    private static String encodeValue(String value) throws UnsupportedEncodingException {
        // String.valueOf turns null into the text null, so a null value is sent rather than
        // failing; URLEncoder maps a b&c to a+b%26c.
        return URLEncoder.encode(String.valueOf(value), "utf-8");
    }

    public static Socket getSocket() {
        return socket;
    }


}
