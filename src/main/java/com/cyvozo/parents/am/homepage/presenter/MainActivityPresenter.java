/*
 * Runs three requests for the main screen: an update check, a configuration fetch and an
 * app-active report, each through the Retrofit API service on the io scheduler with results on the
 * main thread. Each request maps success to its own success callback on MainActivityView and maps
 * both a response code and a failure to the same failed callback. Each callback rechecks
 * isViewAttached first, because the view can detach while the request runs. checkUpdateApk and
 * getConfigurationInfo do nothing when the view is detached at call time, while updateFirstStart
 * sends its request regardless.
 */
package com.cyvozo.parents.am.homepage.presenter;

import com.cyvozo.parents.am.homepage.model.FirstStartModel;
import com.cyvozo.parents.am.homepage.view.MainActivityView;
import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.update.model.CheckUpdateModel;
import com.cyvozo.parents.am.update.model.ConfigurationInfoBean;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivityPresenter extends BasePresenter<MainActivityView> {
    public MainActivityPresenter() {
    }

    /**
     * The map is passed unchanged as the update check's parameters; nothing is sent when no view
     * is attached.
     */
    public void checkUpdateApk(Map<String,Object> map) {
        if (isViewAttached()){
            RetrofitManager.getInstance()
                    .createParentsAmApiService(ZMParemtsAmApiInterface.class)
                    .checkAppUpdate(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ZMParentsSubscriber<CheckUpdateModel>() {
                        // Passes the parsed CheckUpdateModel straight to the view, leaving any
                        // decision about it to checkUpdateSuccess.
                        @Override
                        protected void onSuccess(CheckUpdateModel checkUpdateModel) throws Exception {
                            if (isViewAttached()){
                                getView().checkUpdateSuccess(checkUpdateModel);
                            }
                        }

                        // Any response code routes to checkUpdateFailed, the same callback a
                        // thrown error reaches, so the view cannot tell the two apart.
                        @Override
                        protected void onResponseCode(int code) {
                            if (isViewAttached()){
                                getView().checkUpdateFailed();
                            }
                        }

                        @Override
                        protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                            if (isViewAttached()){
                                getView().checkUpdateFailed();
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }

    /**
     * Takes no parameters and, like checkUpdateApk, sends nothing unless a view is attached.
     */
    public void getConfigurationInfo() {
        if (isViewAttached()){
            RetrofitManager.getInstance()
                    .createParentsAmApiService(ZMParemtsAmApiInterface.class)
                    .getConfigurationInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ZMParentsSubscriber<ConfigurationInfoBean>() {
                        @Override
                        protected void onSuccess(ConfigurationInfoBean configurationInfoBean) throws Exception {
                            if (isViewAttached()){
                                getView().getConfigurationInfoSuccess(configurationInfoBean);
                            }
                        }

                        // A response code is treated as a failed configuration fetch.
                        @Override
                        protected void onResponseCode(int code) {
                            if (isViewAttached()){
                                getView().getConfigurationInfoFailed();
                            }
                        }

                        @Override
                        protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                            if (isViewAttached()){
                                getView().getConfigurationInfoFailed();
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }

    /**
     * Has no attachment check up front, so the report is sent even with no view; only the
     * callbacks are skipped when detached.
     */
    public void updateFirstStart(Map<String, String> map) {
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .reportAppActive(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<FirstStartModel>() {
                    // FirstStartModel has no fields, so only the fact of success reaches the view,
                    // not any response content.
                    @Override
                    protected void onSuccess(FirstStartModel firstStartModel) throws Exception {
                        if (isViewAttached()){
                            getView().updateFirstStartSuccess();
                        }
                    }

                    // As in the other requests, a response code counts as a failed report.
                    @Override
                    protected void onResponseCode(int code) {
                        if (isViewAttached()){
                            getView().updateFirstStartFailed();
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()){
                            getView().updateFirstStartFailed();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
