/*
 * Screen for changing the password, with old, new and repeated new fields. Typing enables the
 * submit button only once all three fields reach 8 characters. Leaving a field shows an inline
 * error for it, and each eye checkbox toggles its field between masked and plain text. On submit
 * the errors are reset and the length, space and match checks run. If they pass, both passwords
 * are RSA-encoded and handed to ModifyPasswordPresenter, which reports back through the
 * ModifyPasswordView callbacks.
 */
package com.cyvozo.parents.am.usercenter.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.login.encrypt.RSA;
import com.cyvozo.parents.am.usercenter.setting.presenter.ModifyPasswordPresenter;
import com.cyvozo.parents.am.usercenter.setting.view.ModifyPasswordView;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.utils.StringUtils;

/**
 * 修改密码界面
 */

public class ModifyPasswordActivity extends BaseToolbarActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, ModifyPasswordView {

    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.btn_change_pwd)
    TextView btnChangePwd;
    /**
     * The three line views mark a field as in error through their selected state, paired with the
     * matching error text view.
     */
    @BindView(R.id.old_pwd_line)
    View oldPwdLine;
    @BindView(R.id.new_pwd_line)
    View newPwdLine;
    @BindView(R.id.second_pwd_line)
    View secondPwdLine;
    @BindView(R.id.second_new_pwd_error_tv)
    TextView secondPwdError;
    @BindView(R.id.new_pwd_error_tv)
    TextView newPwdError;
    @BindView(R.id.old_pwd_error_tv)
    TextView oldPwdError;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_second_new_pwd)
    EditText etSecondNewPwd;
    @BindView(R.id.cb_eye_old_pwd)
    CheckBox cbEyeOldPwd;
    @BindView(R.id.cb_eye_new_pwd)
    CheckBox cbEyeNewPwd;
    @BindView(R.id.cb_second_eye_new_pwd)
    CheckBox cbSecondEyeNewPwd;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    /**
     * Filled from the fields on submit; secondFocusChange also overwrites the new and repeat
     * values.
     */
    private String oldPassword, newPassword, newSecondPassword;
    private ModifyPasswordPresenter mModifyPasswordPresenter;
    private ProgressDialog mProgressDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left:
                finish();
                break;
            case R.id.btn_change_pwd:
                // Clears inline errors left over from focus changes before the toast-based checks
                // run.
                resetError();
                //发送修改密码请求
                oldPassword = etOldPwd.getText().toString();
                newPassword = etNewPwd.getText().toString();
                newSecondPassword = etSecondNewPwd.getText().toString();
                // Checks run in order and stop at the first failure with a toast. They test old or
                // new shorter than 8, then a space in either, then a repeat that differs. For
                // example, old "abcdefgh" with new "abc defgh" fails the space check. The repeat's
                // length is not checked directly, but it must equal the new password.
                if (oldPassword.length() < 8 || newPassword.length() < 8) {
                    ToastDialog.showToast(this, getString(R.string.password_wrong));
                } else {
                    if (oldPassword.contains(" ") || newPassword.contains(" ")) {
                        showToast(getString(R.string.password_contains_null));
                    } else {
                        if (!newPassword.equals(newSecondPassword)) {
                            showToast(getString(R.string.password_equals_old));
                        } else {
                            // The presenter receives the RSA-encoded forms, not the typed text.
                            mModifyPasswordPresenter.modifyPassword(RSA.encode(oldPassword), RSA.encode(newPassword));
                        }
                    }
                    break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Hides all three error texts and unselects all three lines, returning every field to its
     * normal look.
     */
    private void resetError() {
        oldPwdError.setVisibility(View.INVISIBLE);
        newPwdError.setVisibility(View.INVISIBLE);
        secondPwdError.setVisibility(View.INVISIBLE);

        oldPwdLine.setSelected(false);
        newPwdLine.setSelected(false);
        secondPwdLine.setSelected(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString("修改密码");
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created before initListener so the submit handler always has a presenter.
        mModifyPasswordPresenter = new ModifyPasswordPresenter(this, this);
        initListener();
    }

    /**
     * 初始化监听事件
     */
    public void initListener() {
        btnChangePwd.setOnClickListener(this);
        // All three fields share this activity as their TextWatcher, so any edit re-evaluates the
        // submit button.
        etOldPwd.addTextChangedListener(this);
        etNewPwd.addTextChangedListener(this);
        etSecondNewPwd.addTextChangedListener(this);
        checkedChangeListener(cbEyeOldPwd, etOldPwd);
        checkedChangeListener(cbEyeNewPwd, etNewPwd);
        checkedChangeListener(cbSecondEyeNewPwd, etSecondNewPwd);
        etOldPwd.setOnFocusChangeListener(this);
        etNewPwd.setOnFocusChangeListener(this);
        etSecondNewPwd.setOnFocusChangeListener(this);
    }

    /**
     * Binds one eye checkbox to one field: checked shows the text, unchecked masks it again.
     */
    private void checkedChangeListener(CheckBox cbPwd, final EditText etPwd) {
        cbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) { // 显示密码
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the cursor after the last character so typing continues at the end
                    // after the toggle.
                    etPwd.setSelection(etPwd.getText().length());
                } else {   // 隐藏密码
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwd.setSelection(etPwd.getText().length());
                }
            }
        });
    }

    @Override
    public void showProgress(String msg) {
        // Each call replaces the field, so only the latest dialog is tracked by hideProgress and
        // onPause.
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
    public void modifyPasswordSuccess() {
        finish();
    }

    @Override
    public void modifyPasswordFail(boolean isNetError) {
        // Only network failures show a toast; other failures leave the screen unchanged.
        if (isNetError) {
            ToastDialog.showToast(this, "网络异常，请稍后重试");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only when all three fields have at least 8 characters, so lengths
        // 8, 9 and 7 keep it disabled. Spaces count toward the length here and are rejected only
        // on submit.
        if (etOldPwd.getText().toString().length() >= 8
                && etNewPwd.getText().toString().length() >= 8
                && etSecondNewPwd.getText().toString().length() >= 8) {
            btnChangePwd.setEnabled(true);
        } else {
            btnChangePwd.setEnabled(false);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Inline validation runs only when a field loses focus, not while typing.
        if (!hasFocus) {
            //失去焦点
            switch (v.getId()) {
                case R.id.et_old_pwd:
                    // 密码
                    if (!StringUtils.isEmpty(etOldPwd.getText().toString())) {
                        if (etOldPwd.getText().toString().length() < 8) {
                            oldPwdError.setVisibility(View.VISIBLE);
                            oldPwdLine.setSelected(true);
                            oldPwdError.setText("您输入的密码不正确，请重新输入");
                        } else {
                            oldPwdLine.setSelected(false);
                            oldPwdError.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        oldPwdLine.setSelected(true);
                        oldPwdError.setVisibility(View.VISIBLE);
                        oldPwdError.setText("请输入密码");
                    }
                    break;
                case R.id.et_new_pwd:
                    if (!StringUtils.isEmpty(etNewPwd.getText().toString())) {
                        if (etNewPwd.getText().toString().length() < 8){
                            newPwdError.setVisibility(View.VISIBLE);
                            newPwdLine.setSelected(true);
                            newPwdError.setText("您输入的新密码不正确，请重新输入");
                        } else {
                            newPwdLine.setSelected(false);
                            newPwdError.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        newPwdLine.setSelected(true);
                        newPwdError.setVisibility(View.VISIBLE);
                        newPwdError.setText("请输入新密码");
                    }
                    break;
                case R.id.et_second_new_pwd:
                    secondFocusChange();
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Only checks that the repeat field is non-empty; whether it matches the new password is left
     * to the submit check.
     */
    private void secondFocusChange() {
        newPassword = etNewPwd.getText().toString();
        newSecondPassword = etSecondNewPwd.getText().toString();
        if (!StringUtils.isEmpty(newSecondPassword)) {
            secondPwdLine.setSelected(false);
            secondPwdError.setVisibility(View.INVISIBLE);
        } else {
            secondPwdLine.setSelected(true);
            secondPwdError.setVisibility(View.VISIBLE);
            secondPwdError.setText("请再次输入新密码");
        }
    }
}
