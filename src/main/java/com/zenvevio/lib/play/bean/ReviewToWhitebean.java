package com.zenvevio.lib.play.bean;

/**
 * RxBus event: the replay timer asks the board to draw its next event.
 */
public class ReviewToWhitebean {
    public boolean start;
}
