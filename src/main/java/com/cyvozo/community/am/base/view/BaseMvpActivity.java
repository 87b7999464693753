package com.cyvozo.community.am.base.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import com.cyvozo.community.am.base.UIInterface;

/**
 * 社区的 MVP 页面基类，同 zenvevio 的 BaseMvpActivity（Presenter 为社区的 BasePresenter）。
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends BasePresenter<V>>
        extends com.zenvevio.lib.common.base.BaseMvpActivity<V, P> implements UIInterface {
}
