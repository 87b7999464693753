/*
 * Performs no network loading: loadData hands the given FirstColumn straight to the attached view
 * as content, and bRefresh is unused. A null column leaves the view unchanged. The attach and
 * detach overrides only delegate to the base presenter.
 */
package com.cyvozo.community.am.ui.leftmenu.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.leftmenu.model.FirstColumn;

/**
 * 二级栏目的presenter
 */

public class LeftMenuSecondColumnPresenter extends MvpBasePresenter<MvpLceView> {
    public void loadData(boolean bRefresh,FirstColumn firstColumn) {
        if (firstColumn != null) {
            if (isViewAttached()) {
                getView().showContent();
                getView().setData(firstColumn);
            }
        }
    }

    @Override
    public void attachView(MvpLceView view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
    }
}
