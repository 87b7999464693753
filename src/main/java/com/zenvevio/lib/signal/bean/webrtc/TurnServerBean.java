/*
 * Holds one TURN server entry: its url plus the username and credential a client presents to it,
 * each with a getter and a setter.
 */
package com.zenvevio.lib.signal.bean.webrtc;

public class TurnServerBean {
    private String url;
    private String credential;
    private String username;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCredential() {
        return credential;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
