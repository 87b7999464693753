/*
 * Holds the signed-in parent's account and session id, contact details, and the region of both the
 * child and the parent. It has getters only, so its values come from whatever code builds it.
 */
package com.zenvevio.lib.signal.bean.login;

/**
 * The signed-in parent as the login services return it.
 */
public class LoginBean {
    private String userId;
    private String userAccount;
    /**
     * The getter keeps this lower-case spelling, getSessionid rather than getSessionId.
     */
    private String sessionid;
    private String headImage;
    private String mobile;
    private String realName;
    /**
     * hasChild and hasSections are read through isHasChild and isHasSections, and both are false
     * until set.
     */
    private boolean hasChild;
    private boolean hasSections;
    private String childProvince;
    private String childCity;
    private String parentProvince;
    private String parentCity;

    public String getUserId() {
        return userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRealName() {
        return realName;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public boolean isHasSections() {
        return hasSections;
    }

    public String getChildProvince() {
        return childProvince;
    }

    public String getChildCity() {
        return childCity;
    }

    public String getParentProvince() {
        return parentProvince;
    }

    public String getParentCity() {
        return parentCity;
    }
}
