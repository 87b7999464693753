/*
 * Carries a single public cancel flag, set by the constructor and printed by toString.
 */
package com.cyvozo.community.am.ui.leftmenu.model;

public class CancelFollowEvent {
    public boolean isCancel;

    public CancelFollowEvent(boolean isCancel) {
        this.isCancel = isCancel;
    }

    @Override
    public String toString() {
        return "CancelFollowEvent{" +
                "isCancel=" + isCancel +
                '}';
    }
}
