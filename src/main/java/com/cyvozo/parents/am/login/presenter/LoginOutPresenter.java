/*
 * Drives log-out for a LoginOutView. loginOut shows a progress message and starts the request. The
 * model then reports back through this presenter's OnLoginListener methods, which hide the
 * progress and pass on either the result or the error flag. Each view call is skipped while
 * loginOutView is null.
 */
package com.cyvozo.parents.am.login.presenter;

import android.content.Context;

import com.cyvozo.parents.am.login.model.LoginModelImp;
import com.cyvozo.parents.am.login.model.OnLoginListener;
import com.cyvozo.parents.am.login.view.LoginOutView;
import com.zenvevio.lib.signal.bean.login.LoginBean;

public class LoginOutPresenter implements OnLoginListener {

    private Context mContext;
    private LoginOutView loginOutView;
    /**
     * Created in the constructor; this presenter is the listener for its log-out call.
     */
    private LoginModelImp loginModel;

    public LoginOutPresenter(Context mContext, LoginOutView loginOutView) {
        this.mContext = mContext;
        this.loginOutView = loginOutView;
        loginModel = new LoginModelImp();
    }

    @Override
    public void onLoginSuccess(LoginBean usersBean) {
        if (loginOutView != null) {
            loginOutView.hideProgress();
            loginOutView.loginOutSuccess(usersBean);
        }
    }

    @Override
    public void onLoginFailure(boolean isNetError) {
        if (loginOutView != null) {
            loginOutView.hideProgress();
            loginOutView.loginOutError(isNetError);
        }
    }

    public void loginOut() {
        if (loginOutView != null) {
            loginOutView.showProgress("正在退出登录...");
        }
        loginModel.loginOut(this);
    }

}
