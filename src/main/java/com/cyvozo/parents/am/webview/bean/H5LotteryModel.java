package com.cyvozo.parents.am.webview.bean;

/**
 * RxBus event sent when the H5 page calls goNative: the link of the native page it asks for.
 */
public class H5LotteryModel {

    private String jumpUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
