/*
 * Performs the task-list, sign and sign-data network requests and forwards their outcomes to the
 * listener the caller passes in. The sign and sign-data calls build a Retrofit service, run the
 * request on the io scheduler and deliver results on the Android main thread. The task list goes
 * through NetworkWrapperAppLib instead. Each ZMParentsSubscriber splits an outcome into success, a
 * response-code path and a thrown-failure path, and these are forwarded to the listener's success
 * or fail method. The class has no fields, so no state is kept between calls.
 */
package com.cyvozo.parents.am.usercenter.mytask.model;

import android.content.Context;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.usercenter.mytask.bean.MyTaskBean;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskModelmp implements TaskModel {

    /**
     * 获取任务列表
     */
    public void getTask(final OnMyTaskListener listener) {
        // A non-success response code and a thrown failure both end in OnMyTaskFail, so the caller
        // cannot tell them apart and receives no reason.
        NetworkWrapperAppLib.getTask(new ZMParentsSubscriber<ArrayList<MyTaskBean>>() {

            @Override
            protected void onSuccess(ArrayList<MyTaskBean> beanlist) throws Exception {
                listener.onMyTaskSuccess(beanlist);
            }

            @Override
            protected void onResponseCode(int code) {
                listener.OnMyTaskFail();
            }

            @Override
            protected void onFailed(Throwable e, boolean b) throws Exception {
                listener.OnMyTaskFail();
            }

            @Override
            public void onCompleted() {

            }

        });
    }

    @Override
    public void sign(Context context, OnSignListener signListener) {
        // subscribeOn moves the request off the calling thread and observeOn brings its result
        // back to the main thread, so listeners can update views directly.
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).sign()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<SignModel>() {

                    @Override
                    protected void onSuccess(SignModel signData) throws Exception {
                        signListener.onSignSuccess(signData);
                    }

                    @Override
                    protected void onResponseCode(int code) {

                    }

                    @Override
                    protected void onFailed(Throwable e, boolean b) throws Exception {
                        // The failure text is the throwable's toString, which puts its class name
                        // ahead of any message.
                        signListener.OnSignFail(e.toString());
                    }

                    @Override
                    public void onCompleted() {

                    }

                });
    }

    @Override
    public void loadSignData(Context context, String strDate, OnLoadListener onLoadListener) {
        // strDate is passed unchanged as the request's only argument; its expected format is set
        // by the API interface.
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class).loadSignData(strDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<SignDataModel>() {

                    @Override
                    protected void onSuccess(SignDataModel signDataModel) throws Exception {
                        onLoadListener.onSuccess(signDataModel);
                    }

                    @Override
                    protected void onResponseCode(int retCode) {
                        // The server's message is already toasted by ZMParentsSubscriber; an
                        // empty message only ends the pending load.
                        onLoadListener.OnFail("");
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean b) throws Exception {
                        onLoadListener.OnFail(e.toString());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
