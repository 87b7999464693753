package com.zenvevio.lib.signal.bean.channel;

/**
 * The audio channel the server chose for the lesson, e.g. "webrtc" or "agora".
 */
public class ChannelBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
