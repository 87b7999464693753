package com.zenvevio.lib.signal.bean.user;

/**
 * A user who joined or left the lesson room; id is the user's socket id.
 */
public class IsJoinRoomBean {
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
        return getClass().getSimpleName() + "{id=" + id + ", mobile=" + mobile + ", role=" + role + "}";
    }
}
