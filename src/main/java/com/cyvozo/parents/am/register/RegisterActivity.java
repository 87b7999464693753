/*
 * Runs a sign-up screen where the user enters a phone number, requests a verification code and
 * sets a password, and the activity validates the input and hands it to the register presenter.
 * The presenters call back into the view methods here: beginToLogin logs in right after
 * registering, and saveData stores the returned account in the local user table. saveData then
 * either returns result 10001 or opens AddChildActivity. loginTime and mPassword are shared state,
 * written before the login request and read again when its result is saved. A countdown disables
 * the get-code text for sixty seconds after each accepted request.
 */
package com.cyvozo.parents.am.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.activeandroid.query.Update;
import com.mcxiaoke.packer.helper.PackerNg;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.login.LoginOldActivity;
import com.cyvozo.parents.am.login.encrypt.AES;
import com.cyvozo.parents.am.login.encrypt.RSA;
import com.cyvozo.parents.am.login.presenter.LoginPresenterImp;
import com.cyvozo.parents.am.login.view.LoginView;
import com.cyvozo.parents.am.register.bean.RegisterStatus;
import com.cyvozo.parents.am.register.presenter.GetCodePresenterImp;
import com.cyvozo.parents.am.register.presenter.RegisterPresenterImp;
import com.cyvozo.parents.am.register.view.GetCodeView;
import com.cyvozo.parents.am.register.view.RegisterView;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.MonitorEditTextUtils;
import com.zenvevio.lib.common.utils.PackageUtils;
import com.zenvevio.lib.common.utils.RegexUtil;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.common.utils.TimeUtils;
import com.zenvevio.lib.signal.bean.login.LoginBean;

