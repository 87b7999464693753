package com.zenvevio.lib.signal.bean.whiteboard.voice;

/**
 * An audio file the teacher plays in the lesson; type "close" stops it.
 */
public class VoiceFileBean {
    private String fileName;
    private String type;
    private String dragtime;
    private String url;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDragtime(String dragtime) {
        this.dragtime = dragtime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
