package com.cyvozo.parents.am.parentscourse.listener;

public interface SendMessageListener {
    /**
     * Receives the order type as a string chosen by the caller.
     */
    void sendMessage(String orderType);
}
