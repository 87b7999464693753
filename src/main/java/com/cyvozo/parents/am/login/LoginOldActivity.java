/*
 * Runs a phone login screen with two modes, password and SMS code, plus links to registration and
 * password recovery. The selected state of the two mode buttons decides which path the shared
 * login button takes. passwordLogin or codeLogin checks the input and hands it to
 * LoginPresenterImp, which holds this activity as its LoginView. saveData takes a returned
 * LoginBean, writes or updates the local UserTable row, posts a LoginStatus on RxBus and closes
 * the screen. GetCodePresenterImp sends code requests while TimeCount locks the get-code button
 * for 60 seconds, and onDestroy cancels that timer and the RxBus subscription.
 */
package com.cyvozo.parents.am.login;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.login.bean.LoginStatus;
import com.cyvozo.parents.am.login.encrypt.AES;
import com.cyvozo.parents.am.login.encrypt.RSA;
import com.cyvozo.parents.am.login.presenter.LoginPresenterImp;
import com.cyvozo.parents.am.login.view.LoginView;
import com.cyvozo.parents.am.register.RegisterActivity;
import com.cyvozo.parents.am.register.bean.RegisterStatus;
import com.cyvozo.parents.am.register.presenter.GetCodePresenterImp;
import com.cyvozo.parents.am.register.view.GetCodeView;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.MonitorEditTextUtils;
import com.zenvevio.lib.common.utils.RegexUtil;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.common.utils.TimeUtils;
import com.zenvevio.lib.signal.bean.login.LoginBean;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Description 原登录模块
 */

public class LoginOldActivity extends BaseToolbarActivity implements View.OnClickListener, View.OnFocusChangeListener, LoginView, GetCodeView {

    // 界面布局 按钮
    @BindView(R.id.password_login_btn)
    TextView mPasswordLoginBtn;
    @BindView(R.id.vf_code_login_btn)
    TextView mCodeLoginBtn;
    @BindView(R.id.login_to_register_btn)
    TextView mToRegister;
    @BindView(R.id.login_btn)
    Button mLoginBtn;
    @BindView(R.id.login_tv_get_code)
    TextView mTvGetCode;
    // 登录页面
    @BindView(R.id.login_et_mobile)
    EditText mEtPasswordMobile;
    @BindView(R.id.login_et_password)
    EditText mEtPassword;
    @BindView(R.id.login_to_forget_password)
    TextView mToForgetPassword;
    @BindView(R.id.login_check_eye)
    CheckBox mCheckEyes;
    // 验证码登录
    @BindView(R.id.vf_login_et_mobile)
    EditText mEtCodeMobile;
    @BindView(R.id.vf_login_et_code)
    EditText mEtCode;
    /**
     * Only one of these two mode containers is visible at a time; onClick swaps them when the mode
     * buttons are tapped.
     */
    @BindView(R.id.password_login_ll)
    LinearLayout mPasswordLoginLl;
    @BindView(R.id.vf_code_login_ll)
    LinearLayout mCodeLoginLl;
    /**
     * Error text under the code-mode phone field. mPswMoblieError plays the same role in password
     * mode.
     */
    @BindView(R.id.login_phone_error_tv)
    TextView mMoblieError;//手机号错误提示
    @BindView(R.id.login_password_error_tv)
    TextView mPasswordError;//密码错误提示
    @BindView(R.id.login_code_error_tv)
    TextView mCodeError;//验证码错误提示
    @BindView(R.id.psw_login_phone_error_tv)//密码登陆手机号错误提示
    TextView mPswMoblieError;
    /**
     * Bound back arrow in the layout. onCreate also registers a toolbar left click, and both
     * handlers simply finish the screen.
     */
    @BindView(R.id.left_back)
    ImageView toolbarLeft;

