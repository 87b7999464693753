package com.zenvevio.lib.whiteboard.bean;

/**
 * RxBus event: the lesson room was joined.
 */
public class VideoCloseBean {
}
