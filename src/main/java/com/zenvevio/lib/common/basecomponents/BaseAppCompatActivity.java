/*
 * Base activity that binds ButterKnife views in onCreate and releases them in onDestroy, and
 * offers status bar setup, progress dialogs, toasts and runtime permission requests. Permission
 * requests go through one RunPermissions object per activity. It keeps the listener until the
 * system's answer reaches onRequestPermissionsResult, which passes it on.
 */
package com.zenvevio.lib.common.basecomponents;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.zenvevio.lib.common.constants.AppConstants;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 普通页面的基类。子类可以先 setContentView 再调 super.onCreate，这里绑定 ButterKnife；
 * 另提供状态栏、进度框、Toast 和运行时权限申请。
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * 日志 TAG：ZMChat_ 加类名
     */
    protected final String TAG = AppConstants.makeLogTag(getClass());

    /**
     * It remembers only the latest listener, so a second request made before the first result
     * arrives replaces the first listener.
     */
    private final RunPermissions runPermissions = new RunPermissions();
    private Unbinder unbinder;

    /**
     * 权限申请结果
     */
    public interface PermissionListener {
        void onGranted();

        void onDenied(List<String> deniedPermission);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks views up in the current content view, so the layout must already
        // be set when this runs; that is why subclasses set it before calling super.onCreate.
        unbinder = ButterKnife.bind(this);
    }

    /**
     * 白色状态栏、深色图标
     */
    public void initStatus() {
        // This base class never calls it itself; the dark icons take effect only from Android 6.0,
        // because StatusBarUtil checks the version.
        StatusBarUtil.initStatusBar(this, Color.WHITE, true);
    }

    /**
     * 只创建不显示，调用方自己 show()；消息为空时用默认文字
     */
    public ProgressDialog showProgressDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(StringUtils.isEmpty(msg) ? "加载数据中，请稍后..." : msg);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void dismissDialog(ProgressDialog dialog) {
        // Null or already dismissed dialogs are skipped, so this can be called repeatedly.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastDialog.showToast(this, msg);
    }

    /**
     * 申请运行时权限：都已授予时直接 onGranted，否则只申请缺少的，结果回调 listener
     */
    public void requestRunPermisssion(String[] permissions, PermissionListener listener) {
        runPermissions.request(this, permissions, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the PermissionListener would never hear about a request that
        // needed the system prompt.
        runPermissions.onResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // This is null if onCreate never reached the bind call; unbinding before super.onDestroy
        // clears the bound view references.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
