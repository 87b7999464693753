package com.zenvevio.lib.play.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Where a finished lesson's media lives: its video parts, its audio and its whiteboard events.
 */
public class VideoSource implements Serializable {
    private ArrayList<String> videoUrl;
    private String audioUrl;
    private String viewUrl;

    public ArrayList<String> getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(ArrayList<String> videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }
}
