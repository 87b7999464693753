package com.zenvevio.lib.play.bean;

/**
 * RxBus event: downloading a lesson file failed.
 */
public class DownErrorBean {
    public boolean iserror;
}
