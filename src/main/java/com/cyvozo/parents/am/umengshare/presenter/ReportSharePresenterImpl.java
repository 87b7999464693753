/*
 * Forwards a share id to its own ReportShareModelImpl and, acting as that model's listener, turns
 * success or failure into the matching ReportShareView call. The view is stored before the model
 * is created, so it is in place before any result can arrive.
 */
package com.cyvozo.parents.am.umengshare.presenter;

import com.cyvozo.parents.am.umengshare.model.ReportShareListener;
import com.cyvozo.parents.am.umengshare.model.ReportShareModelImpl;
import com.cyvozo.parents.am.umengshare.view.ReportShareView;

public class ReportSharePresenterImpl implements ReportShareListener {
    private ReportShareView reportShareView;
    private ReportShareModelImpl reportShareModel;

    public ReportSharePresenterImpl(ReportShareView reportShareView) {
        this.reportShareView = reportShareView;
        reportShareModel = new ReportShareModelImpl(this);
    }

    /**
     * Returns at once; the result comes back later through the two listener methods below.
     */
    public void reportShareToServer(String shareId) {
        reportShareModel.reportShareSuccessToServer(shareId);
    }


    @Override
    public void omReportSuccess() {
      reportShareView.reportShareSuccess();
    }

    @Override
    public void onReportFailed() {
        reportShareView.reportShareFailed();
    }
}
