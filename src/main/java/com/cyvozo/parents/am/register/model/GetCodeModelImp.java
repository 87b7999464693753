/*
 * Requests a verification code for a phone number and code type through
 * NetworkWrapperAppLib.getCode and reports the result to an OnGetCodeListener. The VerifyCodeModel
 * returned on success is not read; only the fact of success reaches the listener.
 */
package com.cyvozo.parents.am.register.model;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.register.listener.OnGetCodeListener;
import com.cyvozo.parents.am.usercenter.setting.model.VerifyCodeModel;

/**
 * Description: 获取验证码的Model层
 */

public class GetCodeModelImp {

    /**
     * 获取短信验证码
     *
     * @param phoneNum        电话号码
     * @param getCodeListener 回调接口
     */
    public void getCode(String phoneNum, String codeType, final OnGetCodeListener getCodeListener) {
        NetworkWrapperAppLib.getCode(phoneNum, codeType, new ZMParentsSubscriber<VerifyCodeModel>(true) {

            @Override
            public void onCompleted() {
            }

            @Override
            protected void onSuccess(VerifyCodeModel verifyCodeBean) throws Exception {
                getCodeListener.onGetCodeSuccess();
            }

            @Override
            protected boolean onResponseSuccessMessage(String strMsg) {
                return true;
            }

            @Override
            protected void onResponseCode(int code) {
                getCodeListener.onGetCodeFailure();
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception  {
                // Both a thrown failure and the no-network hook below end in onNetError, so the
                // listener sees either path as the same network error.
                getCodeListener.onNetError();
            }

            @Override
            protected boolean onNoNetWork() {
                getCodeListener.onNetError();
                // Returns false, unlike the same hook in RegisterModelImp, which returns true.
                return false;
            }
        });
    }
}
