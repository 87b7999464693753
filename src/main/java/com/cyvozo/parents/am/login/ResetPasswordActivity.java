/*
 * Screen where the user sets a new password for the mobile number passed in the launching intent.
 * A click on the reset button checks the length, then hands the number and the RSA-encoded
 * password to the presenter. The presenter reports back through showProgress, hideProgress, next
 * and error. On next, the plain password kept from the click is stored AES-encrypted in the local
 * user row, and the screen closes.
 */
package com.cyvozo.parents.am.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.activeandroid.query.Update;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.login.encrypt.AES;
import com.cyvozo.parents.am.login.encrypt.RSA;
import com.cyvozo.parents.am.login.presenter.PasswordPresenterImp;
import com.cyvozo.parents.am.login.view.PasswordView;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.utils.MonitorEditTextUtils;

/**
 * 重置密码页面
 */
public class ResetPasswordActivity extends BaseToolbarActivity implements View.OnClickListener ,PasswordView{

    @BindView(R.id.reset_et_password)
    EditText mEtPassword;
    @BindView(R.id.reset_check_eye)
    CheckBox mCheckEyes;
    @BindView(R.id.reset_password_btn)
    Button mResetBtn;
    @BindView(R.id.reset_password_error_tv)
    TextView mTvPasswordError;
    /**
     * Null when the intent carries no "mobile" extra; it is passed to the presenter unchanged.
     */
    private String mobile;
    private PasswordPresenterImp mPasswordPresenter;
    private ProgressDialog mProgressDialog;
    /**
     * Set on each reset click and read later by reviseUserTabPSD, so the value saved locally is
     * the one that was last sent.
     */
    private String password;
    /**
     * Local user read once in onCreate; null means there is no local row to update.
     */
    private UserTable user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString(getString(R.string.reset_password));
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (getIntent()!=null){
            mobile = getIntent().getStringExtra("mobile");
        }

        user = DbUtils.getUser();


        mPasswordPresenter = new PasswordPresenterImp(getApplicationContext(), this);

        mResetBtn.setOnClickListener(this);
        mResetBtn.setSelected(false);

        //显示密码
        mCheckEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text and unchecked masks it. Both branches
                // move the selection to the end, so the cursor stays after the last character when
                // the transformation changes.
                if (isChecked){
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtPassword.setSelection(mEtPassword.getText().length());
                }else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtPassword.setSelection(mEtPassword.getText().length());
                }
            }
        });
        new MonitorEditTextUtils().SetMonitorEditText(mResetBtn,mEtPassword);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reset_password_btn:
                password = mEtPassword.getText().toString();
                // Only the length is checked here: a 7-character entry shows the password_wrong
                // toast and sends nothing, while an 8-character one is RSA-encoded and sent.
                if (password.length() < 8)
                    showToast(getString(R.string.password_wrong));
                else {
                    mPasswordPresenter.resetPassword(mobile, RSA.encode(password));
                }
                break;
        }
    }

    @Override
    public void showProgress(String msg) {
        // The dialog is built once, with the first message passed in, and reused by later calls.
        if (mProgressDialog == null)
            mProgressDialog = showProgressDialog(this, msg);
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissDialog(mProgressDialog);
        }
    }

    @Override
    public void next() {
        // Runs before finish; password still holds the value from the click that started this
        // request.
        reviseUserTabPSD();
        finish();
    }

    @Override
    public void error(boolean isNetError) {
        // Only network failures give feedback; any other failure leaves the screen as it is with
        // no message.
        if (isNetError)
            ToastDialog.showToast(this, "网络异常，请稍后重试");
    }

    /**
     * 修改本地user信息
     */
    private void reviseUserTabPSD() {
        // Nothing is written when no local user exists. The password is stored AES-encrypted, as
        // the login screens store it.
        if (user != null){
            // The row is matched by the stored user's account, so only that user's row changes.
            new Update(UserTable.class)
                    .set("password=?", AES.getEncryptStr(password))
                    .where("userAccount = ?", user.userAccount)
                    .execute();
        }
    }
}
