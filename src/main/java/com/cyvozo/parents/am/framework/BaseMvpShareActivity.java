package com.cyvozo.parents.am.framework;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.cyvozo.parents.am.umengshare.bean.ShareBean;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.BasePresenter;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 带分享功能的 MVP 页面基类：beginShareDialog 弹出底部分享弹窗并分享；另提供运行时权限申请。
 */
public abstract class BaseMvpShareActivity<V extends MvpView, P extends BasePresenter<V>> extends BaseMvpActivity<V, P> {
    private static final int PERMISSION_REQUEST_CODE = 1;

    private ShareDialogHelper shareDialogHelper;
    private BaseAppCompatActivity.PermissionListener mPermissionListener;

    private ShareDialogHelper getShareDialogHelper() {
        if (shareDialogHelper == null) {
            shareDialogHelper = new ShareDialogHelper(this);
        }
        return shareDialogHelper;
    }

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
        mPermissionListener = listener;
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, needed.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || mPermissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            mPermissionListener.onGranted();
        } else {
            mPermissionListener.onDenied(denied);
        }
    }
}
