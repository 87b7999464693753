/*
 * Connects a Single to BaseOfSubscribe, turning the view's loading state on at subscription and
 * off on success. Errors are printed and passed to ExceptionHelper along with this observer and
 * the view behavior; this path makes no loading(false) call.
 */
package com.cyvozo.community.am.base.model.domain;

import com.cyvozo.community.am.base.CoreContract;
import com.cyvozo.community.am.utils.ExceptionHelper;

import io.reactivex.observers.DisposableSingleObserver;

public abstract class BaseOfSingleSubscribe<T> extends DisposableSingleObserver<T> implements BaseOfSubscribe<T> {
    private CoreViewBehavior coreViewBehavior;

    protected BaseOfSingleSubscribe(CoreContract.CoreView view) {
        coreViewBehavior = new CoreViewBehavior(view);
    }

    @Override
    protected void onStart() {
        coreViewBehavior.onStart();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ExceptionHelper.onSubscribeError(e, this, coreViewBehavior);
    }

    @Override
    public void onSuccess(T t) {
        coreViewBehavior.onComplete();
        try {
            // Exceptions from onSucceed are printed so they never reach the Single.
            this.onSucceed(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
