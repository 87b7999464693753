/*
 * Fetches one order's details and cancels orders for an attached OrderDetailView. Each request
 * runs on the RxJava io scheduler and delivers its results on the Android main thread.
 * ZMParentsSubscriber routes each result to onSuccess, onResponseCode or onFailed, and those
 * callbacks call the view. Every callback checks isViewAttached first, so a view that detaches
 * while a request is in flight receives nothing. The bRefresh flag is passed through to the
 * loading and error calls so the view can tell a refresh from a first load.
 */
package com.cyvozo.parents.am.pointsmall.ordermanager.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.pointsmall.ordermanager.model.OrderDetailModel;
import com.cyvozo.parents.am.pointsmall.ordermanager.view.OrderDetailView;
import com.cyvozo.parents.am.register.bean.ResponseBean;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {

    /**
     * The loading state is shown before subscribing, and getView() is called here without an
     * attachment check, so this must only be called while the view is attached.
     */
    public void getOrderDetailInfo(String orderCode, final boolean bRefresh){
        getView().showLoading(bRefresh);
        // A service is created from the RetrofitManager singleton on each call. subscribeOn moves
        // the network call to the io pool, and observeOn brings the callbacks back to the main
        // thread, where view updates have to happen.
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .orderDetailInfo(orderCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<OrderDetailModel>() {
                    @Override
                    protected void onSuccess(OrderDetailModel model) throws Exception {
                        // showContent runs before setData so the view leaves its loading state and
                        // then renders the model.
                        if (isViewAttached()){
                            getView().showContent();
                            getView().setData(model);
                        }
                    }

                    // Left empty because all view updates happen in the success and failure
                    // callbacks.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()){
                            // A non-success response code is wrapped in a Throwable whose message
                            // is the code as text (code 500 gives message "500"), so the view's
                            // normal error path can display it.
                            getView().showError(new Throwable("" + code), bRefresh);
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()){
                            // Network errors go to the dedicated no-network callback, which takes
                            // no refresh flag; other failures go through showError with bRefresh.
                            if (isNetWorkError){
                                getView().onNetWorkError();
                            }else {
                                getView().showError(e, bRefresh);
                            }
                        }
                    }
                });
    }

    /**
     * 取消订单
     * @param orderId
     */
    public void cancelOrder(String orderId, final boolean bRefresh){
        // No loading state is shown before the cancel request is sent.
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .cancelOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<ResponseBean>() {
                    @Override
                    protected void onSuccess(ResponseBean responseBean) throws Exception {
                        if (isViewAttached()){
                            // showContent runs before onCancelSuccess so the view leaves any
                            // loading or error state before it handles the cancel result.
                            getView().showContent();
                            getView().onCancelSuccess(responseBean);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onResponseCode(int code) {
                        // A non-success code and a non-network failure both end in onCancelFail,
                        // so the view cannot tell them apart.
                        if (isViewAttached()){
                            getView().onCancelFail();
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()){
                            if (isNetWorkError){
                                getView().onNetWorkError();
                            }else {
                                getView().onCancelFail();
                            }
                        }
                    }
                });
    }

}
