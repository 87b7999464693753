/*
 * Keeps the scroll distance as text, so a caller parses it before using it as a number.
 */
package com.zenvevio.lib.signal.bean.whiteboard.ppt;

/**
 * Options of "!scroll-slide": [distance].
 */
public class ScrollSlideOptionsBean {
    private String scrollDistances;

    public String getScrollDistances() {
        return scrollDistances;
    }

    public void setScrollDistances(String scrollDistances) {
        this.scrollDistances = scrollDistances;
    }
}
