package com.zenvevio.lib.whiteboard.bean;

/**
 * RxBus event: the board has redrawn its page, so playback shows again.
 */
public class CheckPlayStateBean {
    public boolean isplay;
}
