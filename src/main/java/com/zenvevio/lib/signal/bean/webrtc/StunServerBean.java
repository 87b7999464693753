/*
 * Holds a STUN server's url, which can be read and written, and an expiry that can only be set
 * here.
 */
package com.zenvevio.lib.signal.bean.webrtc;

public class StunServerBean {
    private String url;
    private String expiry;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }
}
