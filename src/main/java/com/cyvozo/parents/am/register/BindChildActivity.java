/*
 * Binds an existing child account to this parent by the child's mobile number and password. Each
 * field checks its own value when it loses focus, marking its error line and message. Every text
 * change enables the bind button only when the mobile passes the phone check and the password has
 * at least 8 characters. Tapping bind clears those marks, validates again with toasts, and sends
 * the mobile with the RSA-encoded password to BindChildPresenterImp. On success it flags the
 * application as having a child, posts a SwitchChildStatus event and returns result code 20001.
 */
package com.cyvozo.parents.am.register;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.EditTextDel;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.learninginfo.bean.SwitchChildStatus;
import com.cyvozo.parents.am.login.encrypt.RSA;
import com.cyvozo.parents.am.register.presenter.BindChildPresenterImp;
import com.cyvozo.parents.am.register.view.BindChildView;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.RegexUtil;
import com.zenvevio.lib.common.utils.StringUtils;

public class BindChildActivity extends BaseToolbarActivity implements TextWatcher,View.OnClickListener,View.OnFocusChangeListener,BindChildView {
    @BindView(R.id.bind_et_mobile)
    EditTextDel mEtMobile;
    @BindView(R.id.bind_et_password)
    EditTextDel mEtPassword;
    @BindView(R.id.bind_phone_error_tv)
    TextView mMobileError;
    @BindView(R.id.bind_phone_error_line)
    View mMobileErrorLine;
    @BindView(R.id.bind_password_error_tv)
    TextView mPasswordError;
    @BindView(R.id.bind_password_error_line)
    View mPasswordErrorLine;
    @BindView(R.id.bind_btn)
    TextView mBindBtn;
    @BindView(R.id.bind_check_eye)
    CheckBox mCheckEyes;
    @BindView(R.id.model_division)
    View mDivision;
    private ProgressDialog mProgressDialog;
    private BindChildPresenterImp bindChildPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_child;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString("");
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BindChildActivity.this.finish();
                    }
                }
        );
        mDivision.setVisibility(View.GONE);
        mBindBtn.setOnClickListener(this);
        mEtMobile.setOnFocusChangeListener(this);
        mEtPassword.setOnFocusChangeListener(this);
        // The eye checkbox switches the password between plain and masked text. Moving the
        // selection to the end keeps the cursor after the last character after each switch.
        mCheckEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    mEtPassword.setSelection(mEtPassword.getText().length());
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtPassword.setSelection(mEtPassword.getText().length());
                }
            }
        });

        bindChildPresenter = new BindChildPresenterImp(this,this);

        // Both fields share this activity's TextWatcher, so afterTextChanged rechecks both values
        // whichever field changed.
        mEtMobile.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_btn:
                StatisticalBurialAgent.onEvent(this,"log_bangding_queding");
                startBindView();
                break;
        }
    }

    private void startBindView() {
        // Clears the focus-driven error marks first, so a click reports its problem only through
        // the toast.
        mPasswordErrorLine.setSelected(false);
        mPasswordError.setVisibility(View.INVISIBLE);
        mMobileErrorLine.setSelected(false);
        mMobileError.setVisibility(View.INVISIBLE);
        String mobile = mEtMobile.getText().toString();
        String password = mEtPassword.getText().toString();
        // The order sets which message appears: a bad mobile first, then a password containing a
        // space, then one shorter than 8. For example, "abc 1234" gets the space message even
        // though it is 8 characters long.
        if (!RegexUtil.isPhoneNumber(mobile)) {
            showToast(getString(R.string.phone_wrong));
        } else if (password.contains(" ")) {
            showToast(getString(R.string.password_contains_null));
        } else if (password.length() < 8) {
            showToast(getString(R.string.password_wrong));
        } else {
            // The password is passed to the presenter only in its RSA-encoded form.
            bindChildPresenter.bindChild(mobile, RSA.encode(password));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs only when a field loses focus; gaining focus leaves the current marks unchanged.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.bind_et_mobile:
                    // An empty or invalid mobile shows the message and puts the line in its
                    // selected state; a valid one clears both.
                    if (StringUtils.isEmpty(mEtMobile.getText().toString()) || !RegexUtil.isPhoneNumber(mEtMobile.getText().toString())) {
                        mMobileErrorLine.setSelected(true);
                        mMobileError.setVisibility(View.VISIBLE);
                    } else {
                        mMobileError.setVisibility(View.INVISIBLE);
                        mMobileErrorLine.setSelected(false);
                    }
                    break;
                case R.id.bind_et_password:
                    // Only the length is checked on focus loss; spaces are caught only when bind
                    // is tapped.
                    if (mEtPassword.getText().toString().length() < 8) {
                        mPasswordError.setVisibility(View.VISIBLE);
                        mPasswordErrorLine.setSelected(true);
                    } else {
                        mPasswordErrorLine.setSelected(false);
                        mPasswordError.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    public void showProgress(String msg) {
        // The dialog is created with the first message only; later calls reshow it with that text.
        if (mProgressDialog == null) {
            mProgressDialog = showProgressDialog(this, msg);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissDialog(mProgressDialog);
        }
    }

    @Override
    public void bindSuccess() {
        ((BaseApplication) getApplicationContext()).setHasChild(true);
        // After marking the application as having a child, posts a SwitchChildStatus with
        // switchChildSuccess set, so subscribers learn a child was bound.
        SwitchChildStatus switchChildStatus = new SwitchChildStatus();
        switchChildStatus.switchChildSuccess = true;
        RxBus.getInstance().send(switchChildStatus);
        // 20001 lets AddChildActivity or AddChildInfoActivity close as well.
        setResult(20001);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after any edit in either field. For example, a valid mobile with a 7-character
        // password keeps the button disabled until an eighth character is typed.
        if(RegexUtil.isPhoneNumber(mEtMobile.getText().toString().trim()) && mEtPassword.getText().toString().length()>=8){
            mBindBtn.setEnabled(true);
        }else{
            mBindBtn.setEnabled(false);
        }
    }
}
