/*
 * Resets the withdrawal password. The user requests a verification code for the mobile number
 * passed in the intent, types the code and the new password twice, and submits. The code button's
 * selected state doubles as its availability flag: a tap clears it, starts a 60-second TimeCount
 * and calls the presenter, and the timer's onFinish restores it. Confirm validates the three
 * fields, RSA-encodes the password and hands a map to the presenter. Success arrives through
 * setData, which toasts, posts a ResetGetCashPassword event with bSuccess true and closes the
 * screen, while onDestroy cancels any running timer.
 */
package com.cyvozo.parents.am.usercenter.mypoints;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.login.encrypt.RSA;
import com.cyvozo.parents.am.usercenter.mypoints.model.ForgetCashPasswordModel;
import com.cyvozo.parents.am.usercenter.mypoints.model.ResetGetCashPassword;
import com.cyvozo.parents.am.usercenter.mypoints.presenter.ForgetCashPasswordPresenter;
import com.cyvozo.parents.am.usercenter.mypoints.view.ForgetCashPasswordView;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetCashPasswordActivity extends BaseMvpActivity<ForgetCashPasswordView, ForgetCashPasswordPresenter>
    implements ForgetCashPasswordView {
    @BindView(R.id.tv_mobile_info)
    TextView tvMobileInfo;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_cash_pwd)
    EditText etCashPwd;
    @BindView(R.id.et_cash_pwd_again)
    EditText etCashPwdAgain;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.tv_get_verify_dode)
    TextView tvGetVerifyCode;
    @BindView(R.id.pwd_check_eye)
    CheckBox pwdCheckEye;
    @BindView(R.id.pwd_again_check_eye)
    CheckBox pwdAgainCheckEye;
    /**
     * Mobile number from the intent extra "mobile". It is shown on screen and sent with each code
     * request, but it is not part of the reset map.
     */
    private String strMobile;
    /**
     * These three fields hold the texts captured at each confirm tap, before validation.
     */
    private String strVerifyCode;
    private String strPwd;
    private String strPwdAgain;

    @NonNull
    @Override
    public ForgetCashPasswordPresenter createPresenter() {
        return new ForgetCashPasswordPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_cash_password;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            strMobile = intent.getStringExtra("mobile");
            tvMobileInfo.setText(strMobile);
        }
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn,0,0,0);
        toolbarMid.setText(getString(R.string.forget_cash_pwd));

        // The eye checkbox switches the first password field between plain and masked text, and
        // the cursor is moved back to the end after each switch.
        pwdCheckEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 如果选中，显示密码
                    etCashPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etCashPwd.setSelection(etCashPwd.getText().length());
                } else {
                    // 否则隐藏密码
                    etCashPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etCashPwd.setSelection(etCashPwd.getText().length());
                }
            }
        });

        // Same toggle for the confirmation field with its own checkbox, so the two fields show or
        // mask independently.
        pwdAgainCheckEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 如果选中，显示密码
                    etCashPwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etCashPwdAgain.setSelection(etCashPwdAgain.getText().length());
                } else {
                    // 否则隐藏密码
                    etCashPwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etCashPwdAgain.setSelection(etCashPwdAgain.getText().length());
                }
            }
        });

    }



    @Override
    public void initListener() {
        etVerifyCode.setOnClickListener(listener);
        tvConfirm.setOnClickListener(listener);
        toolbarLeft.setOnClickListener(listener);
        tvGetVerifyCode.setOnClickListener(listener);
        // Marks the code button as available before any tap; the click handler ignores taps while
        // it is unselected.
        tvGetVerifyCode.setSelected(true);

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.toolbar_left:
                    finish();
                    break;
                case R.id.tv_get_verify_dode:
                    // The countdown runs 60 s and ticks every 1 s. Each tap while the button is
                    // available starts a new timer and sends a new code request.
                    if (!tvGetVerifyCode.isSelected()) {
                        break;
                    }
                    // Cleared at once so a quick second tap is ignored even before the timer's
                    // first tick.
                    tvGetVerifyCode.setSelected(false);
                    mTimeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
                    mTimeCount.start();
                    getPresenter().getVerifyCode(strMobile);
                    break;
                case R.id.tv_confirm:
                    strVerifyCode = etVerifyCode.getText().toString();
                    strPwd = etCashPwd.getText().toString();
                    strPwdAgain = etCashPwdAgain.getText().toString();
                    if (!checkDataValid(strVerifyCode, strPwd, strPwdAgain)) {
                        return;
                    }
                    // Only the code and the encoded password go into the request map, under the
                    // keys validCode and pwd. The password is never put in the map as typed.
                    Map<String, Object> map = new HashMap<>();
                    map.put("validCode", strVerifyCode);
                    map.put("pwd", RSA.encode(strPwd));
                    getPresenter().resetCashPwd(map);
                    break;
            }
        }
    };

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {

    }

    @Override
    public void setData(ForgetCashPasswordModel data) {
        // Called by the presenter after the reset request. The event lets RxBus subscribers learn
        // the reset succeeded before this screen closes.
        toast(getString(R.string.get_cash_pwd_reset_success));
        ResetGetCashPassword resetGetCashPassword = new ResetGetCashPassword();
        resetGetCashPassword.bSuccess = true;
        RxBus.getInstance().send(resetGetCashPassword);
        finish();
    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    /**
     * Checks stop at the first problem and toast only its message: empty code, then empty
     * password, then a mismatch with the repeat. Example: code 1234, password abc and repeat abd
     * give the mismatch toast and false. An empty repeat is not checked on its own; it fails only
     * through the equality test.
     */
    private boolean checkDataValid(String strVerifyCode, String strPwd, String strPwdAgain) {
        boolean bValid = false;
        if (StringUtils.isEmpty(strVerifyCode)) {
            toast(getString(R.string.verify_code_err));
        } else if (StringUtils.isEmpty(strPwd)) {
            toast(getString(R.string.get_cash_pwd_hint));
        } else if (!strPwd.equals(strPwdAgain))
            toast(getString(R.string.two_pwd_not_same));
        else
            bValid = true;

        return bValid;
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        toast(getString(R.string.get_verify_code_success));
    }

    @Override
    public void onGetVerifyCodeFailed() {

    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {// 计时完毕时触发
            // The null check skips the update once the binding's unbind has cleared this view
            // field.
            if (tvGetVerifyCode != null) {
                tvGetVerifyCode.setClickable(true);
                tvGetVerifyCode.setSelected(true);
                tvGetVerifyCode.setText(getString(R.string.get_verification_code));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (tvGetVerifyCode != null) {
                tvGetVerifyCode.setClickable(false);
                tvGetVerifyCode.setSelected(false);
                // Seconds left come from integer division, so 59999 ms left shows (59).
                tvGetVerifyCode.setText("正在获取(" + millisUntilFinished / 1000 + ")");
            }
        }
    }

    /**
     * Stops any running timer so no further tick or finish reaches the views, then resets the
     * button to its available state and label.
     */
    private void cancelTimer() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        tvGetVerifyCode.setClickable(true);
        tvGetVerifyCode.setSelected(true);
        tvGetVerifyCode.setText(getString(R.string.get_verification_code));
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps the 60-second timer from firing callbacks into a destroyed
        // activity.
        cancelTimer();
        super.onDestroy();
    }

    /**
     * Current countdown. It is null before the first code request and after cancelTimer.
     */
    private TimeCount mTimeCount;
}
