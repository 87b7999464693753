package com.cyvozo.community.am.ui.community.presenter;

import com.cyvozo.community.am.base.view.BasePresenter;

/**
 * An empty presenter typed on Object; it adds nothing to BasePresenter.
 */
public class CommunityActivityPresenter extends BasePresenter<Object> {
}
