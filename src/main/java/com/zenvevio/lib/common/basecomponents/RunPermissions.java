/*
 * Checks each requested permission and asks the system only for those not yet granted. It reports
 * through the listener either at once or when onResult receives the system's answer. The listener
 * is held between request and onResult, and only results with request code 1 are handled.
 */
package com.zenvevio.lib.common.basecomponents;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面的运行时权限申请：都已授予时直接 onGranted，否则只申请缺少的，页面把申请结果交给 onResult 回调 listener
 */
public class RunPermissions {
    private static final int PERMISSION_REQUEST_CODE = 1;

    private BaseAppCompatActivity.PermissionListener mPermissionListener;

    public void request(Activity activity, String[] permissions, BaseAppCompatActivity.PermissionListener listener) {
        mPermissionListener = listener;
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            // When nothing is missing, no system dialog appears and onGranted runs synchronously
            // inside request.
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, needed.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    public void onResult(int requestCode, String[] permissions, int[] grantResults) {
        // Empty arrays arrive when the prompt is interrupted; no callback fires then, and the
        // listener stays set.
        if (requestCode != PERMISSION_REQUEST_CODE || mPermissionListener == null || permissions.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching result entry counts as denied. onDenied gets only
            // the denied names: requesting camera and audio with only audio refused gives a
            // one-item list.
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
