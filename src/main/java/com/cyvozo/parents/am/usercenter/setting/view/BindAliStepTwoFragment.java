/*
 * Second step of binding an Alipay account: collects the account, a verification code and a
 * password typed twice, and shows the phone number from the DbUtils user record in masked form.
 * Four watchers each set or clear one bit of editStatus and pass the full mask to the host
 * BindAliPayActivity through updateStatus. The get-code button checks the stored phone number,
 * starts a 60-second TimeCount countdown on the button, and then calls the ClickListener that the
 * host registers with setClickListener. The host reads the values through the getters, and
 * onDetach cancels any countdown that is still running.
 */
package com.cyvozo.parents.am.usercenter.setting.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.EditTextDel;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.usercenter.setting.BindAliPayActivity;
import com.zenvevio.lib.common.utils.RegexUtil;
import com.zenvevio.lib.common.utils.StringUtils;

public class BindAliStepTwoFragment extends Fragment implements View.OnClickListener{
    private View rootView;
    private EditText etAccount;
    private EditText etMobile;
    private EditText etVerifyCode;
    private EditTextDel etPwdOne;
    private EditTextDel etPwdAgain;
    private ImageView ivClearAccount;
    private ImageView ivClearVerifyCode;
    private Button btnGetCode;
    private TimeCount mTimeCount;
    private ClickListener clickListener;
    private CheckBox pwdAgainCheckEye;
    private CheckBox pwdCheckEye;
    /**
     * Bit flags for editStatus: account 1, verification code 2, first password 4, second password
     * 8; all four filled gives 15. The mobile field has no bit.
     */
    private int STATUS_NONE = 0 ;
    private int STATUS_ACCOUNT = 1 ;
    private int STATUS_VERIFYCODE = 2 ;
    private int STATUS_PWD_ONE = 4 ;
    private int STATUS_PWD_TWO = 8 ;
    /**
     * Mask of non-empty fields; only the four afterTextChanged watchers change it.
     */
    private int editStatus=STATUS_NONE;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The stored user is read once here for the masked mobile display. A null user leaves the
        // mobile field blank.
        UserTable userTable = DbUtils.getUser();
        rootView = inflater.inflate(R.layout.fragment_bind_ali_step_two, container, false);
        etAccount = (EditText) rootView.findViewById(R.id.et_account);
        etMobile = (EditText) rootView.findViewById(R.id.et_mobile);
        etVerifyCode = (EditText) rootView.findViewById(R.id.et_veify_code);
        etPwdOne = (EditTextDel) rootView.findViewById(R.id.et_pwd_one);
        etPwdAgain = (EditTextDel) rootView.findViewById(R.id.et_pwd_again);
        btnGetCode = (Button) rootView.findViewById(R.id.btn_get_code);
        ivClearAccount = (ImageView) rootView.findViewById(R.id.iv_clear_account);
        ivClearVerifyCode = (ImageView) rootView.findViewById(R.id.iv_clear_vefiy_code);
        ivClearAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etAccount.setText("");
            }
        });
        ivClearVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etVerifyCode.setText("");
            }
        });
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Changes only the account bit. For example, mask 14 becomes 15 when an account is
                // typed and returns to 14 when it is cleared.
                if(editable != null && !StringUtils.isEmpty(editable.toString())){
                    ivClearAccount.setVisibility(View.VISIBLE);
                    editStatus = editStatus | STATUS_ACCOUNT;
                }else{
                    ivClearAccount.setVisibility(View.GONE);
                    editStatus = editStatus & ~STATUS_ACCOUNT;
                }

                updateStatus();
            }
        });
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b)
                {
                    ivClearAccount.setVisibility(View.GONE);
                }
                else
                {
                    if(etAccount.getText().toString().length() > 0)
                    {
                        ivClearAccount.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same pattern for the code bit: from 15, clearing the code gives 15 & ~2 = 13.
                if(editable != null && !StringUtils.isEmpty(editable.toString())){
                    ivClearVerifyCode.setVisibility(View.VISIBLE);
                    editStatus = editStatus | STATUS_VERIFYCODE;
                }else{
                    ivClearVerifyCode.setVisibility(View.GONE);
                    editStatus = editStatus & ~STATUS_VERIFYCODE;
                }
                updateStatus();
            }
        });
        etVerifyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b)
                {
                    ivClearVerifyCode.setVisibility(View.GONE);
                }
                else
                {
                    if(etVerifyCode.getText().toString().length() > 0)
                    {
                        ivClearVerifyCode.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The button starts selected. onTick clears that state while the countdown runs, and
        // onFinish restores it.
        btnGetCode.setOnClickListener(this);
        btnGetCode.setSelected(true);
        pwdAgainCheckEye = (CheckBox) rootView.findViewById(R.id.pwd_check_eye_again);
        pwdCheckEye = (CheckBox) rootView.findViewById(R.id.pwd_check_eye);

        etPwdOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // No clear icon is handled for the password fields here, so their watchers only
                // update the mask: 4 for the first field and 8 for the second.
                if(editable != null && !StringUtils.isEmpty(editable.toString())){
                    editStatus = editStatus | STATUS_PWD_ONE;
                }else{

                    editStatus = editStatus & ~STATUS_PWD_ONE;
                }
                updateStatus();
            }
        });


        etPwdAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable != null && !StringUtils.isEmpty(editable.toString())){
                    editStatus = editStatus | STATUS_PWD_TWO;
                }else{
                    editStatus = editStatus & ~STATUS_PWD_TWO;
                }
                updateStatus();
            }
        });
        pwdCheckEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked shows the password as plain text and unchecked masks it. The cursor is
                // moved to the end each time so it stays after the last character when the
                // transformation changes.
                if(isChecked){
                    etPwdOne.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPwdOne.setSelection(etPwdOne.getText().length());
                }else{
                    etPwdOne.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwdOne.setSelection(etPwdOne.getText().length());
                }
            }
        });
        pwdAgainCheckEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    etPwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPwdAgain.setSelection(etPwdAgain.getText().length());
                }else{
                    etPwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwdAgain.setSelection(etPwdAgain.getText().length());
                }
            }
        });
        if (userTable != null) {
            String strMobile = userTable.mobile;
            // 号码过短时不做掩码处理
            if (strMobile != null && strMobile.length() >= 7) {
                // Keeps the first three characters and everything from index 7, hiding indexes 3
                // to 6. For example, 12345678901 becomes 123****8901, and a 7-digit number ends
                // with the stars.
                strMobile = strMobile.substring(0, 3)+"****"+strMobile.substring(7);
                etMobile.setText(strMobile);
            }
        }
        return rootView;
    }

    /**
     * getActivity() must be a non-null BindAliPayActivity, so this works only while the fragment
     * is attached to that activity.
     */
    private void updateStatus(){

        ((BindAliPayActivity)getActivity()).changeStepTowStatus(editStatus);
    }

    public String getAccout()
    {
        return etAccount.getText().toString();
    }

    /**
     * Returns the full stored number, not the masked field text. It gives an empty string when no
     * user is stored; otherwise it gives the stored value, which may be null.
     */
    public String getMobile()
    {
        String strMobile = "";
        UserTable userTable = DbUtils.getUser();
        if (userTable != null) {
            strMobile = userTable.mobile;
        }
        return strMobile;
    }

    public String getVerifyCode()
    {
        return etVerifyCode.getText().toString();
    }
    /**
     * Both password getters return raw text, and this fragment does not compare the two.
     */
    public String getPwdOne()
    {
        return etPwdOne.getText().toString();
    }

    public String getPwdAgain()
    {
        return etPwdAgain.getText().toString();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling stops further ticks from updating the button after the fragment leaves its
        // activity.
        if (null != mTimeCount) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:

                // The number is read again on each click, so the checks use the current stored
                // value, not the masked field.
                UserTable userTable = DbUtils.getUser();
                if (userTable != null) {
                    String strMobile = userTable.mobile;
                    // A blank number, or one that fails RegexUtil.isPhoneNumber, ends with a toast
                    // and neither a countdown nor a callback.
                    if (StringUtils.isBlank(strMobile) || StringUtils.isEmpty(strMobile)) {
                        ((BindAliPayActivity)getActivity()).showToast(getString(R.string.info_number));
                        break;
                    }
                    if (!RegexUtil.isPhoneNumber(strMobile)) {
                        ((BindAliPayActivity)getActivity()).showToast(getString(R.string.mobile_wrong));
                        break;
                    }
                    // Without a registered listener, a valid click does nothing: no countdown
                    // starts and no toast appears.
                    if(clickListener != null)
                    {
                        // 60,000 ms in total with a tick every 1,000 ms; the timer is started
                        // before the listener is called.
                        mTimeCount = new TimeCount(60 * 1000, 1000);
                        mTimeCount.start();
                        clickListener.onButtonClick();
                    }
                }else
                {
                    ((BindAliPayActivity)getActivity()).showToast("手机号码为空");
                }
                break;
            default:
        }
    }
    /**
     * 获取验证码按钮倒计时
     */
    class TimeCount extends CountDownTimer {

        /**
         * Both arguments are in milliseconds; the callbacks update the enclosing fragment's
         * btnGetCode.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Returns the button to clickable and selected, with its starting label.
            if (null != btnGetCode) {
                btnGetCode.setClickable(true);
                btnGetCode.setSelected(true);
                btnGetCode.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (null != btnGetCode) {
                // Integer division truncates the seconds, so 59,400 ms left shows 59. The button
                // stays unclickable until onFinish.
                btnGetCode.setClickable(false);
                btnGetCode.setSelected(false);
                btnGetCode.setText("正在获取(" + millisUntilFinished / 1000 + ")");
            }
        }
    }

    /**
     * Fired by a get-code click only after the phone checks pass and the countdown has started.
     */
    public interface ClickListener
    {
        public void onButtonClick();
    }

    /**
     * Until a listener is set, a valid click starts no countdown and reaches no one.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
