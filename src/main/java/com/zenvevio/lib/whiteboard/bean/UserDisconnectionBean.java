package com.zenvevio.lib.whiteboard.bean;

/**
 * RxBus event: a user disconnected from the lesson.
 */
public class UserDisconnectionBean {
    public String name;
    public String role;
}
