/*
 * Loads the online service info for an MvpLceView screen: loadOnLineCustomInfo builds the API
 * service, calls getOnlineCustomInfo on the IO scheduler and delivers the result on the main
 * thread. On success the view switches to content and receives the bean; on failure it shows the
 * error. Every view call is guarded by isViewAttached, since the reply can arrive after the view
 * has detached.
 */
package com.cyvozo.parents.am.onlinecustom.presenter;

import com.cyvozo.parents.am.onlinecustom.model.OnLineCustomBean;
import com.cyvozo.parents.am.onlinecustom.view.OnLineCustomView;
import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnLineCustomPresenter extends BasePresenter<OnLineCustomView> {

    public void loadOnLineCustomInfo(){
        // The Subscription returned by subscribe is not stored, so the callbacks still run after
        // the view detaches and depend on the isViewAttached checks.
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getOnlineCustomInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<OnLineCustomBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(OnLineCustomBean onLineCustomBean) throws Exception {

                        if (isViewAttached()){
                            getView().showContent();
                            getView().setData(onLineCustomBean);
                        }

                    }

                    @Override
                    protected void onResponseCode(int errCode) {

                    }

                    @Override
                    protected void onFailed(Throwable throwable, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()){
                            // Passes pullToRefresh as false, so the view treats this as a failed
                            // initial load; isNetWorkError is not used to vary what is shown.
                            getView().showError(throwable,false);
                        }
                    }
                });

    }
}
