/*
 * Event that carries a single int status, which the sender sets and each receiver reads back.
 */
package com.cyvozo.parents.am.learninginfoNew.model;

/**
 * 下拉刷新是否可用的事件，通过 RxBus 发送：status 0 禁用刷新，1 恢复刷新。
 */
public class MsgRefreshEnableChanged {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
