/*
 * Submits phone number, password, SMS code, invite code and channel through
 * NetworkWrapperAppLib.checkRegister and reports the outcome to an OnCheckRegisterListener.
 * Success has its own callback. Every other outcome funnels into onRegisterNetError, whose boolean
 * tells the listener whether the cause was network related.
 */
package com.cyvozo.parents.am.register.model;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.register.listener.OnCheckRegisterListener;
import com.zenvevio.lib.signal.bean.login.RegisterCodeBean;

/**
 * Description: 注册Model层
 */

public class RegisterModelImp {

    /**
     * 注册
     *
     * @param phoneNum         电话号码
     * @param password             密码
     * @param smsCode          验证码
     * @param inviteCode       邀请码
     * @param channelProgram   渠道号
     * @param checkRegisterListener 回调接口
     */
    public void checkRegister(String phoneNum,
                              String password,
                              String smsCode,
                              String inviteCode,
                              String channelProgram,
                              final OnCheckRegisterListener checkRegisterListener) {
        NetworkWrapperAppLib.checkRegister(
                phoneNum,
                password,
                smsCode,
                inviteCode,
                channelProgram,
                new ZMParentsSubscriber<RegisterCodeBean>(true) {

            @Override
            protected void onSuccess(RegisterCodeBean registerCodeBean) throws Exception {
                checkRegisterListener.onCheckRegisterSuccess();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            protected void onResponseCode(int code) {
                // A response code counts as a non-network failure, so false is passed; the code
                // itself is dropped.
                checkRegisterListener.onRegisterNetError(false);
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                // The subscriber's own flag is passed through unchanged, so a thrown failure can
                // be reported either way.
                checkRegisterListener.onRegisterNetError(isNetWorkError);
            }

            @Override
            protected boolean onNoNetWork() {
                // No network at all is reported with true, and the hook returns true, unlike
                // GetCodeModelImp, which returns false.
                checkRegisterListener.onRegisterNetError(true);
                return true;
            }

        });
    }
}
