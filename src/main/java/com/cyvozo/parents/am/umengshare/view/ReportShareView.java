/*
 * Callback pair a view implements to learn whether a share succeeded or failed.
 */
package com.cyvozo.parents.am.umengshare.view;

public interface ReportShareView {
    void reportShareSuccess();

    void reportShareFailed();
}
