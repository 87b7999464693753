package com.zenvevio.lib.whiteboard.bean;

/**
 * RxBus event: the board cannot draw any more; isToast asks the lesson screen to say so.
 */
public class CloseCurrentLesson {
    public boolean isToast;
}
