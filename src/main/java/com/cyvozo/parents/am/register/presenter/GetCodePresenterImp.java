/*
 * Shows a progress message, asks GetCodeModelImp for a verification code with this presenter as
 * listener, and hides the progress when any of the three callbacks arrives.
 */
package com.cyvozo.parents.am.register.presenter;

import android.content.Context;

import com.cyvozo.parents.am.register.listener.OnGetCodeListener;
import com.cyvozo.parents.am.register.model.GetCodeModelImp;
import com.cyvozo.parents.am.register.view.GetCodeView;

/**
 * Description:获取验证码Presenter实现类
 */

public class GetCodePresenterImp implements OnGetCodeListener{

    private Context mContext;

    private GetCodeView mView;

    private GetCodeModelImp mGetCodeModel;

    public GetCodePresenterImp(Context context, GetCodeView view) {
        this.mContext = context;
        this.mView = view;
        mGetCodeModel = new GetCodeModelImp();
    }

/**
 * 获取验证码
 *
 * @param phoneNum phoneNum
 */
public void getCode(String phoneNum, String codeType) {
        // The view is used without a null check here and in every callback, so the constructor
        // must receive a non-null view.
        mView.showProgress("正在获取验证码，请稍后...");
        mGetCodeModel.getCode(phoneNum, codeType, this);
        }

@Override
public void onGetCodeSuccess() {
        // The view learns of success before the progress is hidden.
        mView.getCodeSuccess();
        mView.hideProgress();
        }

@Override
public void onGetCodeFailure() {
        mView.hideProgress();
        }

@Override
public void onNetError() {
        mView.hideProgress();
        }
}
