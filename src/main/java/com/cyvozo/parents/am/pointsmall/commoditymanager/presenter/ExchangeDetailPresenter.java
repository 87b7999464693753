/*
 * Drives the exchange confirmation flow through three independent requests: the default address,
 * the child list and the exchange itself. Each reports back to an ExchangeDetailView on the main
 * thread. The methods share no state, and no call order is enforced here; each builds its own
 * subscription. Every callback checks isViewAttached() before touching the view; only the opening
 * showLoading of loadDefaultAddress skips that check.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.presenter;

import com.cyvozo.parents.am.apiservices.ZMParentsApiInterface;
import com.cyvozo.parents.am.learninginfo.bean.ChildListBean;
import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressInfo;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.ExchangeModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.view.ExchangeDetailView;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExchangeDetailPresenter extends BasePresenter<ExchangeDetailView> {

    //获取默认地址
    public void loadDefaultAddress(boolean bRefresh){
        // This runs without an attachment check, so the view must be attached when the method is
        // called; bRefresh is reused by the error callbacks below.
        getView().showLoading(bRefresh);
        // The subscriber is built with true, as in the other two requests here, while the other
        // presenters use the no-argument constructor.
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).getDefaultAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<AddressInfo>(true) {
                    @Override
                    protected void onSuccess(AddressInfo addressInfo) throws Exception {
                        if (isViewAttached()){
                            getView().showContent();
                            getView().setData(addressInfo);
                        }
                    }

                    @Override
                    protected void onResponseCode(int errorCode) {
                        if (isViewAttached()){
                            // The error code is dropped here, so the view cannot tell codes apart
                            // from the throwable it receives.
                            getView().showError(new Throwable(""),bRefresh);
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()){
                            if (isNetWorkError){
                                getView().onNetWorkError(e,bRefresh);
                            }else {

                                getView().showError(e,bRefresh);
                            }

                        }
                    }

                    @Override
                    public boolean onNoNetWork() {
                        // With no network, the view gets the generic showError path rather than
                        // onNetWorkError, and the method returns false, whereas getChildList's
                        // handler returns true.
                        if (isViewAttached()){
                            getView().showError(new Throwable(""),bRefresh);
                        }
                        return false;
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    //获取孩子列表
    public void getChildList(){
        // Loading is shown with the refresh flag fixed to false, and only when the view is
        // attached.
        if (isViewAttached()){
            getView().showLoading(false);
        }

        // This request goes through ZMParentsApiInterface, while the other two use
        // ZMParemtsAmApiInterface; both services are created by the same RetrofitManager call.
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class).getChildList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<ChildListBean>(true) {
                    @Override
                    protected void onSuccess(ChildListBean childListBean) throws Exception {
                        if (isViewAttached()){
                            getView().onGetChildListSuccess(childListBean);
                        }
                    }

                    @Override
                    protected void onResponseCode(int errorCode) {
                        if (isViewAttached()){
                            // Every child-list failure ends in onGetChildListFailed. The boolean
                            // tells the view whether it was a network problem: false for a server
                            // code and true when there is no network.
                            getView().onGetChildListFailed(new Throwable(""+errorCode),false);

                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()){
                            getView().onGetChildListFailed(e,isNetWorkError);
                        }
                    }

                    @Override
                    public boolean onNoNetWork() {
                        if (isViewAttached()){
                            getView().onGetChildListFailed(new Throwable(""),true);
                        }
                        return true;
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    //执行兑换
    public void doExchange(Map<String,String> maps){
        // No loading state is shown before the exchange, and the map is sent unchanged to
        // exchangeCommodities.
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).exchangeCommodities(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<ExchangeModel>(true) {
                    @Override
                    protected void onSuccess(ExchangeModel exchangeModel) throws Exception {
                        if (isViewAttached()){
                            getView().onExchangeSuccess(exchangeModel);
                        }
                    }

                    @Override
                    protected boolean onResponseMessage(String strMessage) {
                        if (isViewAttached()){
                            getView().onExchangeFailed(strMessage);
                        }
                        return false;
                    }

                    // This handler is empty, so an error code by itself triggers no call to the
                    // view from this subscriber.
                    @Override
                    protected void onResponseCode(int errorCode) {

                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()){
                            // The failure text is e.toString(), which holds the exception class
                            // name followed by its message when one is set, not the message alone.
                            getView().onExchangeFailed(e.toString());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
