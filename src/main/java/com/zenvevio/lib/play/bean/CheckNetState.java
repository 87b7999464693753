package com.zenvevio.lib.play.bean;

/**
 * RxBus event: the network changed while a lesson plays; false means it went to mobile data.
 */
public class CheckNetState {
    public boolean netstate;
}
