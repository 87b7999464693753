/*
 * Runs account registration. checkRegister shows progress and hands the form data to
 * RegisterModelImp with this presenter as the listener, and the callbacks update the RegisterView.
 * The view is called without null checks, so it must be non-null from construction on. The
 * presenter also implements OnGetCodeListener, whose three methods only hide the progress.
 */
package com.cyvozo.parents.am.register.presenter;

import android.content.Context;

import com.cyvozo.parents.am.register.listener.OnCheckRegisterListener;
import com.cyvozo.parents.am.register.listener.OnGetCodeListener;
import com.cyvozo.parents.am.register.model.RegisterModelImp;
import com.cyvozo.parents.am.register.view.RegisterView;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;

/**
 * Description:注册Presenter实现类
 */

public class RegisterPresenterImp implements OnCheckRegisterListener, OnGetCodeListener {

    private Context mContext;

    private RegisterView mRegisterView;

    private RegisterModelImp mRegisterModel;

    public RegisterPresenterImp(Context context, RegisterView registerView) {
        this.mContext = context;
        this.mRegisterView = registerView;
        mRegisterModel = new RegisterModelImp();
    }

    @Override
    public void onGetCodeSuccess() {
        mRegisterView.hideProgress();
    }

    @Override
    public void onGetCodeFailure() {
        mRegisterView.hideProgress();
    }

    @Override
    public void onNetError() {
        mRegisterView.hideProgress();
    }

    /**
     * 注册
     *
     * @param phoneNum       phoneNum
     * @param password           password
     * @param smsCode        smsCode
     * @param inviteCode     inviteCode
     * @param channelProgram channelProgram
     */
    public void checkRegister(String phoneNum, String password, String smsCode, String inviteCode, String channelProgram) {
        mRegisterView.showProgress("正在注册，请稍后...");
        mRegisterModel.checkRegister(phoneNum, password, smsCode, inviteCode, channelProgram, this);
    }

    @Override
    public void onCheckRegisterSuccess() {
        mRegisterView.hideProgress();
        // The statistics event is recorded after hiding the progress and before the view starts
        // login, so it is sent only on a successful registration.
        StatisticalBurialAgent.onEvent(mContext, "nlog_denglu_zhuce_wancheng");
        mRegisterView.beginToLogin();
    }

    @Override
    public void onRegisterNetError(boolean isNetError) {
            // Every non-success outcome reaches the view through registerError, with the flag
            // telling network trouble from a rejection.
            mRegisterView.hideProgress();
            mRegisterView.registerError(isNetError);
    }
}
