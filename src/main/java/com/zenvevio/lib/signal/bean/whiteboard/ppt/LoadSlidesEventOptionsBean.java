/*
 * Holds a slide deck's uid, the index of the slide to show, and a ratio as a double, each with a
 * getter and a setter.
 */
package com.zenvevio.lib.signal.bean.whiteboard.ppt;

/**
 * Options of "!load-slides": [slideUid, showIndex, ratio].
 */
public class LoadSlidesEventOptionsBean {
    private String slideUid;
    /**
     * showIndex is an int, so it reads as 0 when unset.
     */
    private int showIndex;
    private double ratio;

    public String getSlideUid() {
        return slideUid;
    }

    public void setSlideUid(String slideUid) {
        this.slideUid = slideUid;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
