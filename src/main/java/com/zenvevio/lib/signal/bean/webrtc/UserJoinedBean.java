package com.zenvevio.lib.signal.bean.webrtc;

/**
 * One user of the room list the server returns on join; id is the user's socket id.
 */
public class UserJoinedBean {
    private String id;
    private String mobile;
    private String role;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public String toString() {
        return "UserJoinedBean{id=" + id + ", mobile=" + mobile + ", role=" + role + "}";
    }
}
