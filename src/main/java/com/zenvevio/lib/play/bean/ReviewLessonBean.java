package com.zenvevio.lib.play.bean;

/**
 * RxBus event with the player state for the whiteboard replay: isbegin false is a pause, isfirst the
 * first start, isFastmove a seek, isrestart a start from zero; currentpos is the position in ms.
 */
public class ReviewLessonBean {
    public boolean isbegin;
    public boolean isfirst;
    public boolean isFastmove;
    public boolean isrestart;
    public String currentpos;
}
