package com.zenvevio.lib.wangyiyun.video.bean;

/**
 * RxBus event: online playback ended, so the course data should be refreshed before the next play.
 */
public class OnlinePlayBean {
}
