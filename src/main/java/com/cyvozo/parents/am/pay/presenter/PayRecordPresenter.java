/*
 * Presenter for the payment-record list that loads one page of records per call. loadPayRecorder
 * shows loading, sends a PayParm holding the page number and page size to the payment-record
 * endpoint on the io scheduler, and delivers the result on the main thread. On success the view
 * gets showContent() and the PayRecordModel. Each failure gives showError with an empty Throwable.
 * Each callback checks isViewAttached() first.
 */
package com.cyvozo.parents.am.pay.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.pay.model.PayParm;
import com.cyvozo.parents.am.pay.model.PayRecordModel;
import com.cyvozo.parents.am.pay.view.PayRecordView;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayRecordPresenter extends BasePresenter<PayRecordView> {
    private int i=1;
    public PayRecordPresenter() {
    }
    public void loadPayRecorder(int pageNo,int pageSize, final boolean bRefresh) {
        // This runs without an attached-view check, so the caller must call it only while the view
        // is attached.
        getView().showLoading(bRefresh);
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);


        // The PayParm object, not the map above, is what gets sent to the server.
        PayParm payParm=new PayParm();
        payParm.setPageNo(pageNo);
        payParm.setPageSize(pageSize);

        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).getPaymentRecordList(payParm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ZMParentsSubscriber<PayRecordModel>() {
                    @Override
                    public void onCompleted() {
                    }


                    @Override
                    protected void onSuccess(PayRecordModel payRecordModel) throws Exception {
                        if (isViewAttached()) {
                            getView().showContent();
                            getView().setData(payRecordModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                            // The response-code and failure paths both pass an empty Throwable, so
                            // the view never sees the cause e.
                            getView().showError(new Throwable(""), bRefresh);
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().showError(new Throwable(""), bRefresh);
                        }
                    }
                });
    }


}
