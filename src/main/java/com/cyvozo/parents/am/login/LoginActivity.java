/*
 * Drives a phone-first login screen in three steps: the user types a mobile number, the presenter
 * reports whether that number is registered, and the screen swaps to a password panel, an SMS-code
 * panel or a registration panel. Text watchers and focus listeners enable the submit buttons and
 * show inline errors. A shared countdown timer locks the "get code" views after each code request.
 * A successful login is written to the local user table and broadcast on RxBus. The activity
 * finishes when any LoginStatus event arrives on the bus.
 */
package com.cyvozo.parents.am.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.mcxiaoke.packer.helper.PackerNg;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.EditTextDel;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.login.bean.ExitLogin;
import com.cyvozo.parents.am.login.bean.LoginStatus;
import com.cyvozo.parents.am.login.bean.MobileStatusBean;
import com.cyvozo.parents.am.login.encrypt.AES;
import com.cyvozo.parents.am.login.encrypt.RSA;
import com.cyvozo.parents.am.login.model.OnMobileStatusListener;
import com.cyvozo.parents.am.login.presenter.LoginNewPresenter;
import com.cyvozo.parents.am.login.presenter.LoginPresenterImp;
import com.cyvozo.parents.am.login.view.LoginNewView;
import com.cyvozo.parents.am.login.view.LoginView;
import com.cyvozo.parents.am.register.UserPrivacyPolicyActivity;
import com.cyvozo.parents.am.register.presenter.GetCodePresenterImp;
import com.cyvozo.parents.am.register.presenter.RegisterPresenterImp;
import com.cyvozo.parents.am.register.view.GetCodeView;
import com.cyvozo.parents.am.register.view.RegisterView;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.MonitorEditTextUtils;
import com.zenvevio.lib.common.utils.PackageUtils;
import com.zenvevio.lib.common.utils.PreferencesUtils;
import com.zenvevio.lib.common.utils.RegexUtil;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.common.utils.TimeUtils;
import com.zenvevio.lib.signal.bean.login.LoginBean;

import rx.Subscription;
import rx.functions.Action1;

public class LoginActivity extends BaseMvpActivity<LoginNewView, LoginNewPresenter> implements View.OnFocusChangeListener, OnMobileStatusListener, LoginNewView, LoginView, GetCodeView, RegisterView {

    @BindView(R.id.toolbar_left)
    ImageView mLeft;
    @BindView(R.id.login_et_mobile)
    EditTextDel mLoginMobileEt;
    @BindView(R.id.forget_password_tv)
    TextView mForgetPasswordTv;

    @BindView(R.id.login_check_eye)
    CheckBox mLoginCheckEye;
    @BindView(R.id.login_code_ll)
    LinearLayout mLoginCodeLl;
    @BindView(R.id.login_next_ll)
    LinearLayout mLoginNextLl;
    @BindView(R.id.login_to_forget_password)
    TextView mToForgetPassword;
    @BindView(R.id.login_register_ll)
    LinearLayout mLoginRegisterLl;
    @BindView(R.id.privacy_policy_pro_ll)
    RelativeLayout privacyPolicyProLl;
    @BindView(R.id.login_title)
    TextView mLoginTitle;
    //获取验证码登录
    @BindView(R.id.vf_login_et_code)
    EditTextDel mEtLoginCode;
    @BindView(R.id.code_login_btn)
    TextView mCodeLoginBtn;
    //用户登录
    @BindView(R.id.login_password_ll)
    LinearLayout mLoginPasswordLl;
    @BindView(R.id.login_et_password)
    EditTextDel mLoginPasswordEt;


    //密码登录
    @BindView(R.id.password_login_btn)
    TextView mPasswordLoginBtn;
    @BindView(R.id.login_next_btn)
    TextView mLoginNextBtn;

    //验证码获取登录
    @BindView(R.id.to_code_login_tv)
    TextView mToCodeLoginTv;
    @BindView(R.id.login_tv_get_code)
    TextView mTvGetCode;

    //切换到密码登录
    @BindView(R.id.to_password_login_tv)
    TextView mToPasswordLoginTv;

    @BindView(R.id.register_btn)
    TextView mRegisterBtn;
    @BindView(R.id.register_privacy_policy)
    TextView mToPrivacyPolicy;

