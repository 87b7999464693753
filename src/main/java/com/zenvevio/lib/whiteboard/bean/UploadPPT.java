package com.zenvevio.lib.whiteboard.bean;

/**
 * RxBus event: a slide deck was loaded (isShow) or taken away.
 */
public class UploadPPT {
    public boolean isShow;
}
