/*
 * Requests a mobile number's status and hands the parsed MobileStatusBean, or a failure, to the
 * listener passed in rather than to the attached LoginNewView. Any response code counts as a
 * non-network failure, and a failed request forwards the subscriber's network-error flag. No
 * no-network handler is overridden here.
 */
package com.cyvozo.parents.am.login.presenter;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.cyvozo.parents.am.login.bean.MobileStatusBean;
import com.cyvozo.parents.am.login.model.OnMobileStatusListener;
import com.cyvozo.parents.am.login.view.LoginNewView;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.zenvevio.lib.common.base.BasePresenter;
import com.zenvevio.lib.common.log.Log;

/**
 * 描 述: 获取手机号状态
 */
public class LoginNewPresenter extends BasePresenter<LoginNewView> {
    public void checkMobileStatus(String mobile, OnMobileStatusListener listener){
        NetworkWrapperAppLib.getMobileStatus(mobile, new ZMParentsSubscriber<MobileStatusBean>() {
            @Override
            protected void onSuccess(MobileStatusBean mobileStatusBean) throws Exception {
                // Logs the status string before forwarding the bean unchanged.
                Log.e("status",mobileStatusBean.getStatus());
                listener.onGetStatusSuccess(mobileStatusBean);
            }

            @Override
            protected void onResponseCode(int code) {
                    listener.onGetStatusFailure(false);
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onGetStatusFailure(isNetWorkError);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

}
