/*
 * Connects a Maybe to BaseOfSubscribe and drives a view's loading indicator. Subscribing turns
 * loading on, and each terminal event turns it off before the result or error is handled. An empty
 * Maybe is reported as a success with a null result.
 */
package com.cyvozo.community.am.base.model.domain;

import com.cyvozo.community.am.base.CoreContract;
import com.cyvozo.community.am.utils.ExceptionHelper;
import com.cyvozo.community.am.utils.Log;

import io.reactivex.observers.DisposableMaybeObserver;

public abstract class BaseOfMaybeSubscribe<T> extends DisposableMaybeObserver<T> implements BaseOfSubscribe<T> {
    private CoreViewBehavior coreViewBehavior;

    protected BaseOfMaybeSubscribe(CoreContract.CoreView view) {
        coreViewBehavior = new CoreViewBehavior(view);
    }

    @Override
    protected void onStart() {
        coreViewBehavior.onStart();
    }

    @Override
    public void onError(Throwable e) {
        // Loading is cleared first so the view does not stay in the loading state when the error
        // is handled.
        coreViewBehavior.onComplete();
        e.printStackTrace();
        Log.ii("e -> " + e.getMessage());
        ExceptionHelper.onSubscribeError(e, this, coreViewBehavior);
    }

    @Override
    public void onComplete() {
        coreViewBehavior.onComplete();
        try {
            Log.ii("onSuccess");
            // Completion without a value reaches onSucceed with null, so subclasses must accept a
            // null result.
            this.onSucceed(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(T t) {
        coreViewBehavior.onComplete();
        try {
            Log.ii("onSuccess");
            this.onSucceed(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
