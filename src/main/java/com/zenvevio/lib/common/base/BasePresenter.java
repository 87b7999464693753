package com.zenvevio.lib.common.base;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * 所有 Presenter 的基类：Mosby 的 MvpBasePresenter，用弱引用持有 View，
 * 子类在回调里先判断 isViewAttached() 再调用 getView()。
 * 不是抽象类，没有业务的页面可以直接 new BasePresenter()。
 */
public class BasePresenter<V extends MvpView> extends MvpBasePresenter<V> {
}
