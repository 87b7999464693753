/*
 * Each presenter owns one BaseCompositeDisposable: addDisposable collects RxJava subscriptions,
 * and dispose() passes the call on to that container so they end together.
 */
package com.cyvozo.community.am.base.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.disposables.Disposable;

import com.cyvozo.community.am.base.model.domain.BaseCompositeDisposable;

/**
 * zenvevio 的 BasePresenter 加上 RxJava2 订阅的收集：页面退出时调用 dispose() 一次性取消。
 */
public class BasePresenter<V extends MvpView> extends com.zenvevio.lib.common.base.BasePresenter<V> {

    /**
     * Final and created along with the presenter, so addDisposable and dispose never see null.
     */
    private final BaseCompositeDisposable disposables = new BaseCompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.addDisposable(disposable);
    }

    public void dispose() {
        disposables.dispose();
    }
}
