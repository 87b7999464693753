/*
 * Builds a socket.io client socket for a chat server from a URL and a ready-made query string,
 * using only the websocket transport and a 30-second reconnection delay and timeout. The
 * constructor only creates the socket and never calls connect, so whoever takes it from getSocket
 * must connect it.
 */
package com.zenvevio.lib.signal.socketevents;

import android.util.Log;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

import javax.net.ssl.SSLContext;

public class ChatSocket {
    private Socket socket;
    private String nsp = "/socket.io/?";
    private static volatile ChatSocket instance;

    public ChatSocket(String url, String chatquery) {
        IO.Options options = new IO.Options();
        options.reconnectionDelay = 30 * 1000;
        options.timeout = 30 * 1000;
        options.path = nsp;
        options.transports = new String[]{"websocket"};
        options.query = chatquery;
        try {
            SSLContext mySSLContext = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            mySSLContext.init(null, null, null);
            options.sslContext = mySSLContext;
            // If the URL fails to parse, socket stays null and getSocket returns null.
            socket = IO.socket(url, options);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Log.d("ChatSocket", "socket init fail");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each call builds a new ChatSocket and overwrites instance, so nothing is reused between
     * calls.
     */
    public static ChatSocket getInstance(String url, String chatquery) {
        instance = new ChatSocket(url, chatquery);
        return instance;
    }

    public Socket getSocket() {
        return socket;
    }



}
