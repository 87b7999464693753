/*
 * Presenter for the order-confirm screen that runs three independent network calls against the
 * parents API: loading order details for a product, creating an order, and checking a discount
 * code. Each call builds its request, fetches the API service from RetrofitManager, runs the
 * request on the io scheduler and delivers the result on the Android main thread to a
 * ZMParentsSubscriber. Each subscriber callback checks isViewAttached() before it touches the
 * OrderConfirmView, so a result that arrives after the view detaches is dropped. The three calls
 * share no state, so they may be called in any order.
 */
package com.cyvozo.parents.am.pay.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.pay.model.CreateOrderModel;
import com.cyvozo.parents.am.pay.model.DiscountCodeModel;
import com.cyvozo.parents.am.pay.model.OrderConfirmModel;
import com.cyvozo.parents.am.pay.model.OrderParm;
import com.cyvozo.parents.am.pay.view.OrderConfirmView;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderConfirmPresenter extends BasePresenter<OrderConfirmView> {


    /**
     * Loads the confirm data for one product; bRefresh is passed to both showLoading and showError
     * so the view can tell a pull-to-refresh from a first load.
     */
    public void getOrderConfirmInfo(String strId, final boolean bRefresh) {
        // Unlike the callbacks, this runs without an isViewAttached() check, so a view must be
        // attached when the method is called.
        getView().showLoading(bRefresh);

        OrderParm orderParm = new OrderParm();
        // The id is parsed with Long.parseLong, so a null or non-numeric strId throws before any
        // request is sent.
        orderParm.setProductId(Long.parseLong(strId));


        // subscribeOn places the request on the io scheduler wherever it appears in the chain;
        // observeOn delivers every callback on the main thread, where view calls must run.
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).getOrderConfirmInfo(orderParm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ZMParentsSubscriber<OrderConfirmModel>() {
                    @Override
                    public void onCompleted() {
                    }


                    @Override
                    protected void onSuccess(OrderConfirmModel orderConfirmModel) throws Exception {
                        if (isViewAttached()) {
                            getView().showContent();
                            getView().setData(orderConfirmModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                            // The response-code path shows an error built from an empty Throwable,
                            // so the view gets no detail about which code came back.
                            getView().showError(new Throwable(""), bRefresh);
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().showError(e, bRefresh);
                        }
                    }
                });
    }


    /**
     * Sends the caller's map unchanged as the create-order request; the caller is responsible for
     * every field the server needs.
     */
    public void createOrder(Map<String, Object> map) {


        // Passes false because order creation is never a pull-to-refresh.
        getView().showLoading(false);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).createOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<CreateOrderModel>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               protected void onSuccess(CreateOrderModel createOrderModel) throws Exception {
                                   if (isViewAttached()) {
                                       getView().showContent();
                                       // On success showContent() comes first, clearing the
                                       // loading state before the view acts on the new order.
                                       getView().onCreateOrderSuccess(createOrderModel);
                                   }
                               }

                               @Override
                               protected void onResponseCode(int code) {
                                   if (isViewAttached()) {
                                       // Both failure paths call onCreateOrderFailed() without
                                       // showContent(), so the view's failure handler must clear
                                       // the loading state itself.
                                       getView().onCreateOrderFailed();
                                   }
                               }

                               @Override
                               protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                                   if (isViewAttached()) {
                                       getView().onCreateOrderFailed();
                                   }
                               }
                           }
                );
    }

    /**
     * Asks the server whether strCode is valid for the product; no loading state is shown, but
     * success still calls showContent().
     */
    public void checkDiscountCode(String strCode, String strProductId) {
        Map<String, Object> map = new HashMap<>();
        map.put("couponCode", strCode);
        // The product id is sent as a Long, so a non-numeric strProductId throws
        // NumberFormatException here.
        map.put("productId", Long.parseLong(strProductId));

        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).getDiscountInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<DiscountCodeModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void onSuccess(DiscountCodeModel discountCodeModel) throws Exception {
                        if (isViewAttached()) {
                            getView().showContent();
                            getView().onGetDiscountInfoSuccess(discountCodeModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()) {
                            // Both failure paths pass an empty message, so the view cannot tell a
                            // bad code from a network error.
                            getView().onGetDiscountInfoFailed("");
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().onGetDiscountInfoFailed("");
                        }
                    }


                });
    }
}
