/*
 * Looks up the ten views ForgetCashPasswordActivity reads and listens to by their ids in the
 * inflated layout, assigns them to its fields, and releases them on unbind.
 */
package com.cyvozo.parents.am.usercenter.mypoints;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class ForgetCashPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity. It is set to null there, which marks the binding as
   * used.
   */
  private ForgetCashPasswordActivity target;

  @UiThread
  public ForgetCashPasswordActivity_ViewBinding(ForgetCashPasswordActivity target, View source) {
    this.target = target;

    // Every lookup demands both the id and the view type. If either fails, an exception names the
    // field, so a layout edit that drops or retypes one of these views fails as soon as the screen
    // binds.
    target.tvMobileInfo = Utils.findRequiredViewAsType(source, R.id.tv_mobile_info, "field 'tvMobileInfo'", TextView.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etCashPwd = Utils.findRequiredViewAsType(source, R.id.et_cash_pwd, "field 'etCashPwd'", EditText.class);
    target.etCashPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_cash_pwd_again, "field 'etCashPwdAgain'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.tvGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_get_verify_dode, "field 'tvGetVerifyCode'", TextView.class);
    target.pwdCheckEye = Utils.findRequiredViewAsType(source, R.id.pwd_check_eye, "field 'pwdCheckEye'", CheckBox.class);
    target.pwdAgainCheckEye = Utils.findRequiredViewAsType(source, R.id.pwd_again_check_eye, "field 'pwdAgainCheckEye'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetCashPasswordActivity target = this.target;
    // Guards against a second unbind, which would otherwise find no target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views after unbinding. The
    // countdown's null checks on tvGetVerifyCode depend on this.
    target.tvMobileInfo = null;
    target.etVerifyCode = null;
    target.etCashPwd = null;
    target.etCashPwdAgain = null;
    target.tvConfirm = null;
    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.tvGetVerifyCode = null;
    target.pwdCheckEye = null;
    target.pwdAgainCheckEye = null;
  }
}
