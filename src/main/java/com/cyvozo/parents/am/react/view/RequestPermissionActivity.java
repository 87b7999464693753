/*
 * A screen that asks for runtime permissions and reports the outcome through setResult and finish,
 * so it must be started for a result. getIntent packs a permission array and an explanation
 * message. onCreate keeps only the permissions not yet granted. If none are left, it returns
 * RESULT_OK at once. Otherwise it asks the system, first showing the message in a dialog when
 * Android says a rationale is due and the message is non-empty. onRequestPermissionsResult turns
 * the answers into RESULT_OK or RESULT_CANCELED.
 */
package com.cyvozo.parents.am.react.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请运行时权限的过渡页：全部授予返回 RESULT_OK，否则返回 RESULT_CANCELED。
 * 之前被拒绝过的权限先弹出说明文字再申请。
 */
public class RequestPermissionActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_MESSAGE = "message";
    private static final int REQUEST_CODE = 1;

    public static Intent getIntent(Context context, String[] permissions, String message) {
        Intent intent = new Intent(context, RequestPermissionActivity.class);
        // The array is stored as a String[] extra and read back in onCreate with
        // getStringArrayExtra.
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_MESSAGE, message);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        String message = getIntent().getStringExtra(EXTRA_MESSAGE);

        final List<String> missing = new ArrayList<>();
        // This flag is OR-ed over every missing permission, so it is true if even one of them was
        // denied before.
        boolean needExplain = false;
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                    needExplain |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                }
            }
        }
        //已全部授予
        if (missing.isEmpty()) {
            // A null or empty permission array also lands here and counts as granted.
            setResult(RESULT_OK);
            finish();
            return;
        }
        // The dialog needs both a due rationale and a non-empty message. Without a message, the
        // request goes straight to the system.
        if (needExplain && message != null && message.length() > 0) {
            // The dialog cannot be cancelled, so only its two buttons end it, and each one leads
            // to a result.
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestMissing(missing);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    })
                    .show();
        } else {
            requestMissing(missing);
        }
    }

    private void requestMissing(List<String> missing) {
        // The request code must match the check in onRequestPermissionsResult, or the answer is
        // ignored and the screen never finishes.
        ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            // An empty result array, as happens when the request is interrupted, counts as not
            // granted. For example, [GRANTED, DENIED] ends the loop with false, so the result is
            // RESULT_CANCELED.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            setResult(granted ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
    }
}
