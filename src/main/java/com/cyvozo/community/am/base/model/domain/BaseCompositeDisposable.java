/*
 * Holds one CompositeDisposable that is created only when needed. addDisposable ignores null, and
 * dispose() cancels everything added and drops the container.
 */
package com.cyvozo.community.am.base.model.domain;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 收集订阅，退出时一次性取消。dispose 之后还可以继续添加。
 */
public class BaseCompositeDisposable {

    private CompositeDisposable compositeDisposable;

    public void addDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        // RxJava disposes an item added to an already disposed CompositeDisposable at once, so a
        // fresh container is created instead.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }
}
