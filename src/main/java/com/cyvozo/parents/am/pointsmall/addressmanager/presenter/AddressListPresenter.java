/*
 * Loads the receiving-address list and performs delete and set-as-default operations on single
 * addresses for an AddressListView. Each method follows the same flow: signal the view, create the
 * API service via RetrofitManager, run the request on the IO scheduler, and deliver a
 * ZMParentsSubscriber's callbacks on the main thread. List loading uses the LCE loading, content
 * and error states and carries the pullToRefresh flag through to every outcome. The two
 * single-address operations instead show an operating indicator and report through their own
 * success and failure callbacks. Callbacks check isViewAttached() before touching the view, since
 * it may detach before the response arrives.
 */
package com.cyvozo.parents.am.pointsmall.addressmanager.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressDeleteModel;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressEditModel;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressInfo;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressListModel;
import com.cyvozo.parents.am.pointsmall.addressmanager.view.AddressListView;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressListPresenter extends BasePresenter<AddressListView> {
    public void loadAddressList(boolean pullToRefresh) {
        // Unlike the other methods this call has no isViewAttached() check, so it must only be
        // called while a view is attached.
        getView().showLoading(pullToRefresh);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<AddressListModel>() {
                    @Override
                    protected void onSuccess(AddressListModel addressListModel) throws Exception {
                        if (isViewAttached()) {
                            getView().showContent();
                            getView().setData(addressListModel);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onResponseCode(int responseCode) {
                        if (isViewAttached()) {
                            // A non-success response code is shown as an error with an empty
                            // Throwable, keeping the caller's pullToRefresh so the view can choose
                            // how to display it.
                            getView().showError(new Throwable(""), pullToRefresh);
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            // Failures flagged as network errors go to onNetworkError, so the view
                            // can show a network-specific state; any other exception goes to the
                            // generic showError.
                            if (isNetWorkError) {
                                getView().onNetworkError(e, pullToRefresh);
                            } else {
                                getView().showError(e, pullToRefresh);
                            }
                        }
                    }
                });
    }

    public void deleteAddress(AddressInfo addressInfo) {
        if (isViewAttached()) {
            // Signals an in-progress operation through onShowOperating rather than showLoading, so
            // this presenter leaves the list's LCE state untouched during the delete.
            getView().onShowOperating();
        }
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .delAddress(addressInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<AddressDeleteModel>(true) {
                    @Override
                    protected void onSuccess(AddressDeleteModel addressDeleteModel) throws Exception {
                        if (isViewAttached()) {
                            // Success carries no data to the view; the returned AddressDeleteModel
                            // is not used.
                            getView().onDeleteSuccess();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onResponseCode(int responseCode) {
                        if (isViewAttached()) {
                            // Every delete failure ends in onDeleteFailed with a message: the
                            // response code as text, the exception's toString(), or an empty
                            // string when there is no network.
                            getView().onDeleteFailed(responseCode + "");
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().onDeleteFailed(e.toString());
                        }
                    }

                    // Called when no network is available; it reports the failure with an empty
                    // message and returns false.
                    @Override
                    public boolean onNoNetWork() {
                        if (isViewAttached()) {
                            getView().onDeleteFailed("");
                        }
                        return false;
                    }
                });
    }

    public void setAsDefault(AddressInfo addressInfo) {
        if (isViewAttached()) {
            getView().onShowOperating();
        }
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .setAsDefaultAddress(addressInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<AddressEditModel>(true) {
                    @Override
                    protected void onSuccess(AddressEditModel addressEditModel) throws Exception {
                        if (isViewAttached()) {
                            // The view receives the AddressEditModel returned by the server for
                            // the new default address.
                            getView().onSetAsDefaultSuccess(addressEditModel);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onResponseCode(int responseCode) {
                        if (isViewAttached()) {
                            // All set-as-default failure paths (response code, exception or no
                            // network) call the same argument-less onSetAsDefaultFailed, so the
                            // view cannot tell them apart.
                            getView().onSetAsDefaultFailed();
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().onSetAsDefaultFailed();
                        }
                    }

                    @Override
                    public boolean onNoNetWork() {
                        if (isViewAttached()) {
                            getView().onSetAsDefaultFailed();
                        }
                        return false;
                    }
                });
    }
}
