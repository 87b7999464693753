package com.cyvozo.parents.am.parentscourse.listener;

public interface SendMessageListener {
    /**
     * Receives the chat text to send.
     */
    void sendMessage(String message);
}