    @BindView(R.id.register_et_code)
    EditTextDel mEtRegisterCode;
    @BindView(R.id.register_et_password)
    EditTextDel mEtRegisterPassword;
    @BindView(R.id.login_et_inviter_mobile)
    EditTextDel mEtLoginInviteMobile;
    @BindView(R.id.register_tv_get_code)
    TextView mRegisterGetCode;
    @BindView(R.id.login_code_error_tv)
    TextView mCodeError;
    @BindView(R.id.login_password_error_tv)
    TextView mLoginPasswordErrorTv;
    @BindView(R.id.register_code_error_tv)
    TextView mRegisterCodeError;
    @BindView(R.id.login_inviter_mobile_ll)
    LinearLayout loginInviterMobileLl;
    @BindView(R.id.register_code_error_line)
    View mRegisterCodeErrorLine;
    @BindView(R.id.register_password_error_tv)
    TextView mPasswordError;
    @BindView(R.id.register_invite_error_line)
    View mInviteErrorLine;
    @BindView(R.id.register_password_error_line)
    View mPasswordErrorLine;
    @BindView(R.id.register_check_eye)
    CheckBox mCheckEyes;
    @BindView(R.id.register_invite_error_tv)
    TextView mInviteError;
    /**
     * Login presenter used for password, code and post-registration login. It is created in
     * initData, so it is null until the base activity has called initData.
     */
    private LoginPresenterImp mLoginPresenter;
    /**
     * Last number read from the mobile field; it is overwritten by the watchers, onClick and
     * getVfCode, and code login and the forget-password link read whatever value it holds.
     */
    private String mobile;
    private String password;
    /**
     * Timestamp string taken just before a password login; it is sent with the request, prefixed
     * to the encoded password and stored in the user row by saveData.
     */
    private String loginTime;
    /**
     * Only one timer is tracked, so a new getVfCode call replaces the reference; refreshCodeView
     * and refreshRegisterView cancel the old one first.
     */
    private TimeCount mTimeCount;
    private GetCodePresenterImp mGetCodePresenter;
    private RegisterPresenterImp mRegisterPresenter;
    private Subscription rxSubscription;
    private boolean isLogin;
    private ProgressDialog mProgressDialog;
    private String inviteMobile;
    /**
     * Stays null until onGetStatusSuccess runs; refreshPasswordView and refreshRegisterView
     * dereference it without a null check.
     */
    private MobileStatusBean mobileStatusBean;
    /**
     * Status string from the last mobile-status check; "3" switches the password panel to its
     * child-password hint and alternate forgot text.
     */
    private String userType;


    /**
     * Supplies the presenter that getPresenter() returns, which the next-step click uses for the
     * mobile-status check.
     */
    @NonNull
    @Override
    public LoginNewPresenter createPresenter() {
        return new LoginNewPresenter();
    }


    public int getLayoutId() {
        return R.layout.activity_login_new;
    }


