package com.zenvevio.lib.whiteboard.bean;

/**
 * RxBus event: the lesson started; begintime is the time already elapsed, in ms.
 */
public class LessonStartBean {
    public String begintime;
}
