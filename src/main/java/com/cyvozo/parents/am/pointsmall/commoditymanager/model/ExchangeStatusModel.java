package com.cyvozo.parents.am.pointsmall.commoditymanager.model;

/**
 * RxBus event sent after an exchange request: statusSuccess tells whether the exchange went
 * through, so listening pages can refresh points and lists.
 */
public class ExchangeStatusModel {
    private boolean statusSuccess;

    public boolean isStatusSuccess() {
        return statusSuccess;
    }

    public void setStatusSuccess(boolean statusSuccess) {
        this.statusSuccess = statusSuccess;
    }
}
