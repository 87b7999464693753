package com.zenvevio.lib.play.bean;

/**
 * RxBus event: the lesson audio is prepared and playing.
 */
public class ISVoiceReady {
    public boolean isready;
}
