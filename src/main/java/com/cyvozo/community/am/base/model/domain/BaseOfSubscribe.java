/*
 * Success and failure callbacks that every observer base class here implements.
 */
package com.cyvozo.community.am.base.model.domain;

public interface BaseOfSubscribe<T> {
    void onSucceed(T result) throws Exception;

    void onFailure(Throwable e, boolean isNetWorkErr) throws Exception;
}
