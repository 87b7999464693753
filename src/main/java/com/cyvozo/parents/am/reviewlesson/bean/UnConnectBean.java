/*
 * Holds one public connection flag, which stays false unless set.
 */
package com.cyvozo.parents.am.reviewlesson.bean;

public class UnConnectBean {
    public boolean isConnected;

    public UnConnectBean() {
    }
}
