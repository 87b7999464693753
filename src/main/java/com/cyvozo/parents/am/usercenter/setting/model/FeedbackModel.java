/*
 * Submits feedback text through NetworkWrapperAppLib.feedback and turns the subscriber's callbacks
 * into OnFeedbackListener calls: success becomes onFeedbackSuccess, while a response code, a
 * failure or no network each become onFeedbackFail, with a flag saying whether the network caused
 * it.
 */
package com.cyvozo.parents.am.usercenter.setting.model;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.register.bean.ResponseBean;
import com.cyvozo.parents.am.usercenter.setting.listener.OnFeedbackListener;

/**
 * 反馈
 */
public class FeedbackModel {

    public void feedback(String feedback, final OnFeedbackListener listener) {
        NetworkWrapperAppLib.feedback(feedback, new ZMParentsSubscriber<ResponseBean>(true) {
            @Override
            protected void onSuccess(ResponseBean baseBean) throws Exception {
                listener.onFeedbackSuccess();
            }

            @Override
            protected void onResponseCode(int code) {
                // A response code is reported as a failure not caused by the network; the code
                // value itself is dropped.
                listener.onFeedbackFail(false);
            }

            @Override
            protected boolean onResponseSuccessMessage(String strMsg) {
                return true;  //不显示错误信息
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onFeedbackFail(isNetWorkError);
            }

            @Override
            protected boolean onNoNetWork() {
                // Having no network is reported as a network failure.
                listener.onFeedbackFail(true);
                return true;
            }

            @Override
            public void onCompleted() {

            }
        });

    }
}
