/*
 * Mutable holder of a time value and a playing flag, which default to 0 and false.
 */
package com.cyvozo.parents.am.learninginfoNew.model;

/**
 * 退出全屏事件的订阅
 */
public class ExitFullScreen {
    public long currTime;
    public boolean isPlaying;
}
