/*
 * Sends a name save through NetworkWrapperAppLib and turns the subscriber outcomes into
 * OnSaveNameListener calls. Response-code outcomes go to the failure callback, while request
 * failures and missing network both go to the network-error callback. It holds no state.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.model;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.register.bean.ResponseBean;
import com.cyvozo.parents.am.usercenter.personalinfo.listener.OnSaveNameListener;
import com.zenvevio.lib.common.log.Log;

public class SaveNameModelImp {

    public void saveName(final String name, final OnSaveNameListener listener) {
        NetworkWrapperAppLib.saveName(name, new ZMParentsSubscriber<ResponseBean>(true) {

            @Override
            public void onCompleted() {
                Log.d("onCompleted()");
            }

            @Override
            protected void onSuccess(ResponseBean bean) throws Exception {
                listener.onSaveNameSuccess();

            }

            // Response-code outcomes are the only path to onSaveNameFailure.
            @Override
            protected void onResponseCode(int code) {
                listener.onSaveNameFailure();
            }

            // Reports a network error whatever isNetWorkError says, so any failure delivered here
            // reaches the presenter as a network problem.
            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onSaveNameNetError();
            }

            // Returns true here, unlike the fetches in PersonalInfoModelImp, which return false,
            // and the saves there, which return the base result.
            @Override
            protected boolean onNoNetWork() {
                listener.onSaveNameNetError();
                return true;
            }
        });
    }
}
