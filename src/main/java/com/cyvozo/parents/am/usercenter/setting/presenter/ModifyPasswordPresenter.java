/*
 * Connects the password-change screen to ModifyPasswordModel: modifyPassword shows a progress
 * message, then passes both passwords to the model with this presenter as the listener. The
 * success and failure callbacks each hide the progress first and then report to
 * ModifyPasswordView, so the progress closes on every outcome the model reports.
 */
package com.cyvozo.parents.am.usercenter.setting.presenter;

import android.content.Context;

import com.cyvozo.parents.am.usercenter.setting.listener.OnModifyPasswordListener;
import com.cyvozo.parents.am.usercenter.setting.model.ModifyPasswordModel;
import com.cyvozo.parents.am.usercenter.setting.view.ModifyPasswordView;

/**
 * 个人信息设置 - 修改密码控制器
 */

public class ModifyPasswordPresenter implements OnModifyPasswordListener {

    private Context mContext;
    private ModifyPasswordView mModifyPasswordView;
    private final ModifyPasswordModel mModifyPasswordModel;

    /**
     * The view is kept for the presenter's whole lifetime. mModifyPasswordModel holds a
     * ModifyPasswordModel created once and reused.
     */
    public ModifyPasswordPresenter(Context context, ModifyPasswordView modifyPasswordView) {
        this.mContext = context;
        this.mModifyPasswordView = modifyPasswordView;
        mModifyPasswordModel = new ModifyPasswordModel();
    }

    public void modifyPassword(String strOldPwd, String strNewPwd) {
        mModifyPasswordView.showProgress("正在修改密码，请稍后...");
        // The passwords are forwarded as given; this class does no comparison or format check on
        // them.
        mModifyPasswordModel.modifyPassword(strOldPwd, strNewPwd, this);
    }

    @Override
    public void onModifyPasswordSuccess() {
        mModifyPasswordView.hideProgress();
        mModifyPasswordView.modifyPasswordSuccess();
    }

    @Override
    public void onModifyPasswordFail(boolean isNetError) {
        mModifyPasswordView.hideProgress();
        mModifyPasswordView.modifyPasswordFail(isNetError);
    }

}
