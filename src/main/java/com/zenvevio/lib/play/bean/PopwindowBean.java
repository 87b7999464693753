package com.zenvevio.lib.play.bean;

/**
 * RxBus event: the review screen is shown, so its loading window may pop up.
 */
public class PopwindowBean {
    public boolean ispophow;
}
