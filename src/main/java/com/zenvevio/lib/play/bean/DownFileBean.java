package com.zenvevio.lib.play.bean;

/**
 * RxBus event sent when the review screen closes before its audio finished downloading.
 */
public class DownFileBean {
    public String lessonUid;
    public String currentValue;
    public boolean isStop;
    public int coursePos;
}
