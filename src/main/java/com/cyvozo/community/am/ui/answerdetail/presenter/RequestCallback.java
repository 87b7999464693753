/*
 * Receives a keyed request's success or failure; overriding requestCompleted is optional.
 */
package com.cyvozo.community.am.ui.answerdetail.presenter;

public abstract class RequestCallback<T> {
    public abstract void requestSuccess(boolean bRefresh, T data);

    public abstract void requestFail(boolean bRefresh, String msg);

    public void requestCompleted(boolean bRefresh) {
    }
}
