/*
 * Lets a user reset a forgotten password with an SMS code and then logs them in with it. onCreate
 * takes the mobile number from the launching intent, asks for a code at once and starts a
 * 60-second resend countdown. The next button is enabled only while both password fields hold at
 * least 8 characters and the code at least 6. toNext then checks the passwords and sends the reset
 * through the password presenter. The next() callback logs in with the new password, and saveData
 * stores or updates the local user row, sends a LoginStatus event and closes the screen.
 */
package com.cyvozo.parents.am.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.activeandroid.query.Update;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.EditTextDel;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.login.bean.LoginStatus;
import com.cyvozo.parents.am.login.encrypt.AES;
import com.cyvozo.parents.am.login.encrypt.RSA;
import com.cyvozo.parents.am.login.presenter.LoginPresenterImp;
import com.cyvozo.parents.am.login.presenter.PasswordPresenterImp;
import com.cyvozo.parents.am.login.view.LoginView;
import com.cyvozo.parents.am.login.view.PasswordView;
import com.cyvozo.parents.am.register.presenter.GetCodePresenterImp;
import com.cyvozo.parents.am.register.view.GetCodeView;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.PreferencesUtils;
import com.zenvevio.lib.common.utils.RegexUtil;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.common.utils.TimeUtils;
import com.zenvevio.lib.signal.bean.login.LoginBean;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseToolbarActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, LoginView, PasswordView, GetCodeView {

    @BindView(R.id.forget_password_tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.forget_password_et_mobile)
    EditText mEtMobile;
    @BindView(R.id.forget_password_phone_error_tv)
    TextView mMobileError;
    @BindView(R.id.forget_password_et_code)
    EditTextDel mEtCode;
    @BindView(R.id.forget_password_code_error_tv)
    TextView mCodeError;
    @BindView(R.id.forget_password_code_line)
    View forgetPasswordCodeLine;
    @BindView(R.id.reset_et_password)
    EditTextDel mEtPassword;
    @BindView(R.id.reset_password_error_tv)
    TextView mPasswordError;
    @BindView(R.id.forget_password_line)
    View forgetPasswordLine;
    @BindView(R.id.reset_check_eye)
    CheckBox mCheckEyes;
    @BindView(R.id.reset_second_et_password)
    EditTextDel mEtSecondPassword;
    @BindView(R.id.reset_second_password_error_tv)
    TextView mSecondPasswordError;
    @BindView(R.id.forget_password_second_line)
    View forgetPasswordSecondLine;
    @BindView(R.id.reset_second_check_eye)
    CheckBox mCheckSecondEyes;
    @BindView(R.id.next_btn)
    TextView mNextBtn;
    private PasswordPresenterImp mPasswordPresenter;
    private ProgressDialog mProgressDialog;
    /**
     * Set only from the launching intent; losing focus on the mobile field matches no case in
     * onFocusChange, so this screen never reads that field.
     */
    private String mobile;
    private TimeCount mTimeCount;
    private GetCodePresenterImp mGetCodePresenter;
    private LoginPresenterImp mLoginPresenter;
    /**
     * Captured by toNext and refreshed by secondFocusChange; the login in next() and the AES copy
     * in the saved user both read it.
     */
    private String password;
    private String passwordSecond;
    /**
     * Set in next() to the current time and reused by saveData, so the stored time equals the
     * value sent with the login.
     */
    private String loginTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString(getString(R.string.forget_password));
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPasswordPresenter = new PasswordPresenterImp(getApplicationContext(), this);
        mGetCodePresenter = new GetCodePresenterImp(getApplicationContext(), this);
        // A missing "mobile" extra still reaches getVfCode, which then shows the empty-phone
        // toast.
        if (getIntent() != null) {
            mobile = getIntent().getStringExtra("mobile");
            getVfCode();//进入页面验证码倒计时
        }
        mLoginPresenter = new LoginPresenterImp(this, this);
        // The selected state styles the get-code text as active until the countdown starts.
        mTvGetCode.setSelected(true);
        mTvGetCode.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mEtMobile.setOnFocusChangeListener(this);
        mEtPassword.setOnFocusChangeListener(this);
        mEtSecondPassword.setOnFocusChangeListener(this);
        mEtCode.setOnFocusChangeListener(this);
        // Only these three fields feed afterTextChanged; the mobile field does not affect the next
        // button.
        mEtPassword.addTextChangedListener(this);
        mEtSecondPassword.addTextChangedListener(this);
        mEtCode.addTextChangedListener(this);
        checkedChangeListener(mCheckEyes, mEtPassword);
        checkedChangeListener(mCheckSecondEyes, mEtSecondPassword);
    }

    /**
     * 密码眼睛监听事件
     */
    private void checkedChangeListener(CheckBox cbPwd, final EditText etPwd) {
        cbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Swapping the transformation method moves the cursor, so it is put back at
                    // the end of the text.
                    etPwd.setSelection(etPwd.getText().length());//重新获取位置和长度
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwd.setSelection(etPwd.getText().length());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_password_tv_get_code:
                getVfCode();
                break;
            case R.id.next_btn:
                toNext();
                break;
        }
    }

    /**
     * 下一步
     */
    private void toNext() {
        StatisticalBurialAgent.onEvent(this, "log_wangjimima_queren");
        resetError();
        String code = mEtCode.getText().toString();
        password = mEtPassword.getText().toString();
        passwordSecond = mEtSecondPassword.getText().toString();
        // Checks run in order and only the first failing rule is shown; e.g. "abc def" hits the
        // space rule even though it is also shorter than 8. The code field is not checked here.
        if (password.contains(" ")) {
            showToast(getString(R.string.password_contains_null));
        } else if (password.length() < 8) {
            showToast(getString(R.string.password_wrong));
        } else if (!password.equals(passwordSecond)) {
            showToast(getString(R.string.password_equals_old));
        } else {
            // Only the RSA-encoded password is sent; the plain text stays in the field for the
            // later login and the local save.
            mPasswordPresenter.forgetPassword(mobile, code, RSA.encode(password));
        }
    }

    private void resetError() {
        mCodeError.setVisibility(View.INVISIBLE);
        mPasswordError.setVisibility(View.INVISIBLE);
        mSecondPasswordError.setVisibility(View.INVISIBLE);
        forgetPasswordCodeLine.setSelected(false);
        forgetPasswordLine.setSelected(false);
        forgetPasswordSecondLine.setSelected(false);
    }

    private void getVfCode() {
        // A non-empty number that fails the phone pattern gets a toast but no countdown and no
        // request.
        if (!StringUtils.isEmpty(mobile)) {
            mEtCode.requestFocus();
            if (RegexUtil.isPhoneNumber(mobile)) {
                // 60000 ms in total with a tick every 1000 ms; the countdown starts before the
                // request is sent and runs whatever its result.
                mTimeCount = new TimeCount(60000L, 1000L);
                mTimeCount.start();
                mGetCodePresenter.getCode(mobile,"forgetPassword");//获取验证码
            } else {
                ToastDialog.showToast(this, "目前只支持11位数字手机号");
            }
        } else {
            showToast(getString(R.string.phone_not_null));
        }
    }

    /**
     * An inner class so it can reach mTvGetCode; onDestroy cancels it so ticks stop with the
     * activity.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            // The view field is set to null when the bindings are cleared, so each callback checks
            // it first.
            if (mTvGetCode != null) {
                mTvGetCode.setClickable(true);
                mTvGetCode.setSelected(true);
                mTvGetCode.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (mTvGetCode != null) {
                // Making the text unclickable during the countdown keeps onClick from starting a
                // second timer and request.
                mTvGetCode.setClickable(false);
                mTvGetCode.setSelected(false);
                // Shows whole seconds, truncated: 59400 ms shows 59, and 999 ms shows 0.
                mTvGetCode.setText(millisUntilFinished / 1000L + "秒后重发");
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Validation runs only when a field loses focus.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.forget_password_et_code:
                    if (!StringUtils.isEmpty(mEtCode.getText().toString())) {
                        // Fewer than 6 characters flags the code as wrong; an empty field gets its
                        // own prompt instead.
                        if (mEtCode.getText().toString().length() < 6) {
                            mCodeError.setVisibility(View.VISIBLE);
                            forgetPasswordCodeLine.setSelected(true);
                            mCodeError.setText("您输入的验证码不正确");
                        } else {
                            forgetPasswordCodeLine.setSelected(false);
                            mCodeError.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        forgetPasswordCodeLine.setSelected(true);
                        mCodeError.setVisibility(View.VISIBLE);
                        mCodeError.setText("请输入验证码");
                    }
                    break;
                case R.id.reset_et_password:
                    if (!StringUtils.isEmpty(mEtPassword.getText().toString())) {
                        if (mEtPassword.getText().toString().length() < 8) {
                            mPasswordError.setVisibility(View.VISIBLE);
                            forgetPasswordLine.setSelected(true);
                            mPasswordError.setText("您输入的密码不正确，请重新输入");
                        } else {
                            forgetPasswordLine.setSelected(false);
                            mPasswordError.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        forgetPasswordLine.setSelected(true);
                        mPasswordError.setVisibility(View.VISIBLE);
                        mPasswordError.setText("请输入密码");
                    }
                    break;
                case R.id.reset_second_et_password:
                    secondFocusChange();
                    break;
            }
        }
    }

    /**
     * 重复新密码监听
     */
    private void secondFocusChange() {
        password = mEtPassword.getText().toString();
        passwordSecond = mEtSecondPassword.getText().toString();
        // Only emptiness is checked here; whether both passwords match is left to toNext.
        if (!StringUtils.isEmpty(passwordSecond)) {
            forgetPasswordSecondLine.setSelected(false);
            mSecondPasswordError.setVisibility(View.INVISIBLE);
        } else {
            forgetPasswordSecondLine.setSelected(true);
            mSecondPasswordError.setVisibility(View.VISIBLE);
            mSecondPasswordError.setText("请再次输入密码");
        }
    }

    @Override
    public void showProgress(String msg) {
        mProgressDialog = showProgressDialog(this, msg);
        mProgressDialog.show();
    }

    @Override
    public void saveData(LoginBean loginBean) {
        // If the stored user has the same account, its login data is updated. A stored user
        // with another account is replaced by the new login.
        UserTable user = DbUtils.getUser();
        if (user != null) {
            if (user.userAccount.equals(loginBean.getUserAccount())) {//数据库查询的数据和登录信息一致
                updateDataForTab(loginBean,loginTime);
            } else {
                user.delete();
                saveDataForTab(loginBean,loginTime);
            }
        } else {
            saveDataForTab(loginBean,loginTime);
        }
        // The preference is written before the LoginStatus event goes out and before the screen
        // finishes.
        PreferencesUtils.putString(this, "userType", "2");
        RxBus.getInstance().send(new LoginStatus());
        finish();
    }

    private void updateDataForTab(LoginBean data,String loginTime) {
        // This update has no condition, so every UserTable row gets the new time before the
        // current user is loaded and saved again.
        new Update(UserTable.class)
                .set("time=?", loginTime).execute();
        UserTable user = DbUtils.getUser();
        if (user != null) {
            user.time = loginTime;
            user.sessionid = data.getSessionid();
            // An empty password keeps the stored encrypted one; otherwise the plain text is
            // AES-encrypted before it is stored.
            if (!StringUtils.isEmpty(password)) {
                user.password = AES.getEncryptStr(password);
            }
            user.save();
        }
    }

    private void saveDataForTab(LoginBean data,String loginTime) {
        // A new row copies the head image, mobile, account and session from the login result.
        UserTable mUser = new UserTable();
        mUser.headImage = data.getHeadImage();
        mUser.mobile = data.getMobile();
        mUser.userAccount = data.getUserAccount();
        mUser.sessionid = data.getSessionid();
        mUser.time = loginTime;
        if (!StringUtils.isEmpty(password)) {
            mUser.password = AES.getEncryptStr(password);
        }
        mUser.save();
    }

    @Override
    public void hideProgress() {
        // Does nothing when no dialog was shown or the dialog is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissDialog(mProgressDialog);
        }
    }

    @Override
    public void loginError(boolean isNetError) {
        // Only network failures get a toast; other login failures show nothing from this method.
        if (isNetError) {
            ToastDialog.showToast(this, "网络异常，请稍后重试");
        }
    }

    /**
     * Nothing to do on success, because the countdown already started before the request.
     */
    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void next() {
        // The login secret is the RSA encoding of the time text followed by the password: time
        // "12345" and password "abcdefgh" encode "12345abcdefgh". The same time is also sent on
        // its own.
        loginTime = TimeUtils.getCurrentTimeInLong()+"";
        mLoginPresenter.login(mobile, RSA.encode(loginTime + password), loginTime,true);
    }

    @Override
    public void error(boolean isNetError) {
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
        // Uses the same minimum lengths as the checks, so e.g. passwords of 8 and 7 characters
        // keep the button disabled.
        if (mEtPassword.getText().toString().length() >= 8 && mEtSecondPassword.getText().toString().length() >= 8 && mEtCode.getText().toString().length() >= 6) {
            mNextBtn.setEnabled(true);
        } else {
            mNextBtn.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise keep updating the get-code text after the screen
        // closes.
        if (mTimeCount != null) {
            mTimeCount.cancel();//取消计时器
        }
        // Clearing the reference makes a later hideProgress call do nothing.
        mProgressDialog = null;
    }
}