    /**
     * Created in onCreate with this activity as its view callback, and used by both login paths.
     */
    private LoginPresenterImp loginPresenter;
    private GetCodePresenterImp mGetCodePresenter;
    /**
     * Replaced by a new timer on every get-code request that passes the format check. onDestroy
     * cancels only the latest one.
     */
    private TimeCount mTimeCount; //计算获取验证码的时间
    /**
     * Set only by passwordLogin, before its checks run. saveData stores whatever value is here,
     * which is still null if no password attempt was made.
     */
    private String loginTime;//登陆时间,加密的时候拼接的前缀
    /**
     * Set on each password attempt and not cleared when switching to code mode. A later code login
     * therefore still stores the last attempted password through saveDataForTab.
     */
    private String password;//密码登陆
    /**
     * Launch intent captured in onCreate; saveData hands it back as the RESULT_OK data.
     */
    private Intent intent;
    private Subscription rxSubscription;
    /**
     * Kept so that hideProgress and loginError can dismiss the same dialog that showProgress
     * opened.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used straight after this call, so they must already be set by the
        // time it returns.
        super.onCreate(savedInstanceState);
        intent = getIntent();
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginOldActivity.this.finish();
            }
        });
        setToolbarMidString(R.string.login);
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginOldActivity.this.finish();
            }
        });

        loginPresenter = new LoginPresenterImp(getApplicationContext(), this);
        mGetCodePresenter = new GetCodePresenterImp(getApplicationContext(), this);

        mPasswordLoginBtn.setOnClickListener(this);
        mCodeLoginBtn.setOnClickListener(this);
        mToRegister.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mToForgetPassword.setOnClickListener(this);
        // The selected state of these two buttons is the mode flag that onClick reads to choose
        // passwordLogin or codeLogin. The get-code button starts selected, which is its ready
        // look; TimeCount deselects it while counting down.
        mPasswordLoginBtn.setSelected(true);
        mCodeLoginBtn.setSelected(false);
        mTvGetCode.setSelected(true);

        //监听焦点，用于判断手机号是否合法
        mEtPasswordMobile.setOnFocusChangeListener(this);
        mEtCodeMobile.setOnFocusChangeListener(this);

        mEtCode.setOnFocusChangeListener(this);
        mEtPassword.setOnFocusChangeListener(this);
        // When checked, the password shows as plain text; when unchecked, it is masked again.
        // After each swap the cursor is put back at the end of the text.
        mCheckEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtPassword.setSelection(mEtPassword.getText().length());
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtPassword.setSelection(mEtPassword.getText().length());
                }
            }
        });
        // Both calls pass the same login button, once with each mode's phone and secret field
        // pair.
        new MonitorEditTextUtils().SetMonitorEditText(mLoginBtn, mEtPasswordMobile, mEtPassword);//第一个参数是控制的Button，第二个往后都是输入框
        new MonitorEditTextUtils().SetMonitorEditText(mLoginBtn, mEtCodeMobile, mEtCode);//第一个参数是控制的Button，第二个往后都是输入框

        // Any RegisterStatus posted on the bus closes this screen; other event types are ignored.
        // The subscription lasts until onDestroy.
        rxSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {
                if (object instanceof RegisterStatus) {
                    finish();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching to password mode clears the code-mode inputs and hides that mode's error
            // texts, so stale values don't carry over. The code-mode case below does the same in
            // reverse.
            case R.id.password_login_btn://密码登录
                mPasswordLoginBtn.setSelected(true);
                mCodeLoginBtn.setSelected(false);
                mPasswordLoginLl.setVisibility(View.VISIBLE);
                mCodeLoginLl.setVisibility(View.GONE);
                mEtCodeMobile.setText(null);
                mEtCode.setText(null);
                mToForgetPassword.setVisibility(View.VISIBLE);//显示“忘记密码”
                mMoblieError.setVisibility(View.INVISIBLE);//隐藏手机号错误提示
                mCodeError.setVisibility(View.INVISIBLE);//隐藏验证码错误提示
                break;
            case R.id.vf_code_login_btn://验证码登录
                mPasswordLoginBtn.setSelected(false);
                mCodeLoginBtn.setSelected(true);
                mPasswordLoginLl.setVisibility(View.GONE);
                mCodeLoginLl.setVisibility(View.VISIBLE);
                mEtPasswordMobile.setText(null);
                mEtPassword.setText(null);
                mPswMoblieError.setVisibility(View.INVISIBLE);//隐藏手机号错误提示
                mPasswordError.setVisibility(View.INVISIBLE);//隐藏密码错误提示
                mToForgetPassword.setVisibility(View.INVISIBLE);//不显示“忘记密码”
                break;
            case R.id.login_to_forget_password://忘记密码

                enterNewActivity(ForgetPasswordActivity.class);
                break;
            case R.id.login_tv_get_code:
                getVfCode();
                break;
            // The selected mode button decides the path. If neither is selected, the tap does
            // nothing.
            case R.id.login_btn:
                //两种登录方式
                if (mPasswordLoginBtn.isSelected()) {
                    passwordLogin();
                } else if (mCodeLoginBtn.isSelected()) {
                    codeLogin();
                }
                break;
            // Started for a result with request code 10002. onActivityResult closes this screen
            // only when the returned result code is 10001.
            case R.id.login_to_register_btn:
                Intent  intent=new Intent(this,RegisterActivity.class);
                startActivityForResult(intent,10002);
                break;
        }
    }

    //获取短信验证码
    private void getVfCode() {
        // The number is trimmed here. An empty number stops with a toast, while a non-empty one
        // moves focus to the code field even if it then fails the format check.
        String mMoblie = mEtCodeMobile.getText().toString().trim();
        if (StringUtils.isEmpty(mMoblie)) {
            showToast(getString(R.string.phone_not_null));
            return;
        }
        //请求发送验证码
        mEtCode.requestFocus();
        if (RegexUtil.isPhoneNumber(mMoblie)) {
            // The timer starts before the request is sent, so the button stays locked for the full
            // 60 seconds whatever the request returns.
            mTimeCount = new TimeCount(60000, 1000);//初始化计时器
            mTimeCount.start();//开始计时
            mGetCodePresenter.getCode(mMoblie, "login");
        } else {
            ToastDialog.showToast(this, "目前只支持11位数字手机号");
        }
    }
    /**
     * Stores the dialog it creates so that hideProgress and loginError can dismiss it later.
     */
    @Override
    public void showProgress(String msg) {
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
    public void saveData(LoginBean data) {

        // There are three outcomes. A stored user with the same account gets only its sessionid
        // updated. A stored user with another account is removed and the new user saved. No stored user
        // means a new row is saved. The login broadcast and finish happen in every case.
        UserTable user = DbUtils.getUser();
        if (user != null) {
            //同一用户
            if (user.userAccount.equals(data.getUserAccount())) {
                updateDataForTab(data, loginTime);
            } else {
                // The delete has no condition, so every UserTable row is removed before the new
                // user's row is saved.
                new Delete().from(UserTable.class).execute();
                saveDataForTab(data, loginTime);
            }
        } else {
            saveDataForTab(data, loginTime);
        }
        LoginStatus loginStatus = new LoginStatus();
        loginStatus.bLogin = true;
        RxBus.getInstance().send(loginStatus);
        // Both branches close the screen. When the launch intent is present, the caller also
        // receives RESULT_OK with that intent as its data.
        if (intent != null) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    //把用户信息更新到数据库
    private void updateDataForTab(LoginBean data, String time) {
        // The update has no condition, so the new sessionid is written to every UserTable row. All
        // other columns keep their stored values.
        new Update(UserTable.class).set("sessionid=?", data.getSessionid()).execute();
    }
    //把用户信息保存到数据库
    private void saveDataForTab(LoginBean data, String time) {
        // Copies the LoginBean fields and the given time into a new row. The password column is
        // filled, AES-encrypted, only when the password field holds a non-empty value.
        UserTable mUser = new UserTable();
        mUser.headImage = data.getHeadImage();
        mUser.mobile = data.getMobile();
        mUser.userAccount = data.getUserAccount();
        mUser.sessionid = data.getSessionid();
        mUser.time = time;
        mUser.userId = data.getUserId();
        mUser.realName = data.getRealName();
        if (!StringUtils.isEmpty(password)) {
            mUser.password = AES.getEncryptStr(password);
        }
        mUser.save();
    }


    /**
     * Dismisses the progress dialog if it is still showing; no message is shown here.
     */
    @Override
    public void loginError(boolean isNetError) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissDialog(mProgressDialog);
        }
    }

