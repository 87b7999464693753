/*
 * Drives an account bind. bindChild shows a progress message and starts
 * BindChildModelImp.bindChild with this presenter as the listener, and the callbacks update the
 * BindChildView. Every view access is guarded against a null view.
 */
package com.cyvozo.parents.am.register.presenter;

import android.content.Context;

import com.cyvozo.parents.am.register.listener.OnBindChildListener;
import com.cyvozo.parents.am.register.model.BindChildModelImp;
import com.cyvozo.parents.am.register.view.BindChildView;

/**
 * Description:绑定子账号Presenter实现类
 */

public class BindChildPresenterImp implements OnBindChildListener {

    private Context mContext;

    private BindChildView mBindChildView;

    private BindChildModelImp mBindChildModelImp;

    public BindChildPresenterImp(Context mContext, BindChildView mBindChildView) {
        this.mContext = mContext;
        this.mBindChildView = mBindChildView;
        mBindChildModelImp = new BindChildModelImp();
    }

    public void bindChild(String username, String password) {
        if(mBindChildView != null) {
            mBindChildView.showProgress("正在绑定孩子，请稍后...");
        }
        mBindChildModelImp.bindChild(username, password, this);
    }

    @Override
    public void onBindChildSuccess() {
        if(mBindChildView != null) {
            mBindChildView.hideProgress();
            mBindChildView.bindSuccess();
        }
    }

    /**
     * A rejected bind and a network error below are handled alike: the progress is hidden and the
     * view gets no error call, so only success produces a visible result.
     */
    @Override
    public void onBindChildFailure() {
        if(mBindChildView != null) {
            mBindChildView.hideProgress();
        }
    }

    @Override
    public void onNetError() {
        if(mBindChildView != null) {
            mBindChildView.hideProgress();
        }
    }
}
