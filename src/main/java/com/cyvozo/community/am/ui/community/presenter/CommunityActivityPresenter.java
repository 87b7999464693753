package com.cyvozo.community.am.ui.community.presenter;

import com.cyvozo.community.am.base.view.BasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * An empty presenter typed on MvpView; it adds nothing to BasePresenter.
 */
public class CommunityActivityPresenter extends BasePresenter<MvpView> {
}
