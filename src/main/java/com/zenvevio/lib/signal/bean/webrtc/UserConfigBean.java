/*
 * Records three media flags for a room client; each one is false until it is set.
 */
package com.zenvevio.lib.signal.bean.webrtc;

/**
 * Which media a client of the room sends.
 */
public class UserConfigBean {
    private boolean audio;
    /**
     * screen has a setter and no getter, so it is seen only through toString.
     */
    private boolean screen;
    private boolean video;

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public void setScreen(boolean screen) {
        this.screen = screen;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    @Override
    public String toString() {
        return "UserConfigBean{audio=" + audio + ", screen=" + screen + ", video=" + video + "}";
    }
}
