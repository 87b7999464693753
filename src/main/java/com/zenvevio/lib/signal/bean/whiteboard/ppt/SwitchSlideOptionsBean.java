/*
 * Holds a single page number behind a plain getter and setter.
 */
package com.zenvevio.lib.signal.bean.whiteboard.ppt;

public class SwitchSlideOptionsBean {
    int pageNum;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
