/*
 * Each constant carries a fixed string key, and getParmName returns it. Callers therefore look up
 * parameters and name events by that string, not by the constant's Java name.
 */
package com.cyvozo.community.am.base;

/**
 * 社区初始化参数的键（CommunityStore 的参数表），以及社区发给宿主的事件名。
 */
public enum CommunityParmType {
    COMMUNITY_PARM_CLIENT_TYPE("client_type"),
    COMMUNITY_PARM_PARENTS_API_VERSION("parents_api_version"),
    COMMUNITY_PARM_SESSIONID("session_id"),
    COMMUNITY_PARM_USER_ID("user_id"),
    COMMUNITY_PARM_ISDEBUG("is_debug"),
    COMMUNITY_PARM_COMMUNITY_URL("community_url"),
    COMMUNITY_PARM_SHARE_APP_ICON("share_app_icon"),
    /** 事件：去签到 */
    COMMUNITY_PARM_SIGN_ACTIVITY("community_sign_activity"),
    /** 事件：banner 跳转 */
    COMMUNITY_PARM_BANNER_JUMP("community_banner_jump"),
    /** 事件：去登录 */
    COMMUNITY_PARM_LOGIN_ACTIVITY("community_login_activity");

    /**
     * Set once by the constructor and never reassigned, so each constant maps to exactly one
     * string.
     */
    private final String parmName;

    CommunityParmType(String parmName) {
        this.parmName = parmName;
    }

    public String getParmName() {
        return parmName;
    }
}