public class RegisterActivity extends BaseToolbarActivity
        implements View.OnClickListener, View.OnFocusChangeListener, LoginView, GetCodeView, RegisterView {

    @BindView(R.id.register_et_mobile)
    EditText mEtMobile;
    @BindView(R.id.register_phone_error_tv)
    TextView mMobileError;
    @BindView(R.id.register_et_code)
    EditText mEtCode;
    @BindView(R.id.register_code_error_tv)
    TextView mCodeError;
    @BindView(R.id.register_et_password)
    EditText mEtPassword;
    @BindView(R.id.register_password_error_tv)
    TextView mPasswordError;
    @BindView(R.id.register_btn)
    Button mRegisterBtn;
    @BindView(R.id.register_check_eye)
    CheckBox mCheckEyes;
    @BindView(R.id.register_to_login_btn)
    TextView mToLogin;
    @BindView(R.id.register_privacy_policy)
    TextView mToPrivacyPolicy;
    @BindView(R.id.register_tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.left_back)
    ImageView toolbarLeft;//自定义布局中的导航栏左侧返回按钮
    /**
     * Replaced by a new timer on every accepted get-code press, so onDestroy can cancel only the
     * latest one.
     */
    private TimeCount mTimeCount;

    private GetCodePresenterImp mGetCodePresenter;
    private RegisterPresenterImp mRegistePresenter;
    private LoginPresenterImp mLoginPresenter;

    /**
     * Captured from the fields when the register button is pressed; mPassword is read again in
     * saveDataForTab, so the stored password is the one typed at that moment.
     */
    private String mMobile;
    private String mCode;
    private String mPassword;

    /**
     * Set in beginToLogin and read in saveData, so the same timestamp is sent with the login and
     * stored with the user row.
     */
    private String loginTime;

    private ProgressDialog mProgressDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setToolbarMidString(R.string.register);
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });
        mRegisterBtn.setOnClickListener(this);
        mToLogin.setOnClickListener(this);
        mToPrivacyPolicy.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mEtMobile.setOnFocusChangeListener(this);
        mEtCode.setOnFocusChangeListener(this);
        mEtPassword.setOnFocusChangeListener(this);
        // Selected marks the get-code text as available; TimeCount clears it while counting and
        // sets it again when done.
        mTvGetCode.setSelected(true);

        mCheckEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Swapping the transformation method can move the cursor, so both branches put
                    // it back at the end of the text.
                    mEtPassword.setSelection(mEtPassword.getText().length());

                } else {
                    //隐藏密码
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtPassword.setSelection(mEtPassword.getText().length());
                }

            }
        });
        //注册的Presenter
        mRegistePresenter = new RegisterPresenterImp(getApplication(), this);
        //获取验证嘛的Presenter
        mGetCodePresenter = new GetCodePresenterImp(getApplication(), this);

        // Gets the activity as both context and view, while the other two presenters get the
        // Application as context.
        mLoginPresenter = new LoginPresenterImp(this, this);

        //设置四个viewid使其是否为空来控制固定viewid的背景
        MonitorEditTextUtils montor = new MonitorEditTextUtils();

        montor.SetMonitorEditText(mRegisterBtn, mEtMobile, mEtPassword, mEtCode);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.register_privacy_policy://用户隐私策略协议
                startActivity(new Intent(this, UserPrivacyPolicyActivity.class));
                break;
            case R.id.register_tv_get_code://点击获取验证码
                getVfCode();
                break;
            case R.id.register_btn:
                beginRegister();
                break;
            case R.id.register_to_login_btn:
                enterNewActivity(LoginOldActivity.class);
                break;
        }
    }

    /**
     * 点击之后开始注册请求
     */
    private void beginRegister() {


        mMobile = mEtMobile.getText().toString();
        mCode = mEtCode.getText().toString();
        mPassword = mEtPassword.getText().toString();
        // 获取渠道号
        String channelProgram = PackerNg.getMarket(this, PackageUtils.getAppMetaData(
                this, "UMENG_CHANNEL"));
        // Checks run in order and only the first failure is shown, e.g. "abc 12345" is nine
        // characters, passes the length check, then fails on the space. The code field is not
        // checked here.
        if (!RegexUtil.isPhoneNumber(mMobile)) {
            showToast(getString(R.string.phone_wrong));
        } else if (mPassword.length() < 8) {
            showToast(getString(R.string.password_wrong));
        } else if (mPassword.contains(" ")) {
            showToast(getString(R.string.password_contains_null));
        } else {
            // Sends the password RSA-encoded, an empty string as the fourth argument, and the
            // channel read through PackerNg with the UMENG_CHANNEL metadata value.
            mRegistePresenter.checkRegister(mMobile, RSA.encode(mPassword), mCode, "", channelProgram);
        }
    }

    /**
     * 获取验证码
     */
    private void getVfCode() {
        String phoneText = mEtMobile.getText().toString();
        if (!StringUtils.isEmpty(phoneText)) {
            // Focus moves to the code field for any non-empty number, even one that then fails the
            // format check.
            mEtCode.requestFocus();
            if (RegexUtil.isPhoneNumber(phoneText)) {
                // 60,000 ms with 1,000 ms ticks; the countdown starts before getCode is called, so
                // it runs whatever the request returns.
                mTimeCount = new TimeCount(60000, 1000);
                mTimeCount.start();
                mGetCodePresenter.getCode(mEtMobile.getText().toString(), "register");
            } else {
                ToastDialog.showToast(this, getString(R.string.mobile_wrong));
            }
        } else {
            showToast(getString(R.string.phone_not_null));
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only losing focus triggers validation. The password field is registered too but has no
        // case here, so leaving it changes nothing.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.register_et_mobile:

                    if (regexPhone()) {
                        mMobileError.setVisibility(View.INVISIBLE);
                    } else {
                        mMobileError.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.register_et_code:
                    // Leaving the code field re-checks the phone number as well, so its error can
                    // appear even if the phone field never lost focus.
                    if (regexPhone()) {
                        mMobileError.setVisibility(View.INVISIBLE);
                    } else {
                        mMobileError.setVisibility(View.VISIBLE);
                    }
                    if (regexCheckCode()) {
                        mCodeError.setVisibility(View.INVISIBLE);
                    } else {
                        mCodeError.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }


    /**
     * 正则匹配手机号
     */
    public boolean regexPhone() {
        // Emptiness is tested first, so an empty field returns false without reaching RegexUtil.
        return !StringUtils.isEmpty(mEtMobile.getText().toString())
                && RegexUtil.isPhoneNumber(mEtMobile.getText().toString());
    }

    /**
     * 正则匹配验证码
     */
    public boolean regexCheckCode() {
        // Only requires a non-empty code; its length and characters are not checked.
        return !StringUtils.isEmpty(mEtCode.getText().toString());
    }

    /**
     * Posts a RegisterStatus with bRegister true on RxBus before starting the target and finishing
     * this screen. It serves both the login link and the move to AddChildActivity.
     */
    private void enterNewActivity(Class<? extends Activity> clazz) {
        RegisterStatus registerStatus = new RegisterStatus();
        registerStatus.bRegister = true;
        RxBus.getInstance().send(registerStatus);
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        finish();
    }

    /**
     * Inner class so it can reach mTvGetCode; the null checks guard ticks that arrive after the
     * views are cleared.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if (mTvGetCode!=null){
                mTvGetCode.setClickable(true);
                mTvGetCode.setSelected(true);
                mTvGetCode.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (mTvGetCode!=null){
                mTvGetCode.setClickable(false);
                mTvGetCode.setSelected(false);
                // Shows whole seconds left by integer division, e.g. 42,700 ms left displays 42.
                mTvGetCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            }
        }
    }

    @Override
    public void showProgress(String msg) {
        // Each call creates a new dialog and replaces the stored reference, so hideProgress only
        // dismisses the latest one.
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
    public void getCodeSuccess() {

    }

    @Override
    public void beginToLogin() {
        // The current time is put in front of the password before RSA encoding, e.g. time 1000 and
        // password abc12345 encode "1000abc12345". The same time string is also sent as its own
        // argument.
        loginTime = TimeUtils.getCurrentTimeInLong() + "";
        // Reads the password field again here rather than mPassword.
        String encodePwd = RSA.encode(loginTime + mEtPassword.getText().toString());
        mLoginPresenter.login(mEtMobile.getText().toString(), encodePwd, loginTime,true);
    }

    @Override
    public void registerError(boolean isNetError) {
        // Only network errors show a message; other register failures are silent here.
        if (isNetError) ToastDialog.showToast(this, "网络异常，请稍后重试");
    }

    @Override
    public void saveData(LoginBean data) {
        //存入数据库
        UserTable user = DbUtils.getUser();
        // If a stored user has the same account, only its time is written. If a different account
        // is stored, its row is replaced by a new one. With no stored user, a new row is added.
        if (user != null) {
            if (user.userAccount.equals(data.getUserAccount())) {
                updateDataForTab(data, loginTime);
            } else {
                user.delete();
                saveDataForTab(data, loginTime);
            }
        } else {
            saveDataForTab(data, loginTime);
        }
        // With a child, result 10001 goes back to the caller; without one, the child-adding screen
        // opens and this one finishes.
        if (data.isHasChild()) {
            setResult(10001);
            finish();
        } else {
            enterNewActivity(AddChildActivity.class);
        }
    }

    /**
     * 更新user表
     *
     * @param data 　登录数据
     */
    private void updateDataForTab(LoginBean data, String loginTime) {
        // The update has no where clause, so every row of UserTable gets the new time.
        new Update(UserTable.class)
                .set("time=?", loginTime)
                .execute();
    }

    /**
     * 保存数据到user表
     *
     * @param data 　登录数据
     */
    private void saveDataForTab(LoginBean data, String loginTime) {
        UserTable mUser = new UserTable();
        mUser.headImage = data.getHeadImage();
        mUser.mobile = data.getMobile();
        mUser.userAccount = data.getUserAccount();
        mUser.sessionid = data.getSessionid();
        mUser.time = loginTime;
        // The password is AES-encrypted before saving and left unset when mPassword is empty,
        // which is the case if the register button was never pressed.
        if (!StringUtils.isEmpty(mPassword)) {
            mUser.password = AES.getEncryptStr(mPassword);
        }
        mUser.save();
    }

    @Override
    public void loginError(boolean isNetError) {
        // Returns the same 10001 result as a login whose account has a child, whether or not the
        // error came from the network.
        setResult(10001);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks once the screen is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        mProgressDialog = null;
    }
}
