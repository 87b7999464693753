/*
 * Wraps four network calls of the login flow (log in, log out, the forgot-password request and the
 * password reset) and turns each subscriber outcome into a listener callback. Each call goes
 * through NetworkWrapperAppLib with an anonymous ZMParentsSubscriber. A success forwards the
 * decoded body or just signals success. A non-success response code, a failure and, where
 * overridden, a no-network case all end in the listener's failure method, differing only in the
 * network-error flag. The class keeps no state, so one instance can serve several calls.
 */
package com.cyvozo.parents.am.login.model;

import android.content.Context;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.register.bean.ResponseBean;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.signal.bean.login.LoginBean;

public class LoginModelImp {



    /**
     * Results reach the listener as onLoginSuccess with the LoginBean, or as onLoginFailure; the
     * flag is true only when there is no network or the failure is marked as a network error.
     */
    public void login(Context context, String phone, String password, String time, boolean
            isPassword, final OnLoginListener listener) {

            NetworkWrapperAppLib.login(context, phone, password, time, isPassword, new ZMParentsSubscriber<LoginBean>(true) {
                @Override
                protected void onSuccess(LoginBean usersBean) throws Exception {
                    Log.e("sessionId", "login success");
                    listener.onLoginSuccess(usersBean);
                }

                @Override
                protected void onResponseCode(int code) {
                        // The code value is dropped, so any response code reported here counts as
                        // a non-network failure.
                        listener.onLoginFailure(false);
                }

                @Override
                protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                    listener.onLoginFailure(isNetWorkError);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                protected boolean onNoNetWork() {
                    // Reports a network failure itself and returns true to the subscriber.
                    listener.onLoginFailure(true);
                    return true;
                }
            });

    }

    /**
     * Log-out reuses OnLoginListener, so callers see a finished log-out as onLoginSuccess with the
     * returned LoginBean and a failed one as onLoginFailure.
     */
    public void loginOut(final OnLoginListener listener) {
        NetworkWrapperAppLib.loginOut( new ZMParentsSubscriber<LoginBean>(true) {
            @Override
            protected void onSuccess(LoginBean usersBean) throws Exception {
                listener.onLoginSuccess(usersBean);
            }

            @Override
            protected void onResponseCode(int code) {
                listener.onLoginFailure(false);
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onLoginFailure(isNetWorkError);
            }

            @Override
            protected boolean onNoNetWork() {
                listener.onLoginFailure(true);
                return true;
            }

            @Override
            public void onCompleted() {

            }
        });

    }


    /**
     * 忘记密码 检查手机号正确性
     * @param context
     * @param mobile
     * @param code
     * @param password
     */
    public void forgetPassword(Context context,final String mobile, String code, String password,final OnForgetPasswordListener listener) {

        // Success calls onForgetPasswordSuccess without passing on the ResponseBean.
        NetworkWrapperAppLib.forgetPassword(context,mobile,code,password, new ZMParentsSubscriber<ResponseBean>(true) {
            @Override
            protected void onSuccess(ResponseBean baseBean) throws Exception {
                listener.onForgetPasswordSuccess();
            }

            @Override
            protected void onResponseCode(int code) {
                listener.onForgetPasswordFailure(false);
            }

            @Override
            protected boolean onResponseSuccessMessage(String strMsg) {
                return true;
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onForgetPasswordFailure(isNetWorkError);

            }

            @Override
            public void onCompleted() {

            }

            @Override
            protected boolean onNoNetWork() {
                listener.onForgetPasswordFailure(true);
                return true;
            }
        });
    }

    /**
     * 忘记密码
     * @param context
     * @param phone
     * @param psw
     */
    public void resetPassword(Context context,String phone,String psw,final OnForgetPasswordListener listener){
        // Uses the no-argument subscriber constructor and, unlike the other three calls, does not
        // override onNoNetWork, so the no-network case is left to the subscriber.
        NetworkWrapperAppLib.resetPassword(context,phone,psw, new ZMParentsSubscriber<ResponseBean>() {
            @Override
            protected void onSuccess(ResponseBean baseBean) throws Exception {
                    listener.onForgetPasswordSuccess();
            }

            @Override
            protected void onResponseCode(int code) {
                listener.onForgetPasswordFailure(false);
            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                listener.onForgetPasswordFailure(isNetWorkError);
            }

            @Override
            public void onCompleted() {

            }
        });
    }



}
