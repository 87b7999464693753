/*
 * Base MVP activity that adds sharing and runtime permission requests. Share calls go to a
 * ShareDialogHelper created on first use, and permission results from the system are passed, after
 * the superclass has handled them, to the same RunPermissions object that made the request.
 */
package com.cyvozo.parents.am.framework;

import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.cyvozo.parents.am.umengshare.bean.ShareBean;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.BasePresenter;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;
import com.zenvevio.lib.common.basecomponents.RunPermissions;

/**
 * 带分享功能的 MVP 页面基类：beginShareDialog 弹出底部分享弹窗并分享；另提供运行时权限申请。
 */
public abstract class BaseMvpShareActivity<V extends MvpView, P extends BasePresenter<V>> extends BaseMvpActivity<V, P> {

    /**
     * Created lazily, so an activity that never shares never builds the helper or its report
     * presenter.
     */
    private ShareDialogHelper shareDialogHelper;
    private final RunPermissions runPermissions = new RunPermissions();

    private ShareDialogHelper getShareDialogHelper() {
        if (shareDialogHelper == null) {
            shareDialogHelper = new ShareDialogHelper(this);
        }
        return shareDialogHelper;
    }

    /**
     * Call before beginShareDialog to use another IShareActivity than the default bottom dialog.
     */
    public void setDialog(IShareActivity dialog) {
        getShareDialogHelper().setDialog(dialog);
    }

    public void beginShareDialog(ShareBean shareBean) {
        getShareDialogHelper().beginShareDialog(shareBean);
    }

    /**
     * 申请运行时权限：都已授予时直接 onGranted，否则只申请缺少的，结果回调 listener
     */
    public void requestRunPermisssion(String[] permissions, BaseAppCompatActivity.PermissionListener listener) {
        runPermissions.request(this, permissions, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after super, so the base class sees the result first.
        runPermissions.onResult(requestCode, permissions, grantResults);
    }
}
