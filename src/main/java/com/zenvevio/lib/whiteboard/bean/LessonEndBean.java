package com.zenvevio.lib.whiteboard.bean;

/**
 * RxBus event: the lesson ended; endtime as the server sent it.
 */
public class LessonEndBean {
    public String endtime;
}
