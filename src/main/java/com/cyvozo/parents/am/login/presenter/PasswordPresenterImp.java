/*
 * Drives the forgot-password screen. forgetPassword sends the mobile number, code and new
 * password, and resetPassword sends the phone number and new password. Both show a progress
 * message first and pass this presenter to LoginModelImp as the listener. Success hides the
 * progress and moves the view on with next, while failure hides it and reports the network-error
 * flag through error. mView is set only in the constructor, and every view call is guarded against
 * null.
 */
package com.cyvozo.parents.am.login.presenter;

import android.content.Context;

import com.cyvozo.parents.am.login.model.LoginModelImp;
import com.cyvozo.parents.am.login.model.OnForgetPasswordListener;
import com.cyvozo.parents.am.login.view.PasswordView;

public class PasswordPresenterImp implements OnForgetPasswordListener {
    private Context mContext;
    private PasswordView mView;
    private LoginModelImp loginModel;

    public PasswordPresenterImp(Context context, PasswordView passwordView) {
        mContext = context;
        mView = passwordView;
        loginModel = new LoginModelImp();
    }

    /**
     * 忘记密码 检查手机号正确性
     *
     * @param mobile
     * @param code
     * @param password
     */
    public void forgetPassword(String mobile, String code, String password) {
        if (mView != null) {
            mView.showProgress("正在验证手机号，请稍后...");
        }
        loginModel.forgetPassword(mContext, mobile, code, password, this);
    }

    /**
     * 忘记密码
     *
     * @param phone
     * @param psw
     */
    public void resetPassword(String phone, String psw) {
        if (mView != null) {
            mView.showProgress("正在重置密码，请稍后...");
        }
        loginModel.resetPassword(mContext, phone, psw, this);
    }

    @Override
    public void onForgetPasswordSuccess() {
        if (mView != null) {
            mView.hideProgress();
            mView.next();
        }
    }

    @Override
    public void onForgetPasswordFailure(boolean isNetError) {
        if (mView != null) {
            mView.hideProgress();
            mView.error(isNetError);
        }
    }
}