    @Override
    public void initView() {
        // Selected marks a "get code" view as ready: onTick clears it during the countdown, and
        // onFinish and cancelTimer set it again.
        mTvGetCode.setSelected(true);
        mRegisterGetCode.setSelected(true);


        // Any LoginStatus on the bus closes this screen, including the one saveData sends after
        // this activity's own login succeeds.
        rxSubscription = RxBus.getInstance().toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        if (object instanceof LoginStatus) {
                            StatisticalBurialAgent.onEvent(LoginActivity.this, "log_guangbi");
                            finish();
                        }
                    }
                });


        initListener();
    }


    @Override
    public void initListener() {
        // MonitorEditTextUtils receives the same buttons and fields that the watchers in
        // textChangedListener enable and disable by their own rules.
        new MonitorEditTextUtils().SetMonitorEditText(mPasswordLoginBtn, mLoginMobileEt, mLoginPasswordEt);
        new MonitorEditTextUtils().SetMonitorEditText(mCodeLoginBtn, mLoginMobileEt, mEtLoginCode);
        new MonitorEditTextUtils().SetMonitorEditText(mRegisterBtn, mLoginMobileEt, mEtRegisterPassword,mEtRegisterCode);
        clickListener();
        textChangedListener();

        //登录密码是否可见
        checkedChangeListener(mLoginCheckEye, mLoginPasswordEt);
        //注册密码是否可见
        checkedChangeListener(mCheckEyes, mEtRegisterPassword);

        // A view keeps a single focus listener, so the one that onFocusChangeListener sets on this
        // field later replaces this one; both clear all panels on focus.
        mLoginMobileEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearAllViews();
                }
            }
        });
        onFocusChangeListener();
    }

    /**
     * Binds an eye checkbox to a password field: checked shows plain text, unchecked masks it.
     */
    private void checkedChangeListener(CheckBox cbPwd,EditText etPwd) {
        cbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method resets the cursor, so it is moved back to
                    // the end of the text in both branches.
                    etPwd.setSelection(etPwd.getText().length());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwd.setSelection(etPwd.getText().length());
                }
            }
        });
    }

    /**
     * 绑定按钮监听
     */
    private void clickListener() {
        // The back arrow goes through back2Pre so the ExitLogin event is sent.
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back2Pre();
            }
        });
        // The activity itself is the click listener for these views; onClick dispatches on the
        // view id.
        mLoginNextBtn.setOnClickListener(this);
        mPasswordLoginBtn.setOnClickListener(this);
        mCodeLoginBtn.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mRegisterGetCode.setOnClickListener(this);
        mToCodeLoginTv.setOnClickListener(this);
        mToPasswordLoginTv.setOnClickListener(this);
        mToPrivacyPolicy.setOnClickListener(this);
        mToForgetPassword.setOnClickListener(this);
    }

    @Override
    public void back2Pre() {
        // ExitLogin is posted before the base class handles the back step, so bus listeners see it
        // while this screen still exists.
        RxBus.getInstance().send(new ExitLogin());
        super.back2Pre();
    }

    private void textChangedListener() {
        //登录密码监听
        mLoginPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password-login button needs both a number that RegexUtil accepts and a
                // password that passes regexPwd; for example, 7 characters keep it disabled.
                mobile = mLoginMobileEt.getText().toString().trim();
                if (RegexUtil.isPhoneNumber(mobile) &&
                        regexPwd(mLoginPasswordEt)) {
                    mPasswordLoginBtn.setEnabled(true);
                } else {
                    mPasswordLoginBtn.setEnabled(false);
                }
            }
        });

        //首页手机号监听
        mLoginMobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The next button follows phone validity alone.
                mobile = mLoginMobileEt.getText().toString().trim();
                if (RegexUtil.isPhoneNumber(mobile)) {
                    mLoginNextBtn.setEnabled(true);
                } else {
                    mLoginNextBtn.setEnabled(false);
                }
                // Any edit that brings the number below 11 characters resets the screen to the
                // first step, so a panel shown for one number cannot stay open for another.
                if (mobile.length() < 11) {
                    clearAllViews();
                }
            }
        });

        //登录验证码登录监听(手机号 验证码)
        mEtLoginCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mobile = mLoginMobileEt.getText().toString().trim();
                // Code login is enabled once the code has at least 6 characters; "12345" keeps it
                // off, "123456" turns it on.
                if (RegexUtil.isPhoneNumber(mobile) && mEtLoginCode.getText().toString().length() >= 6) {
                    mCodeLoginBtn.setEnabled(true);
                } else {
                    mCodeLoginBtn.setEnabled(false);
                }
            }
        });

        //注册密码监听(验证码 密码)
        mEtRegisterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Registration needs a password of at least 8 characters and a code of at least 6.
                // This watcher and the code watcher below check the same pair, so editing either
                // field updates the button.
                if (regexPwd(mEtRegisterPassword)
                        && mEtRegisterCode.getText().toString().length() >= 6) {
                    mRegisterBtn.setEnabled(true);
                } else {
                    mRegisterBtn.setEnabled(false);
                }
            }
        });


        //验证码注册监听
        mEtRegisterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mEtRegisterCode.getText().toString().length() >= 6
                        && regexPwd(mEtRegisterPassword)) {
                    mRegisterBtn.setEnabled(true);
                } else {
                    mRegisterBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * 注册密码 获取验证码 邀请人手机号 焦点变化监听
     */
    private void onFocusChangeListener() {
        mEtRegisterCode.setOnFocusChangeListener(this);
        mEtLoginInviteMobile.setOnFocusChangeListener(this);
        // Focusing the mobile field again returns the screen to the next-step state.
        mLoginMobileEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //清除其他View 显示下一步按钮
                    clearAllViews();
                }
            }
        });
        // The activity's onFocusChange validates this field and the code and inviter fields when
        // they lose focus.
        mEtRegisterPassword.setOnFocusChangeListener(this);
    }

    /**
     * Returns to the first step: the next button and policy row are shown, and the password, code
     * and register panels are hidden. The password and register fields are emptied; the login code
     * field keeps its text.
     */
    private void clearAllViews() {
        mLoginNextLl.setVisibility(View.VISIBLE);
        if (privacyPolicyProLl != null) {
            privacyPolicyProLl.setVisibility(View.VISIBLE);
        }
        clearPasswordView();
        clearRegisterView();
        mLoginCodeLl.setVisibility(View.GONE);
        mLoginRegisterLl.setVisibility(View.GONE);
    }


    /**
     * 隐藏密码登录
     */
    private void clearPasswordView() {
        mLoginPasswordEt.setText(null);
        mLoginCheckEye.setChecked(false);
        mLoginPasswordLl.setVisibility(View.GONE);
    }


    /**
     * 隐藏验证码登录
     */
    private void clearCodeView() {
        mEtLoginCode.setText(null);
        mLoginCodeLl.setVisibility(View.GONE);
    }


    /**
     * 隐藏注册
     */
    private void clearRegisterView() {
        mEtRegisterCode.setText(null);
        mEtRegisterPassword.setText(null);
        mEtLoginInviteMobile.setText(null);
        mCheckEyes.setChecked(false);
        mLoginRegisterLl.setVisibility(View.GONE);
    }

    /**
     * Password login takes a new timestamp, rejects passwords under 8 characters or containing a
     * space with a toast, and otherwise sends the number, the RSA-encoded timestamp plus password,
     * and the timestamp itself.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password_login_btn:
                StatisticalBurialAgent.onEvent(LoginActivity.this, "log_xiayibu_denglu");
                mobile = mLoginMobileEt.getText().toString();
                loginTime = TimeUtils.getCurrentTimeInLong() + "";
                password = mLoginPasswordEt.getText().toString();
                if (password.length() < 8) {
                    ToastDialog.showToast(this, getString(R.string.password_wrong));
                } else if (password.contains(" ")) {
                    ToastDialog.showToast(this, getString(R.string.password_contains_null));
                } else {
                    isLogin = true;
                    // With loginTime "T" and password "abcdefgh", the encoded plaintext is
                    // "Tabcdefgh"; the trailing true selects the password form of the login call.
                    mLoginPresenter.login(mobile, RSA.encode(loginTime + password), loginTime, true);
                }
                break;
            case R.id.login_to_forget_password:
                StatisticalBurialAgent.onEvent(LoginActivity.this, "log_wangjimima");
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                // Passes the last stored number, which may be null if no number has been read yet.
                intent.putExtra("mobile", mobile);
                startActivity(intent);
                break;
            case R.id.login_tv_get_code://获取验证码
                getVfCode(mTvGetCode, "login");
                break;
            case R.id.register_privacy_policy:
                startActivity(new Intent(LoginActivity.this, UserPrivacyPolicyActivity.class));
                break;
            case R.id.register_tv_get_code://获取验证码
                getVfCode(mRegisterGetCode, "register");
                break;
            case R.id.register_btn:
                beginRegister();
                break;
            case R.id.code_login_btn:
                String code = mEtLoginCode.getText().toString();
                isLogin = true;
                // Code login sends the raw code with an empty timestamp and false, and reads the
                // mobile field value as last stored rather than rereading the field.
                mLoginPresenter.login(mobile, code, "", false);
                break;

            case R.id.to_password_login_tv:
                StatisticalBurialAgent.onEvent(LoginActivity.this, "log_xiayibu_mima");
                toNextView(1);
                break;
            case R.id.login_next_btn:
                StatisticalBurialAgent.onEvent(LoginActivity.this, "log_xiayibu");
                mobile = mLoginMobileEt.getText().toString();
                // The result comes back through onGetStatusSuccess or onGetStatusFailure, which
                // choose the next panel.
                getPresenter().checkMobileStatus(mobile, this);
                break;
            case R.id.to_code_login_tv:
                StatisticalBurialAgent.onEvent(LoginActivity.this, "log_xiayibu_yanzhengma");
                toNextView(2);
                break;
        }
    }

    /**
     * Status 1 opens the password panel, 2 the code panel and 3 the register panel, and focuses
     * that panel's first field. Any other value only hides the policy row.
     */
    private void toNextView(int status) {
        if (privacyPolicyProLl != null) {
            privacyPolicyProLl.setVisibility(View.GONE);
        }
        if (status == 1) {
            showSoftInputFromWindow(mLoginPasswordEt);
            refreshPasswordView();
        } else if (status == 2) {
            showSoftInputFromWindow(mEtLoginCode);
            refreshCodeView();
        } else if (status == 3) {
            showSoftInputFromWindow(mEtRegisterCode);
            clearErrorView();
            refreshRegisterView();
        }
    }

    /**
     * Requests focus before showing the keyboard so input goes to the given field; showSoftInput
     * is still called when the field is null.
     */
    private void showSoftInputFromWindow(EditTextDel mEditText) {
        if (mEditText != null) {
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();
        }
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even if the user has
        // not touched the field.
        inputManager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
    }


    /**
     * 刷新密码登录界面
     */
    private void refreshPasswordView() {

        mLoginNextLl.setVisibility(View.GONE);
        mLoginPasswordLl.setVisibility(View.VISIBLE);

        // An empty user name gives a generic greeting; otherwise the name is prefixed to the
        // greeting.
        if (StringUtils.isEmpty(mobileStatusBean.getUserName())) {
            mLoginTitle.setText("欢迎登录掌门好家长");
            mLoginTitle.setVisibility(View.VISIBLE);
        } else {
            mLoginTitle.setVisibility(View.VISIBLE);
            mLoginTitle.setText(mobileStatusBean.getUserName() + "同学家长,您好");
        }

        // User type "3" swaps the hint to the child-password prompt and shows the alternate forgot
        // text instead of the forget-password link.
        if ("3".equals(userType)) {
            mLoginPasswordEt.setHint("输入孩子登录密码");
            mToForgetPassword.setVisibility(View.INVISIBLE);

            mForgetPasswordTv.setVisibility(View.VISIBLE);
        } else {
            mLoginPasswordEt.setHint(getString(R.string.input_password));
            mToForgetPassword.setVisibility(View.VISIBLE);
            mForgetPasswordTv.setVisibility(View.INVISIBLE);
        }


        clearCodeView();
        clearRegisterView();
    }

    /**
     * 刷新验证码登录界面
     */
    private void refreshCodeView() {

        mLoginNextLl.setVisibility(View.GONE);
        mLoginCodeLl.setVisibility(View.VISIBLE);

        // Resets any running countdown on the login code view before immediately requesting a
        // fresh code, so opening this panel always sends one request.
        cancelTimer(mTvGetCode);
        getVfCode(mTvGetCode, "login");

        clearPasswordView();
        clearRegisterView();
    }

    /**
     * 刷新注册界面
     */
    private void refreshRegisterView() {
        // The inviter row and its line appear only when the status says an inviter number is
        // required; otherwise the row and any leftover error stay hidden.
        if (mobileStatusBean.isBindInviteMobile()) {  //需要填写邀请人手机号
            loginInviterMobileLl.setVisibility(View.VISIBLE);
            mInviteErrorLine.setVisibility(View.VISIBLE);
        } else {
            loginInviterMobileLl.setVisibility(View.GONE);
            mInviteErrorLine.setVisibility(View.GONE);
            mInviteError.setVisibility(View.GONE);
        }
        mLoginNextLl.setVisibility(View.GONE);
        mLoginCodeLl.setVisibility(View.GONE);
        mLoginRegisterLl.setVisibility(View.VISIBLE);
        mLoginTitle.setText("欢迎加入掌门好家长");

        // Like the code panel, opening registration cancels the countdown and sends a "register"
        // code request at once.
        cancelTimer(mRegisterGetCode);
        getVfCode(mRegisterGetCode, "register");

        clearCodeView();
        clearPasswordView();
    }


    /**
     * 获取验证码
     */
    private void getVfCode(TextView mGetCodeView, String codeType) {
        // Rereads and trims the number. An empty number shows the not-null toast and a rejected
        // one the 11-digit toast; in both cases no timer starts and no request is sent.
        mobile = mLoginMobileEt.getText().toString().trim();
        if (!StringUtils.isEmpty(mobile)) {
            if (RegexUtil.isPhoneNumber(mobile)) {
                //开启计时器
                mTimeCount = new TimeCount(1 * 60 * 1000, 1000, mGetCodeView);
                mTimeCount.start();
                mGetCodePresenter.getCode(mobile, codeType);
            } else {
                ToastDialog.showToast(this, "目前只支持11位数字手机号");
            }
        } else {
            ToastDialog.showToast(this, getString(R.string.phone_not_null));
        }
    }

    /**
     * A null bean leaves the screen unchanged. Otherwise the bean and its status are kept for the
     * panels, and the status is persisted under "userType".
     */
    @Override
    public void onGetStatusSuccess(MobileStatusBean mobileStatusBean) {
        if (mobileStatusBean != null) {

            this.mobileStatusBean = mobileStatusBean;
            userType = mobileStatusBean.getStatus();
            // Status "1" means the number is unregistered and leads to registration; every other
            // status leads to the password panel.
            PreferencesUtils.putString(this, "userType", mobileStatusBean.getStatus());

            // 1:注册，其他: 密码登录
            if ("1".equals(mobileStatusBean.getStatus())) {
                toNextView(3);
            } else {
                toNextView(1);
            }

        }
    }

    /**
     * Only a network failure shows a toast; other failures leave the screen as it is.
     */
    @Override
    public void onGetStatusFailure(boolean isNetError) {
        if (isNetError) {
            ToastDialog.showToast(this, "网络异常，请稍后重试");
        }
    }

    /**
     * 取消定时器
     */
    private void cancelTimer(TextView mGetCodeView) {
        // Stops the shared timer and restores the given view to its ready state. onDestroy passes
        // null to stop the timer without touching any view.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }

        if (mGetCodeView != null) {
            mGetCodeView.setSelected(true);
            mGetCodeView.setClickable(true);
            mGetCodeView.setText("获取验证码");
        }
    }

    /**
     * Countdown bound to one "get code" view: each tick blocks clicks and shows the seconds left,
     * and the finish makes it clickable and selectable again.
     */
    class TimeCount extends CountDownTimer {
        TextView mGetViewCode;

        public TimeCount(long millisInFuture, long countDownInterval, TextView mGetViewCode) {
            super(millisInFuture, countDownInterval);
            this.mGetViewCode = mGetViewCode;
        }

        @Override
        public void onFinish() {
            if (mGetViewCode != null) {
                mGetViewCode.setClickable(true);
                mGetViewCode.setSelected(true);
                mGetViewCode.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mGetViewCode != null) {
                mGetViewCode.setClickable(false);
                mGetViewCode.setSelected(false);
                // Integer division floors the seconds, so 45300 ms remaining shows as 45.
                mGetViewCode.setText(millisUntilFinished / 1000 + "秒后重发");
            }
        }
    }

    /**
     * Each helper presenter receives this activity as both context and view callback; the click
     * handlers and timer paths call into them.
     */
    @Override
    public void initData() {
        mRegisterPresenter = new RegisterPresenterImp(this, this);
        mLoginPresenter = new LoginPresenterImp(this, this);
        mGetCodePresenter = new GetCodePresenterImp(this, this);
    }

    @Override
    public void processClick(View v) {

    }


    /**
     * 开始注册
     */
    private void beginRegister() {
        // Clears old errors, then checks the phone, then the minimum length of 8, and only then
        // the space rule. The inviter number is reread only when required, so otherwise it keeps
        // its earlier value, null at first.
        clearErrorView();
        if (mobileStatusBean != null) {
            if (mobileStatusBean.isBindInviteMobile()) {
                inviteMobile = mEtLoginInviteMobile.getText().toString();
            }
        }

        String mobile = mLoginMobileEt.getText().toString();
        String mRegisterCode = mEtRegisterCode.getText().toString();
        password = mEtRegisterPassword.getText().toString();
        // PackerNg returns the channel written into the package, falling back to the manifest
        // meta-data value passed as the default.
        String channelProgram = PackerNg.getMarket(this, PackageUtils.getAppMetaData(LoginActivity.this, "UMENG_CHANNEL"));
        if (!RegexUtil.isPhoneNumber(mobile)) {
            ToastDialog.showToast(this, getString(R.string.phone_wrong));
        } else if (password.length() < 8) {
            ToastDialog.showToast(this, getString(R.string.password_wrong));
        } else {
            mPasswordErrorLine.setSelected(false);
            mPasswordError.setVisibility(View.INVISIBLE);

            // The password error is hidden before the space check, so a password with a space gets
            // a toast but no inline error.
            if (password.contains(" ")) {
                ToastDialog.showToast(this, getString(R.string.password_contains_null));
            } else {
                mRegisterPresenter.checkRegister(mobile, RSA.encode(password), mRegisterCode, inviteMobile, channelProgram);
            }

        }
    }

    /**
     * Deselects the three error lines and hides their texts; INVISIBLE keeps their layout space,
     * so the form does not jump.
     */
    private void clearErrorView() {
        mRegisterCodeErrorLine.setSelected(false);
        mRegisterCodeError.setVisibility(View.INVISIBLE);
        mPasswordErrorLine.setSelected(false);
        mPasswordError.setVisibility(View.INVISIBLE);
        mInviteErrorLine.setSelected(false);
        mInviteError.setVisibility(View.INVISIBLE);
    }

    /**
     * Keeps the dialog in a field so hideProgress can dismiss it later.
     */
    @Override
    public void showProgress(String msg) {
        mProgressDialog = showProgressDialog(this, msg);
        mProgressDialog.show();
    }

    /**
     * Writes the login to the local user table, broadcasts LoginStatus, then closes or goes to
     * column selection depending on the stored hasSections flag.
     */
    @Override
    public void saveData(LoginBean loginBean) {
        UserTable mUser = DbUtils.getUser();
        // The same account updates its row; a different account deletes every row first, so the
        // table holds a single user.
        if (mUser != null) {
            // A stored user with a different account is removed and the new account is saved. The
            // check at hasSections below then reads the new user.
            if (mUser.userAccount.equals(loginBean.getUserAccount())) {
                updateDataForTab(loginBean, loginTime);//刷新数据库
            } else {
                // hasSections is read later from DbUtils.getUser(), which at that point returns
                // the new row.
                new Delete().from(UserTable.class).execute();
                saveDataForTab(loginBean, loginTime);
            }
        } else {
            saveDataForTab(loginBean, loginTime);//保存数据库
        }

        // send login
        LoginStatus loginStatus = new LoginStatus();
        // Sent before the navigation choice; the initView subscription finishes this activity when
        // it receives the event, even on the column-selection path.
        loginStatus.bLogin = true;
        RxBus.getInstance().send(loginStatus);


        // On the update path hasSections is not rewritten, so the value stored from an earlier
        // login decides.
        if (DbUtils.getUser().hasSections) {
            finish();
        } else {
            Intent intent = new Intent(this, SelectColumnActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Refreshes the stored user's profile and session from a new login and keeps its account,
     * hasSections and password.
     */
    private void updateDataForTab(LoginBean data, String loginTime) {
        // This Update has no where clause, so it writes the time column on every row of the table.
        new Update(UserTable.class).set("time=?", loginTime).execute();
        UserTable mUser = DbUtils.getUser();
        setLoginData(mUser, data, loginTime);
        mUser.save();
    }

    /**
     * Builds a new row: the profile fields, plus account and hasSections, which only a new row
     * sets.
     */
    private void saveDataForTab(LoginBean data, String loginTime) {
        UserTable mUser = new UserTable();
        setLoginData(mUser, data, loginTime);
        mUser.userAccount = data.getUserAccount();
        mUser.hasSections = data.isHasSections();

        // The password field holds whatever the last password or registration path read, and is
        // stored AES-encrypted only when non-empty.
        if (!StringUtils.isEmpty(password)) {
            mUser.password = AES.getEncryptStr(password);
        }
        mUser.save();
    }

    /**
     * The profile and session fields of a login, which a new user row and the stored row of the
     * same account both take.
     */
    private static void setLoginData(UserTable mUser, LoginBean data, String loginTime) {
        mUser.headImage = data.getHeadImage();
        mUser.mobile = data.getMobile();
        mUser.sessionid = data.getSessionid();
        mUser.time = loginTime;
        mUser.hasChild = data.isHasChild();
        mUser.childCity = data.getChildCity();
        mUser.childProvince = data.getChildProvince();
        mUser.parentCity = data.getParentCity();
        mUser.parentProvince = data.getParentProvince();
        mUser.userId = data.getUserId();
    }


    /**
     * Logs in with the mobile field and the register form's password, using the same
     * timestamp-prefixed RSA scheme as password login.
     */
    @Override
    public void beginToLogin() {
        loginTime = TimeUtils.getCurrentTimeInLong() + "";
        password = mEtRegisterPassword.getText().toString();
        isLogin = false;
        mLoginPresenter.login(mLoginMobileEt.getText().toString(), RSA.encode(loginTime + password), loginTime, true);
    }

    @Override
    public void registerError(boolean isNetError) {
        if (isNetError) {
            ToastDialog.showToast(this, "网络异常，请稍后重试");
        }
    }

    /**
     * Safe to call when no dialog was created or it is already dismissed.
     */
    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void getCodeSuccess() {
    }

    /**
     * Only network errors raise a toast here; other login failures show nothing from this method.
     */
    @Override
    public void loginError(boolean isNetError) {
        if (isNetError) {
            ToastDialog.showToast(this, "网络异常，请稍后重试");
        }
    }

    /**
     * Runs on focus loss only. Each registration field gets its inline check: the code field
     * reports empty or under 6 characters, the password uses regexPwd, and the inviter field needs
     * a non-empty number that RegexUtil accepts.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.register_et_code:
                    // Empty gives the "enter code" message, "1234" gives the incorrect-code
                    // message, and "123456" clears the error.
                    if (!StringUtils.isEmpty(mEtRegisterCode.getText().toString())) {
                        if (mEtRegisterCode.getText().toString().length() < 6) {
                            mRegisterCodeError.setVisibility(View.VISIBLE);
                            mRegisterCodeErrorLine.setSelected(true);
                            mRegisterCodeError.setText("您输入的验证码不正确");
                        } else {
                            mRegisterCodeErrorLine.setSelected(false);
                            mRegisterCodeError.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mRegisterCodeErrorLine.setSelected(true);
                        mRegisterCodeError.setVisibility(View.VISIBLE);
                        mRegisterCodeError.setText("请输入验证码");
                    }
                    break;
                case R.id.register_et_password:
                    //密码不少于8位
                    if (regexPwd(mEtRegisterPassword)) {
                        mPasswordErrorLine.setSelected(false);
                        mPasswordError.setVisibility(View.INVISIBLE);
                    } else {
                        mPasswordErrorLine.setSelected(true);
                        mPasswordError.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.login_et_inviter_mobile:
                    // An empty inviter field counts as an error once it loses focus.
                    if (!StringUtils.isEmpty(mEtLoginInviteMobile.getText().toString())
                            && RegexUtil.isPhoneNumber(mEtLoginInviteMobile.getText().toString())) {
                        mInviteErrorLine.setSelected(false);
                        mInviteError.setVisibility(View.INVISIBLE);
                    } else {
                        mInviteErrorLine.setSelected(true);
                        mInviteError.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }


    /**
     * 密码非空且不少于8位
     */
    public boolean regexPwd(EditTextDel mPasswordEt) {
        // Returns false for an empty field, false below 8 characters ("abcdefg") and true from 8
        // up ("abcdefgh"); spaces are not checked here.
        boolean isRegex = false;
        if (!StringUtils.isEmpty(mPasswordEt.getText().toString())) {
            if (mPasswordEt.getText().toString().length() >= 8) {
                isRegex = true;
            } else {
                isRegex = false;
            }
        }
        return isRegex;
    }

    /**
     * Cleans up the countdown and the bus subscription when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null cancels only the timer, since the views are being torn down.
        cancelTimer(null);
        // Unsubscribing stops later LoginStatus events from calling finish on a destroyed
        // activity.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }
}
