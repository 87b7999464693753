/*
 * Sends a share-success report for a share id to the server through Retrofit and RxJava, and
 * passes the outcome to a ReportShareListener. The request runs on the IO scheduler and results
 * arrive on the Android main thread, so listener callbacks can update views directly.
 */
package com.cyvozo.parents.am.umengshare.model;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.umengshare.bean.ReportShareBean;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportShareModelImpl {
    /**
     * Must be non-null; both result callbacks use it without a check.
     */
    private ReportShareListener shareListener;

    public ReportShareModelImpl(ReportShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Returns at once; success and failure each map to exactly one listener call, while
     * onResponseCode and onCompleted do nothing here.
     */
    public void reportShareSuccessToServer(String shareId) {
        RetrofitManager.getInstance()
                .createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .reportShareSuccessToServer(shareId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ZMParentsSubscriber<ReportShareBean>() {
                    @Override
                    protected void onSuccess(ReportShareBean reportShareBean) throws Exception {
                        shareListener.omReportSuccess();
                    }

                    @Override
                    protected void onResponseCode(int code) {

                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        // Network errors and other failures are reported the same way, because
                        // isNetWorkError is not passed on.
                        shareListener.onReportFailed();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }
}
