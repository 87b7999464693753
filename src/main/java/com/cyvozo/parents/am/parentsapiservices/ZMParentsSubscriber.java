/*
 * Base Rx subscriber for API calls whose response wraps a status code, a message and a data
 * payload. A code of 0 passes the data to onSuccess; any other code goes to onHandlerCodeError,
 * where 11 ends the local login session and opens the login screen, 12 opens the main screen
 * flagged for an API update, and every other code reaches onResponseCode. Transport errors reach
 * onFailed with a flag that separates network failures from others. Subclasses choose which toasts
 * appear through the three boolean hooks.
 */
package com.cyvozo.parents.am.parentsapiservices;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.bugly.crashreport.CrashReport;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.login.bean.LoginStatus;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.NetworkUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

import rx.Subscriber;

public abstract class ZMParentsSubscriber<T> extends Subscriber<ZMParentsResponseBaseBean<T>> {

	/**
	 * Only the constructor that takes a flag can set this; with the default constructor onStart
	 * never checks connectivity.
	 */
	private boolean bCheckNetWork = false;

	public ZMParentsSubscriber() {
		super();
	}

	public ZMParentsSubscriber(boolean bCheckNetWork) {
		this.bCheckNetWork = bCheckNetWork;
	}

	@Override
	public void onStart() {
		// Both conditions must hold: the device is offline and checking is enabled. Unsubscribing
		// here stops the request, and the toast is shown unless a subclass's onNoNetWork returns
		// true.
		if(!NetworkUtils.isNetworkConnected(ZMParentsAmApplication.getContext()) && bCheckNetWork) {
			if(!isUnsubscribed()) unsubscribe();
			if(!onNoNetWork()) {
				ToastDialog.showToast(ZMParentsAmApplication.getContext(),"网络异常，请检查网络");
			}
		}
	}

	@Override
	public void onNext(ZMParentsResponseBaseBean<T> zmParentsBaseResponseBean) {
		// If onSuccess throws, the success toast is skipped and the exception goes to the crash
		// reporter; exceptions on the error-code path below are only printed.
		if(zmParentsBaseResponseBean.getCode() == 0 ) {
			try {
				onSuccess(zmParentsBaseResponseBean.getData());
				if(onResponseSuccessMessage(zmParentsBaseResponseBean.getMessage())) {
					ToastDialog.showToast(BaseApplication.getContext(), zmParentsBaseResponseBean.getMessage());
				}
			} catch (Exception e) {

				reportException(e);
				e.printStackTrace();
			}
		}else {
			try {
				onHandlerCodeError(zmParentsBaseResponseBean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError(Throwable e) {
		try {
			// An HttpException counts as a network failure here, so non-2xx HTTP replies reach
			// onFailed with isNetwork true and are not sent to the crash reporter.
			if (e instanceof ConnectException
					|| e instanceof TimeoutException
					|| e instanceof NetworkErrorException
					|| e instanceof UnknownHostException
					|| e instanceof HttpException
					|| e instanceof SocketTimeoutException) {

				onFailed(e,true);

			} else {

				reportException(e);
				onFailed(e,false);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void reportException(Throwable ex){

		CrashReport.postCatchedException(ex);
	}


	protected void onHandlerCodeError(ZMParentsResponseBaseBean zmParentsBaseResponseBean) throws Exception {
		Context mContext = BaseApplication.getContext();
		// The logout toast appears only when onResponseMessage allows it and a stored user row was
		// actually deleted, so a second code 11 after the row is gone stays silent.
		if(zmParentsBaseResponseBean.getCode() == 11) {

			CookieSyncManager.createInstance(mContext);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			BaseApplication baseApplication = (BaseApplication) mContext.getApplicationContext();
			baseApplication.setSessonId("");
			baseApplication.setUserId("");
			baseApplication.setHasChild(false);
			boolean hasDeleteUser = false;
			LoginStatus loginStatus = new LoginStatus();
			loginStatus.bLogin = false;
			UserTable userTable = DbUtils.getUser();

			if (userTable!=null){
				userTable.delete();
				hasDeleteUser = true;
			}
			RxBus.getInstance().send(loginStatus);
			if(onResponseMessage(zmParentsBaseResponseBean.getMessage())) {

				if (hasDeleteUser){
					ToastDialog.showToast(mContext, mContext.getResources().getString(R.string.login_information_invalid));
				}
			}
			CommunityStore.getInstance().logOut();
			onResponseCode(zmParentsBaseResponseBean.getCode());

			Intent intent = new Intent(BaseApplication.getContext(), LoginActivity.class);
			// NEW_TASK is required because the activity is started from the application context
			// rather than from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);

		} else if (zmParentsBaseResponseBean.getCode() == 12) {
			// onFailed runs with isNetwork false before MainActivity, cleared to the top of its
			// task, receives APIUPDATE true; onResponseCode is not called for this code.
			onFailed(new Throwable("接口升级"),false);
			Intent intent = new Intent(BaseApplication.getContext(), MainActivity.class);
			intent.putExtra("APIUPDATE", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);

		} else {

			onResponseCode(zmParentsBaseResponseBean.getCode());
			if(onResponseMessage(zmParentsBaseResponseBean.getMessage())) {
				ToastDialog.showToast(mContext, zmParentsBaseResponseBean.getMessage());
			}
		}
	}
	/**
	 * Defaults: error messages are toasted, success messages are not, and a missing network falls
	 * back to the standard toast; override these to change that.
	 */
	protected boolean onResponseMessage(String strMsg) {
		return true;
	}

	protected boolean onResponseSuccessMessage(String strMsg) {
		return false;
	}

	protected boolean onNoNetWork() {
		return false;
	}

	protected abstract void onSuccess(T data) throws Exception;

	protected abstract void onResponseCode(int code);

	protected abstract void onFailed(Throwable e,boolean isNetwork) throws Exception;
}
