/*
 * Holds what the signalling layer knows about one remote user: a fixed socket id, descriptive
 * fields filled in as they arrive, the user's configuration and the renderer for its video.
 * PeerConnectionManager reads the renderer when a video track arrives or a connection is disposed,
 * and reads the configuration to decide whether to receive video.
 */
package com.zenvevio.lib.webrtc.bean;

import com.zenvevio.lib.signal.bean.webrtc.UserConfigBean;

import org.webrtc.SurfaceViewRenderer;

/**
 * A remote user of the call, keyed by socket id, and the renderer that shows its video.
 */
public class PeerParams {
    /**
     * Set once in the constructor; it is the key under which the peer is stored.
     */
    private final String socketId;
    private String role;
    private String name;
    private String mobile;
    private boolean initiator;
    /**
     * Null until a renderer is assigned; while it is null, incoming video tracks are not attached.
     */
    private SurfaceViewRenderer remoteRender;
    /**
     * Null means the peer is treated as sending video.
     */
    private UserConfigBean userConfigBean;

    public PeerParams(String socketId) {
        this.socketId = socketId;
    }

    public String getSocketId() {
        return socketId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setInitiator(boolean initiator) {
        this.initiator = initiator;
    }

    public SurfaceViewRenderer getRemoteRender() {
        return remoteRender;
    }

    public void setRemoteRender(SurfaceViewRenderer remoteRender) {
        this.remoteRender = remoteRender;
    }

    public UserConfigBean getUserConfigBean() {
        return userConfigBean;
    }

    public void setUserConfigBean(UserConfigBean userConfigBean) {
        this.userConfigBean = userConfigBean;
    }

    @Override
    public String toString() {
        // The only place in this class that reads mobile and initiator, which have no getters.
        return "PeerParams{socketId=" + socketId + ", role=" + role + ", name=" + name + ", mobile=" + mobile
                + ", initiator=" + initiator + ", config=" + userConfigBean + "}";
    }
}
