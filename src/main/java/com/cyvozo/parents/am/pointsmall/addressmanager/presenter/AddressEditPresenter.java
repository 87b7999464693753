/*
 * Sends add and edit requests for a points-mall receiving address and routes each outcome to an
 * AddressEditView. Both methods first show a loading state if a view is attached. They then build
 * the API service from RetrofitManager, run the call on the IO scheduler and deliver callbacks on
 * the Android main thread. Each callback rechecks isViewAttached() because the view may detach
 * while the request is in flight. Adding reuses the generic LCE content and error methods, while
 * editing reports through the dedicated onEditAddressSuccess and onEditAddressFailed callbacks.
 */
package com.cyvozo.parents.am.pointsmall.addressmanager.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressInfo;
import com.cyvozo.parents.am.pointsmall.addressmanager.view.AddressEditView;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description    积分商城收货地址Presenter
 */

public class AddressEditPresenter extends BasePresenter<AddressEditView> {

    /**
     * 添加地址
     *
     * @param addressInfo
     */
    public void addAddress(AddressInfo addressInfo) {
        // Passes false as pullToRefresh, and the error paths below also pass false, so the view
        // treats every add as a non-refresh load.
        if (isViewAttached()) {
            getView().showLoading(false);
        }
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .addReceiverAddress(addressInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<AddressInfo>() {
                    @Override
                    protected void onSuccess(AddressInfo addressEditModel) throws Exception {
                        // On success the view leaves the loading state and receives the address
                        // object returned by the server, not the one that was sent.
                        if (isViewAttached()) {
                            getView().showContent();
                            getView().setData(addressEditModel);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // A non-success response code is reported as an error with an empty-message
                    // Throwable, so the code itself never reaches the view.
                    @Override
                    protected void onResponseCode(int responseCode) {
                        if (isViewAttached()) {
                            getView().showError(new Throwable(""), false);
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().showError(e, false);
                        }
                    }
                });
    }

    /**
     * 编辑地址
     *
     * @param addressInfo
     */
    public void editAddress(AddressInfo addressInfo) {
        if (isViewAttached()) {
            getView().showLoading(false);
        }
        // observeOn comes before subscribeOn here, yet the request is still subscribed on the IO
        // scheduler and results still arrive on the main thread, because subscribeOn applies to
        // the whole chain wherever it is placed.
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .editAddress(addressInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ZMParentsSubscriber<AddressInfo>() {
                    @Override
                    protected void onSuccess(AddressInfo addressEditModel) throws Exception {
                        if (isViewAttached()) {
                            getView().onEditAddressSuccess(addressEditModel);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Here the response code is passed on as text, so a code of 403 reaches the
                    // view as "403".
                    @Override
                    protected void onResponseCode(int responseCode) {
                        if (isViewAttached()) {
                            getView().onEditAddressFailed(responseCode + "");
                        }
                    }

                    // Network and other failures alike pass the exception's toString() text, so
                    // the isNetWorkError flag does not change what the view receives.
                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().onEditAddressFailed(e.toString());
                        }
                    }
                });
    }
}
