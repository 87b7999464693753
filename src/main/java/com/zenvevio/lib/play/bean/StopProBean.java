package com.zenvevio.lib.play.bean;

/**
 * RxBus event: the lesson audio ended, so the replay timers stop.
 */
public class StopProBean {
}
