/*
 * Turns server response envelopes and stream errors into callbacks for a subclass. onNext checks
 * the response code: 0 hands the data to onSucceed, and any other code goes to onCodeError.
 * onError classifies the throwable and calls onFailure. Both error paths first offer the error to
 * the abstract onHandlerErr and show a toast only if it returns false. Subclasses still supply
 * onSubscribe, onComplete, onSucceed and onHandlerErr.
 */
package com.cyvozo.community.am.base.model.domain;

import android.accounts.NetworkErrorException;

import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.community.am.utils.ToastUtils;

import io.reactivex.Observer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

public abstract class BaseCommunityObserver<T> implements BaseOfSubscribe<T>, Observer<CommunityHttpResponse<T>> {
    @Override
    public void onNext(CommunityHttpResponse<T> httpResponse) {
        // Code 0 is the only success value; exceptions thrown by onSucceed are printed and do not
        // reach the stream.
        if (httpResponse.getCode() == 0) {
            try {
                this.onSucceed(httpResponse.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Exceptions from onCodeError are swallowed without logging.
                this.onCodeError(httpResponse);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        boolean isNetWorkErr = this.isNetWorkError(e);
        if (isNetWorkErr) {
            try {
                this.onFailure(e, isNetWorkErr);
            } catch (Exception ee) {
            }
        } else {
            try {
                this.onFailure(e, isNetWorkErr);
            } catch (Exception ee) {
            }
        }

    }

    @Override
    public void onFailure(Throwable e, boolean isNetWorkErr) throws Exception {
        String strErr = e.getMessage();
        // -1000 is the code passed to onHandlerErr for failures that carry no server response; a
        // true return suppresses the toast.
        boolean handle = onHandlerErr(-1000, strErr, isNetWorkErr);
        if (handle) {
            return;
        }
        // Network errors get a fixed localized retry message; other errors show the raw exception
        // message, which may be null.
        if (isNetWorkErr) {
            strErr = "网络异常，请稍后重试!";
        } else {
            strErr = e.getMessage();
        }
        this.showErrorInfo(strErr);
    }

    /**
     * 这里只对服务器内部错误的err处理
     */
    protected void onCodeError(CommunityHttpResponse httpResponse) throws Exception {
        boolean hanlde = false;
        String strErr = "";
        switch (httpResponse.getCode()) {
            // Code 11 opens the login screen via CommunityStore and returns without consulting
            // onHandlerErr or showing a toast.
            case 11:
                CommunityStore.getInstance().goToLoginActivity();
                return;
            default:
                hanlde = onHandlerErr(httpResponse.getCode(), httpResponse.getMessage(), false);
                break;
        }

        if (hanlde) {
            return;
        }

        strErr = httpResponse.getMessage();
        this.showErrorInfo(strErr);
    }

    private void showErrorInfo(String strErr) {
        ToastUtils.show(strErr);
    }

    private boolean isNetWorkError(Throwable e) {
        // HttpException, which Retrofit throws for non-2xx responses, is counted as a network
        // error along with connection, timeout and unknown-host failures.
        if (e instanceof ConnectException || e instanceof TimeoutException || e instanceof NetworkErrorException || e instanceof UnknownHostException || e instanceof HttpException || e instanceof SocketTimeoutException) {
            return true;
        }
        return false;
    }

    /**
     * Return true when the subclass has handled the error itself; stream failures arrive with code
     * -1000, while server errors arrive with the response code and isNetWorkErr false.
     */
    protected abstract boolean onHandlerErr(int code, String message, boolean isNetWorkErr);
}
