package com.cyvozo.parents.am.update.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.zenvevio.lib.common.base.BasePresenter;

/**
 * Declares no members; its view type is MvpView.
 */
public class UpdatePresenter extends BasePresenter<MvpView> {
}
