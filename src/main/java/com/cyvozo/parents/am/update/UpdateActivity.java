/*
 * Shows an update prompt built from intent extras: version name, appSpace text, change notes,
 * download URL and a minimum version code. When the user confirms, it asks for external-storage
 * write permission and then starts UpdateAppService with the URL, version name and force flag.
 * initData forces the update when that minimum is above the installed version code. A forced
 * update hides the close icon, turns back presses into a ForceExitBean on RxBus, and keeps the
 * screen open behind a progress dialog while the download runs. Otherwise the screen finishes as
 * soon as the service is started.
 */
package com.cyvozo.parents.am.update;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.update.model.ForceExitBean;
import com.cyvozo.parents.am.update.presenter.UpdatePresenter;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.PackageUtils;
import com.zenvevio.lib.common.utils.StringUtils;

public class UpdateActivity extends BaseMvpActivity<MvpView, UpdatePresenter> {

    private ImageView ivClose;
    private Button againButton;
    private TextView mNewVersionSpace;
    private TextView mUpdateVersion;
    private TextView mUpdateContextText;
    private boolean forceUpdate = false;

    /**
     * Installed version codes below this value force the update. It is 0 when the extra is absent,
     * which forces nothing for any positive installed code.
     */
    private int minfouceUpdate;
    private String updateUrl;
    private String updateData;
    private String appSpace;
    private String versionNum;


    @Override
    @NonNull
    public UpdatePresenter createPresenter() {
        return new UpdatePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    public void initView() {
        againButton = (Button) findViewById(R.id.again_update_btn);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        mUpdateVersion = (TextView) findViewById(R.id.update_version);
        mNewVersionSpace = (TextView) findViewById(R.id.new_version_space);
        mUpdateContextText = (TextView) findViewById(R.id.update_context_text);
        // Touches outside the window do not finish the activity, so the prompt is left only
        // through the close icon, startUpdate or onBack.
        setFinishOnTouchOutside(false);
        Utils.init(this);
    }

    @Override
    public void initListener() {
        againButton.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            versionNum = mIntent.getStringExtra("versionNum");
            appSpace = mIntent.getStringExtra("appSpace");
            updateData = mIntent.getStringExtra("updateData");
            updateUrl = mIntent.getStringExtra("updateUrl");
            minfouceUpdate = mIntent.getIntExtra("minfouceUpdate", 0);
        }
        int versionCode = PackageUtils.getAppVersionCode(this);
        // Example: an extra of 120 with installed code 118 forces the update, but an extra of 118
        // does not, since equality is not enough.
        if (minfouceUpdate > versionCode) {
            ivClose.setVisibility(View.GONE);
            forceUpdate = true;
        }
        if (!StringUtils.isEmpty(versionNum)) {
            mUpdateVersion.setText(getResources().getString(R.string.new_version, versionNum));
        }
        // Unlike the other two texts, this one is set without an emptiness check, so a missing
        // extra is passed to the format as null.
        mNewVersionSpace.setText(getResources().getString(R.string.new_version_space, appSpace));
        if (!StringUtils.isEmpty(updateData)) {
            mUpdateContextText.setText(updateData);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.again_update_btn:
                // Request code 0 must match the case handled in onRequestPermissionsResult. When
                // the permission is already held, the download starts at once.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            0);
                } else {
                    startUpdate();
                }
                break;
            case R.id.iv_close:
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Only the first entry is checked, since exactly one permission was requested. A
                // cancelled request delivers empty arrays and falls through to the denial toast.
                if (grantResults.length > 0
                        && permissions.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startUpdate();
                } else {
                    ToastDialog.showToast(this, "不好意思，没有获取到存储权限。请检查相应设置");
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void startUpdate(){
        // The service reads these three extras under the same keys in onHandleIntent.
        Intent intent = new Intent(this, UpdateAppService.class);
        intent.putExtra("updateUrl", updateUrl);
        intent.putExtra("versionNum", versionNum);
        intent.putExtra("forceUpdate", forceUpdate);
        startService(intent);
        if (forceUpdate) {
            // Disabling the button stops further taps from starting a second download while the
            // forced screen stays open.
            againButton.setClickable(false);
            againButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.message_list_send_bt));
            showProgressDialog(this, "正在下载中....\r\n可在通知栏中查看下载进度！").show();
        } else {
            finish();
        }
    }

    @Override
    public ProgressDialog showProgressDialog(Context context) {
        return showProgressDialog(context, null);
    }

    @Override
    public ProgressDialog showProgressDialog(Context context, String content) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_drawa));
        if (StringUtils.isEmpty(content)) {
            dialog.setMessage("加载数据中，请稍后...");
        } else {
            dialog.setMessage(content);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the default handling, which would finish the activity, never
        // runs. Other keys return false without reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return false;
    }

    private void onBack() {
        // A forced update does not finish here. The ForceExitBean goes to whatever RxBus
        // subscriber listens for it, the same event UpdateAppService sends after launching the
        // installer.
        if (forceUpdate) {
            RxBus.getInstance().send(new ForceExitBean());
        } else {
            this.finish();
            overridePendingTransition(0, 0);
        }
    }
}
