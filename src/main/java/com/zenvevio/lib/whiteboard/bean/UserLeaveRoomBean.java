package com.zenvevio.lib.whiteboard.bean;

/**
 * RxBus event: the teacher left the lesson room.
 */
public class UserLeaveRoomBean {
    public boolean isleave;
}
