/*
 * Collects a subclass's RxJava subscriptions in one BaseCompositeDisposable through addDisposable,
 * and forwards dispose to it so they can all be released in one call.
 */
package com.cyvozo.community.am.base.model.domain;

import io.reactivex.disposables.Disposable;

/**
 * 使用 RxJava 进行优化， 当退出时将一些资源进行清理
 */

public abstract class UseCase {

    private BaseCompositeDisposable baseCompositeDisposable = new BaseCompositeDisposable();

    /**
     * 添加同时被观察者
     */
    public void addDisposable(Disposable disposable){
        baseCompositeDisposable.addDisposable(disposable);

    }

    public void dispose(){
        baseCompositeDisposable.dispose();
    }
}
