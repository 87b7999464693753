package com.cyvozo.parents.am.webview.bean;

/**
 * RxBus event: a page link that MainActivity should open through jumpPage.
 */
public class H5JumpModel {

    private String jumpUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