    // 密码登录
    private void passwordLogin() {
        // Checks run in this order: phone format, length of at least 8, then no spaces. The first
        // failure shows its toast and returns, so "1234567" fails on length before the space check
        // is ever reached.
        StatisticalBurialAgent.onEvent(this, "nlog_denglu_mima");
        String mobile = mEtPasswordMobile.getText().toString();
        loginTime = "" + TimeUtils.getCurrentTimeInLong();

        password = mEtPassword.getText().toString();
        if (!RegexUtil.isPhoneNumber(mobile)) {
            showToast(getString(R.string.phone_wrong));
            return;
        }

        if (password.length() < 8) {
            showToast(getString(R.string.password_wrong));
            return;
        }

        if (password.contains(" ")) {
            showToast(getString(R.string.password_contains_null));
            return;
        }

        // The text passed in is RSA.encode of loginTime followed by the typed password. For
        // example, a time of "123" and a password of "abcdefgh" give "123abcdefgh" before
        // encoding. loginTime is also sent on its own, and the last argument is true here but
        // false in codeLogin.
        loginPresenter.login(mobile, RSA.encode(loginTime + mEtPassword.getText().toString()), loginTime, true);
    }

    // 验证码登录
    private void codeLogin() {
        // Only the phone format is checked here. An empty code is passed on as is, with null in
        // place of a login time.
        StatisticalBurialAgent.onEvent(this, "nlog_denglu_duanxin");
        String mobile = mEtCodeMobile.getText().toString();
        String code = mEtCode.getText().toString();
        if (!RegexUtil.isPhoneNumber(mobile)) {
            showToast(getString(R.string.phone_wrong));
            return;
        }

        loginPresenter.login(mobile, code, null, false);
    }


