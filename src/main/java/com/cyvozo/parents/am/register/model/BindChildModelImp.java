/*
 * Sends a username and password to NetworkWrapperAppLib.bindChild and maps the subscriber's
 * outcome to one of three OnBindChildListener calls: success, failure for a response code, or
 * network error for a thrown failure. The response body and the error details are not passed on.
 */
package com.cyvozo.parents.am.register.model;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.register.bean.ResponseBean;
import com.cyvozo.parents.am.register.listener.OnBindChildListener;
import com.zenvevio.lib.common.log.Log;

/**
 * Description: 绑定子账号Model层
 */

public class BindChildModelImp {

    /**
     * 绑定子账号
     *
     * @param username         username
     * @param password         password
     * @param bindChildListener 回调接口
     */
    public void bindChild(String username, String password, final OnBindChildListener bindChildListener) {
        NetworkWrapperAppLib.bindChild(username, password, new ZMParentsSubscriber<ResponseBean>() {

            @Override
            public void onCompleted() {
                Log.d("onCompleted()");
            }

            @Override
            protected void onSuccess(ResponseBean bindChildBean) throws Exception {
                bindChildListener.onBindChildSuccess();
            }

            // The code value is discarded, so the listener cannot tell one rejection from another.
            @Override
            protected void onResponseCode(int code) {
                bindChildListener.onBindChildFailure();
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                // Both the throwable and the isNetWorkError flag are ignored.
                bindChildListener.onNetError();
            }
        });
    }
}
