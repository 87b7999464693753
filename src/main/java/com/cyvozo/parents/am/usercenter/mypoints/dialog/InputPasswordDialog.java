/*
 * Shows a six-box password entry for cash withdrawal or unbinding, moving focus forward as
 * characters arrive and backward as they are deleted. The dialog is its own text, focus, key and
 * click listener for every box, so all callbacks share focusIdx: onFocusChange and onKey set it,
 * and afterTextChanged reads it to pick the next box. When the sixth box holds one character, the
 * six contents are joined and passed to the InputDoneListener, which must be set by then to
 * receive anything. onCreate binds the views every callback uses, so it runs before any of them.
 */
package com.cyvozo.parents.am.usercenter.mypoints.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.usercenter.mypoints.ForgetCashPasswordActivity;

/**
 * @Description 输入提现密码对话框
 */


public class InputPasswordDialog extends Dialog implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener,
        View.OnKeyListener {

    private EditText etPwd1;
    private EditText etPwd2;
    private EditText etPwd3;
    private EditText etPwd4;
    private EditText etPwd5;
    private EditText etPwd6;
    private ImageView ivClose;
    private TextView tvCashValue;
    private TextView tvForgetPwd;//忘记密码

    /**
     * 1-based index of the focused box; starts at 1 to match the focus initView requests on box 1
     * before the focus listener is attached.
     */
    private int focusIdx = 1;

    /**
     * Amount shown after the currency sign in the cash info row; not displayed when isUnbind is
     * true.
     */
    private String strCash;
    /**
     * Forwarded as the "mobile" extra when the forget-password link is tapped.
     */
    private String strMobile;
    private LinearLayout llCashInfo;
    /**
     * May stay null, in which case filling box 6 does nothing.
     */
    private InputDoneListener inputDoneListener;


    /**
     * Withdrawal mode: isUnbind stays false, so initData shows the cash row with this amount.
     */
    public InputPasswordDialog(@NonNull Context context, String cash,String mobile) {
        super(context);
        strCash = cash;
        strMobile = mobile;
    }

    /**
     * 解绑时使用，不显示提现金额信息
     *
     * @param context
     * @param cash
     * @param mobile
     * @param bUnbind
     */
    public InputPasswordDialog(@NonNull Context context, String cash,String mobile,boolean bUnbind) {
        super(context);
        // Any dialog built with this constructor hides the cash info row in initData.
        isUnbind = true;
        strCash = cash;
        strMobile = mobile;
    }


    /**
     * Declared after the constructors, but field initializers run before any constructor body, so
     * the true set in the four-argument constructor is not overwritten.
     */
    private boolean isUnbind = false;


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // The watcher is shared by all six boxes, so focusIdx identifies the changed one; a box
        // reaching exactly one character hands focus to the next, e.g. typing 7 into box 3 focuses
        // box 4, whose focus callback sets focusIdx to 4. A box cleared by onKey has length 0, so
        // no move happens.
        switch (focusIdx) {
            case 1:
                if (etPwd1.getText().toString().length() == 1) {
                    etPwd2.requestFocus();
                }
                break;
            case 2:
                if (etPwd2.getText().toString().length() == 1) {
                    etPwd3.requestFocus();
                }
                break;
            case 3:
                if (etPwd3.getText().toString().length() == 1) {
                    etPwd4.requestFocus();
                }
                break;
            case 4:
                if (etPwd4.getText().toString().length() == 1) {
                    etPwd5.requestFocus();
                }
                break;
            case 5:
                if (etPwd5.getText().toString().length() == 1) {
                    etPwd6.requestFocus();
                }
                break;
            case 6:
                // Box 6 has no next box; the six texts are concatenated in order instead, e.g.
                // 1,2,3,4,5,6 gives "123456". Deleting box 6 and typing again fires the listener
                // again.
                if (etPwd6.getText().toString().length() == 1&&inputDoneListener!=null) {
                    inputDoneListener.inputDone(etPwd1.getText().toString()
                            + etPwd2.getText().toString()
                            + etPwd3.getText().toString()
                            + etPwd4.getText().toString()
                            + etPwd5.getText().toString()
                            + etPwd6.getText().toString());
                }
                break;
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Only gaining focus updates focusIdx; a loss is ignored because the newly focused box
        // reports its own gain.
        switch (v.getId()) {
            case R.id.et_pwd1:
                if (hasFocus) {
                    focusIdx = 1;
                }
                break;
            case R.id.et_pwd2:
                if (hasFocus) {
                    focusIdx = 2;
                }
                break;
            case R.id.et_pwd3:
                if (hasFocus) {
                    focusIdx = 3;
                }
                break;
            case R.id.et_pwd4:
                if (hasFocus) {
                    focusIdx = 4;
                }
                break;
            case R.id.et_pwd5:
                if (hasFocus) {
                    focusIdx = 5;
                }
                break;
            case R.id.et_pwd6:
                if (hasFocus) {
                    focusIdx = 6;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_forgetPwd://忘记密码
                // Only the mobile number is passed, and the dialog is not dismissed while the
                // activity starts.
                Intent intent = new Intent(getContext(),ForgetCashPasswordActivity.class);
                intent.putExtra("mobile", strMobile);
                getContext().startActivity(intent);

                break;
        }
    }


    /**
     * 删除按键事件，根据焦点位置滚动光标
     *
     * @param keyCode
     * @param event
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only delete key-down is handled: a box holding a character is cleared in place,
        // otherwise the previous box is cleared and focused, so one press on an empty box 4
        // empties box 3 and moves there.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (v.getId()) {
                    // Box 1 has no previous box, so it is always cleared in place.
                    case R.id.et_pwd1:
                        focusIdx = 1;
                        etPwd1.setText("");
                        break;
                    case R.id.et_pwd2:
                        if (etPwd2.getText().length() == 1) {
                            focusIdx = 2;
                            etPwd2.setText("");
                        } else {
                            focusIdx = 1;
                            etPwd1.setText("");
                            etPwd1.requestFocus();
                        }
                        break;
                    case R.id.et_pwd3:
                        if (etPwd3.getText().length() == 1) {
                            focusIdx = 3;
                            etPwd3.setText("");
                        } else {
                            focusIdx = 2;
                            etPwd2.setText("");
                            etPwd2.requestFocus();
                        }
                        break;
                    case R.id.et_pwd4:
                        if (etPwd4.getText().length() == 1) {
                            focusIdx = 4;
                            etPwd4.setText("");
                        } else {
                            focusIdx = 3;
                            etPwd3.setText("");
                            etPwd3.requestFocus();
                        }
                        break;
                    case R.id.et_pwd5:
                        if (etPwd5.getText().length() == 1) {
                            focusIdx = 5;
                            etPwd5.setText("");
                        } else {
                            focusIdx = 4;
                            etPwd4.setText("");
                            etPwd4.requestFocus();
                        }
                        break;
                    case R.id.et_pwd6:
                        if (etPwd6.getText().length() == 1) {
                            focusIdx = 6;
                            etPwd6.setText("");
                        } else {
                            focusIdx = 5;
                            etPwd5.setText("");
                            etPwd5.requestFocus();
                        }
                        break;
                }
            }
        }
        // Returning false lets the EditText also run its default handling of the key.
        return false;
    }

    public void setInputDoneListener(InputDoneListener listener) {
        this.inputDoneListener = listener;
    }

    /**
     * Called each time box 6 reaches one character, with all six boxes joined.
     */
    public interface InputDoneListener {
        void inputDone(String password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initView, whose findViewById calls search this layout.
        setContentView(R.layout.dialog_input_cash_password);
        // Transparent window background, so only the layout's own drawing appears around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside do not dismiss; the close icon or system back remain as exits.
        setCanceledOnTouchOutside(false);
        initView();
        // Runs after initView because it uses llCashInfo and tvCashValue bound there.
        initData();
    }

    private void initView() {
        etPwd1 = (EditText) findViewById(R.id.et_pwd1);
        etPwd2 = (EditText) findViewById(R.id.et_pwd2);
        etPwd3 = (EditText) findViewById(R.id.et_pwd3);
        etPwd4 = (EditText) findViewById(R.id.et_pwd4);
        etPwd5 = (EditText) findViewById(R.id.et_pwd5);
        etPwd6 = (EditText) findViewById(R.id.et_pwd6);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvCashValue = (TextView) findViewById(R.id.tv_cash_value);
        llCashInfo = (LinearLayout) findViewById(R.id.ll_cash_info);

        // No focus listener is attached yet, so this fires no callback; focusIdx already defaults
        // to 1.
        etPwd1.requestFocus();
        // One instance watches all six boxes and relies on focusIdx to tell them apart.
        etPwd1.addTextChangedListener(this);
        etPwd2.addTextChangedListener(this);
        etPwd3.addTextChangedListener(this);
        etPwd4.addTextChangedListener(this);
        etPwd5.addTextChangedListener(this);
        etPwd6.addTextChangedListener(this);

        // onKey tells boxes apart by view id rather than focusIdx.
        etPwd1.setOnKeyListener(this);
        etPwd2.setOnKeyListener(this);
        etPwd3.setOnKeyListener(this);
        etPwd4.setOnKeyListener(this);
        etPwd5.setOnKeyListener(this);
        etPwd6.setOnKeyListener(this);

        etPwd1.setOnFocusChangeListener(this);
        etPwd2.setOnFocusChangeListener(this);
        etPwd3.setOnFocusChangeListener(this);
        etPwd4.setOnFocusChangeListener(this);
        etPwd5.setOnFocusChangeListener(this);
        etPwd6.setOnFocusChangeListener(this);

        tvForgetPwd = (TextView) findViewById(R.id.tv_forgetPwd);

        tvForgetPwd.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    private void initData() {
        // isUnbind hides the whole amount row; otherwise strCash is shown after the yuan sign.
        if (isUnbind) {
            llCashInfo.setVisibility(View.GONE);
        } else {
            llCashInfo.setVisibility(View.VISIBLE);
            tvCashValue.setText("￥ " + strCash);
        }


    }


}
