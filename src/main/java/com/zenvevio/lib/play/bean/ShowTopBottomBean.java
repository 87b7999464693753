package com.zenvevio.lib.play.bean;

/**
 * RxBus event: a tap on the board toggles the top and bottom bars.
 */
public class ShowTopBottomBean {
}