    /**
     * Leaving the password field or the code field also rechecks that mode's phone field. The
     * phone error can therefore appear even if the user never left the phone field.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {

            switch (v.getId()) {
                case R.id.login_et_mobile:
                    if (regexPhone(mEtPasswordMobile)) {
                        mPswMoblieError.setVisibility(View.INVISIBLE);
                    } else {
                        mPswMoblieError.setVisibility(View.VISIBLE);
                    }

                    break;
                case R.id.login_et_password:
                    if (regexPhone(mEtPasswordMobile)) {
                        mPswMoblieError.setVisibility(View.INVISIBLE);
                    } else {
                        mPswMoblieError.setVisibility(View.VISIBLE);
                    }

                    if (regexPwd()) {
                        mPasswordError.setVisibility(View.INVISIBLE);
                    } else {
                        mPasswordError.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.vf_login_et_mobile:
                    if (regexPhone(mEtCodeMobile)) {
                        mMoblieError.setVisibility(View.INVISIBLE);
                    } else {
                        mMoblieError.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.vf_login_et_code:
                    if (regexPhone(mEtCodeMobile)) {
                        mMoblieError.setVisibility(View.INVISIBLE);
                    } else {
                        mMoblieError.setVisibility(View.VISIBLE);
                    }

                    if (regexCheckCode()) {
                        mCodeError.setVisibility(View.INVISIBLE);
                    } else {
                        mCodeError.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * 正则匹配 手机号
     */
    public boolean regexPhone(EditText mEtMobile) {
        // Returns true only for non-empty text that RegexUtil accepts as a phone number. The text
        // is not trimmed here, unlike in getVfCode.
        if (StringUtils.isEmpty(mEtMobile.getText().toString()) || !RegexUtil.isPhoneNumber(mEtMobile.getText().toString())) {
            //如果用户名为空 或者不是手机号
            return false;
        }
        return true;
    }

    /**
     * 正则匹配 验证码
     */
    public boolean regexCheckCode() {
        // Only checks that the code field is non-empty; its length and characters are not checked.
        if (StringUtils.isEmpty(mEtCode.getText().toString())) {
            //如果验证码为空
            return false;
        }
        return true;
    }

    /**
     * 正则匹配 密码
     */
    public boolean regexPwd() {
        // Applies passwordLogin's rule of at least 8 characters but not its space rule. So "abcd
        // efgh" passes here and hides the error, yet is rejected when submitted.
        if (StringUtils.isEmpty(mEtPassword.getText().toString()) || mEtPassword.getText().toString().length() < 8) {
            //如果密码为空 或者密码小于8位
            return false;
        }
        return true;
    }


    /**
     * 跳转到忘记到密码
     */
    private void enterNewActivity(Class<? extends Activity> clazz) {
        // Starts the target screen without asking for a result, so nothing comes back to
        // onActivityResult.
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }


    // 获取验证码，60秒后可重新获取
    class TimeCount extends CountDownTimer {
        /**
         * Takes the total time and the tick interval in milliseconds; getVfCode passes 60000 and
         * 1000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Makes the get-code button clickable and selected again and restores its original label.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            if (mTvGetCode != null) {
                mTvGetCode.setClickable(true);
                mTvGetCode.setSelected(true);
                mTvGetCode.setText("获取验证码");
            }
        }

        /**
         * Each tick locks the button and shows the seconds left, using integer division: 42500 ms
         * left gives 42.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (mTvGetCode != null) {
                mTvGetCode.setClickable(false);
                mTvGetCode.setSelected(false);
                mTvGetCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimeCount != null) {
            // Cancelling stops later tick and finish callbacks from touching the label after
            // destroy. Unsubscribing keeps a late RegisterStatus from calling finish on this
            // destroyed activity.
            mTimeCount.cancel();
        }

        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        mProgressDialog = null;
    }

    /**
     * requestCode is not checked. Any screen started from here that returns result code 10001
     * closes this one too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityResult","register");
        if (resultCode == 10001){
            finish();
        }
    }
}
