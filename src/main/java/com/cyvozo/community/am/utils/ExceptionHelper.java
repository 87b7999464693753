/*
 * Classifies a Throwable from a subscription and routes it. Network-type failures show the network
 * toast and call onFailure with true. An ApiException shows its message through the view and calls
 * onFailure with false, and anything else just calls onFailure with false.
 */
package com.cyvozo.community.am.utils;

import android.accounts.NetworkErrorException;

import com.cyvozo.community.am.base.model.domain.BaseOfSubscribe;
import com.cyvozo.community.am.base.model.domain.CoreViewBehavior;
import com.cyvozo.community.am.base.model.exceptions.ApiException;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * 针对onErro,错误的判断
 *
 */
public class ExceptionHelper {

    /**
     * HttpException counts as a network error here, so HTTP error responses take the network
     * branch too.
     */
    public static boolean isNetWorkError(Throwable throwable) {
        boolean isValid = false;
        if (throwable instanceof ConnectException
                || throwable instanceof TimeoutException
                || throwable instanceof NetworkErrorException
                || throwable instanceof UnknownHostException
                || throwable instanceof HttpException) {
            isValid = true;
        }
        return isValid;
    }

    public static boolean isApiError(Throwable throwable) {
        boolean isValid = false;
        if (throwable instanceof ApiException) {
            isValid = true;
        }
        return isValid;
    }


    /**
     * Any exception thrown by the callbacks themselves, such as one from a null subscribe, is
     * caught and only printed.
     */
    public static void onSubscribeError(final Throwable e, BaseOfSubscribe subscribe, final CoreViewBehavior coreViewBehavior) {
        try {
            if (isNetWorkError(e)) {
                ToastUtils.showNetError();
                // Returns before reaching coreViewBehavior, so network errors never call onError.
                subscribe.onFailure(e, true);
                return;
            } else if (isApiError(e)) {
                ApiException apiException = (ApiException) e;
                if (apiException.getCode() == 11) {
                } else if (apiException.getCode() == 1) {
                }
                coreViewBehavior.onError(apiException.getMessage());
                subscribe.onFailure(e, false);
            } else {
                subscribe.onFailure(e, false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

}
