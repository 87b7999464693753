/*
 * Sends the old and new password through NetworkWrapperAppLib.modifyPassword and maps the
 * subscriber's callbacks onto OnModifyPasswordListener: success calls onModifyPasswordSuccess,
 * while a response code, a failure or no network call onModifyPasswordFail.
 */
package com.cyvozo.parents.am.usercenter.setting.model;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.register.bean.ResponseBean;
import com.cyvozo.parents.am.usercenter.setting.listener.OnModifyPasswordListener;

/**
 * 修改用户密码
 */
public class ModifyPasswordModel {

    /**
     * The listener must be non-null, since every callback below calls it without a check.
     */
    public void modifyPassword(String strOldPwd, String strNewPwd, final OnModifyPasswordListener listener) {
        NetworkWrapperAppLib.modifyPassword(strOldPwd, strNewPwd, new ZMParentsSubscriber<ResponseBean>(true){
            @Override
            protected void onSuccess(ResponseBean baseBean) throws Exception {
                listener.onModifyPasswordSuccess();
            }

            @Override
            protected void onResponseCode(int code) {
                // Any response code counts as a failure not caused by the network, whatever its
                // value.
                listener.onModifyPasswordFail(false);
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                // The subscriber's own network flag is passed through unchanged.
                listener.onModifyPasswordFail(isNetWorkError);
            }

            @Override
            protected boolean onResponseSuccessMessage(String strMsg) {
                return true;  //不显示错误信息
            }

            @Override
            public void onCompleted() {

            }

            @Override
            protected boolean onNoNetWork() {
                listener.onModifyPasswordFail(true);
                return true;
            }
        });
    }
}
