package com.cyvozo.community.am.ui.homepage.activity.base;

import android.view.View;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.base.view.BaseMvpLceActivity;

/**
 * 个人主页模块的 LCE 页面基类，与 base.view.BaseMvpLceActivity 相同。
 */
public abstract class BaseMVPActivity<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends BaseMvpLceActivity<CV, M, V, P> {
}
