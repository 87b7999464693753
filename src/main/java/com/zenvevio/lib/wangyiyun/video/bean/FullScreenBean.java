package com.zenvevio.lib.wangyiyun.video.bean;

/**
 * RxBus event: the player asks for full screen. screenDir is the wanted
 * ActivityInfo.SCREEN_ORIENTATION_*; the whiteboard's plain FullScreenBean carries none.
 */
public class FullScreenBean extends com.zenvevio.lib.whiteboard.bean.FullScreenBean {
    public int screenDir;
}
