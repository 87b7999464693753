/*
 * A plain holder for one link string, which stays null until setStrLinkUrl is called.
 */
package com.cyvozo.community.am.base.datasource;

/**
 * 推送点击后要在社区页打开的链接（MainActivity 经 EventBus 发给 CommunityFragment）。
 */
public class PushJumpBean {

    private String strLinkUrl;

    public String getStrLinkUrl() {
        return strLinkUrl;
    }

    public void setStrLinkUrl(String strLinkUrl) {
        this.strLinkUrl = strLinkUrl;
    }
}
