/*
 * Presenter for the login screen that both calls the login model and receives its results. login
 * shows progress and hands this object to LoginModelImp as the listener. onLoginSuccess stores the
 * bean, copies the child and parent location into CommunityStore, sets the session id and child
 * flag on the application, logs CommunityStore in, registers the user account for push, and then
 * lets the view save the data. The failure and password callbacks only hide progress or report the
 * error flag. onDestroy nulls the view, so any later callback skips all view calls.
 */
package com.cyvozo.parents.am.login.presenter;

import android.content.Context;

import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.datasource.LocationInfo;
import com.cyvozo.parents.am.login.model.LoginModelImp;
import com.cyvozo.parents.am.login.model.OnForgetPasswordListener;
import com.cyvozo.parents.am.login.model.OnLoginListener;
import com.cyvozo.parents.am.login.view.LoginView;
import com.cyvozo.parents.am.statisticalburial.PushMessageManager;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.signal.bean.login.LoginBean;

public class LoginPresenterImp implements OnForgetPasswordListener, OnLoginListener, LoginPresenter {
    private LoginBean usersBean;
    private Context mcontext;
    private LoginView loginView;
    private LoginModelImp loginModel;
    private boolean mIsOpenClassLogin = false;


    public LoginPresenterImp(Context mcontext, LoginView loginView) {
        this.mcontext = mcontext;
        this.loginView = loginView;
        loginModel = new LoginModelImp();
    }



    @Override
    public void onLoginSuccess(LoginBean usersBean) {
        this.usersBean = usersBean;
        Log.d("onLoginSuccess", "usersBean received");

        // The application context must be a BaseApplication; otherwise this cast throws
        // ClassCastException.
        BaseApplication mCoreApplication = (BaseApplication) mcontext.getApplicationContext();
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setChildCity(usersBean.getChildCity());
        locationInfo.setChildProvince(usersBean.getChildProvince());
        locationInfo.setParentCity(usersBean.getParentCity());
        locationInfo.setParentProvince(usersBean.getParentProvince());
        CommunityStore.getInstance().SetLocationInfo(locationInfo);
        mCoreApplication.setSessonId(usersBean.getSessionid());
        mCoreApplication.setHasChild(usersBean.isHasChild());
        // Uses the same session id just stored on the application, together with the user id.
        CommunityStore.getInstance().login(usersBean.getSessionid(), usersBean.getUserId());

        if (usersBean != null) {
            PushMessageManager.setAliasAndUserAccount(mcontext, usersBean.getUserAccount());
        }
        if (loginView != null) {
            loginView.hideProgress();
            loginView.saveData(usersBean);
        }
    }

    @Override
    public void onLoginFailure(boolean isNetError) {
        if (loginView != null) {
            loginView.hideProgress();
            loginView.loginError(isNetError);
        }
    }

    @Override
    public void checkLogin(String phone, String time, String psw, boolean isauto, boolean isPassword) {
        // Only a non-automatic check shows the login progress message; nothing else happens in
        // this method.
        if (!isauto){
            if (loginView != null) {
                loginView.showProgress("正在登录...");
            }
        }

    }

    public void login(String phone, String password, String time, boolean isPassword) {
        if (loginView != null) {
            loginView.showProgress("正在登录...");
        }
            // Passing this makes the result come back to onLoginSuccess or onLoginFailure.
            loginModel.login(mcontext, phone, password, time, isPassword, this);
    }


    public void onDestroy() {
        this.loginView = null;
    }

    @Override
    public void onForgetPasswordSuccess() {
        if (loginView != null) {
            loginView.hideProgress();
        }
    }

    @Override
    public void onForgetPasswordFailure(boolean isNetError) {
        if (loginView != null) {
            loginView.hideProgress();
            loginView.loginError(isNetError);
        }
    }
}
