package com.zenvevio.lib.play.bean;

/**
 * RxBus event: a swipe over the board asks to seek back (moveback) or forward.
 */
public class ProgressOpBean {
    public boolean moveback;
}
