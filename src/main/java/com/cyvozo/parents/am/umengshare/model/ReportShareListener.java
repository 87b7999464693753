/*
 * Callback the share-report model uses to signal success or failure.
 */
package com.cyvozo.parents.am.umengshare.model;

public interface ReportShareListener {
    void omReportSuccess();
    void onReportFailed();
}
