package com.zenvevio.lib.whiteboard.bean;

/**
 * RxBus event: a user connected to the lesson.
 */
public class UserConnectionBean {
    public String name;
    public String role;
}
