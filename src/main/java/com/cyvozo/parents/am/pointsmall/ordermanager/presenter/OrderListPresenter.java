/*
 * Loads a page of orders for an attached OrderListView, with the same flow as the detail
 * presenter. The loading state is shown first, the request runs on the io scheduler and the
 * callbacks run on the main thread. Every callback is guarded by isViewAttached. The query
 * parameters are passed through as a map, so the caller decides which keys are sent.
 */
package com.cyvozo.parents.am.pointsmall.ordermanager.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.pointsmall.ordermanager.model.OrderListModel;
import com.cyvozo.parents.am.pointsmall.ordermanager.view.OrderListView;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderListPresenter extends BasePresenter<OrderListView> {

    /**
     * The map is handed unchanged to getOrderListData. bRefresh travels to showLoading, showError
     * and onNetworkError, so each view callback knows whether this load is a refresh.
     */
    public void loadOrderListData(Map<String, String> map, final boolean bRefresh){
        getView().showLoading(bRefresh);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).getOrderListData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<OrderListModel>() {
                    @Override
                    protected void onSuccess(OrderListModel model) throws Exception {
                        if (isViewAttached()){
                            getView().showContent();
                            getView().setData(model);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()){
                            // The response code becomes the message of a Throwable, so 404 becomes
                            // "404".
                            getView().showError(new Throwable("" + code), bRefresh);
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()){
                            if (isNetWorkError){
                                // Unlike the detail view, the list view's network callback also
                                // receives the throwable and bRefresh, so the view has both the
                                // cause and the refresh flag.
                                getView().onNetworkError(e, bRefresh);
                            }else {
                                getView().showError(e, bRefresh);
                            }
                        }
                    }
                });
    }

}
