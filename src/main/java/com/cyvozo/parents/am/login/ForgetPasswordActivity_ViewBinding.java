/*
 * Connects the forget-password screen's fields to the views in its layout. The constructor looks
 * up each id inside the given source view and assigns it, cast to its expected type, to the
 * matching activity field. Each lookup names its field, so a missing or wrongly typed view fails
 * with that name. unbind clears the stored activity and sets all fifteen fields back to null,
 * which is why the activity's timer callbacks check mTvGetCode before using it.
 */
package com.cyvozo.parents.am.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.EditTextDel;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private ForgetPasswordActivity target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.forget_password_tv_get_code, "field 'mTvGetCode'", TextView.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.forget_password_et_mobile, "field 'mEtMobile'", EditText.class);
    target.mMobileError = Utils.findRequiredViewAsType(source, R.id.forget_password_phone_error_tv, "field 'mMobileError'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.forget_password_et_code, "field 'mEtCode'", EditTextDel.class);
    target.mCodeError = Utils.findRequiredViewAsType(source, R.id.forget_password_code_error_tv, "field 'mCodeError'", TextView.class);
    // The three line views are bound as plain View with no cast, since the activity only changes
    // their selected state.
    target.forgetPasswordCodeLine = Utils.findRequiredView(source, R.id.forget_password_code_line, "field 'forgetPasswordCodeLine'");
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.reset_et_password, "field 'mEtPassword'", EditTextDel.class);
    target.mPasswordError = Utils.findRequiredViewAsType(source, R.id.reset_password_error_tv, "field 'mPasswordError'", TextView.class);
    target.forgetPasswordLine = Utils.findRequiredView(source, R.id.forget_password_line, "field 'forgetPasswordLine'");
    target.mCheckEyes = Utils.findRequiredViewAsType(source, R.id.reset_check_eye, "field 'mCheckEyes'", CheckBox.class);
    target.mEtSecondPassword = Utils.findRequiredViewAsType(source, R.id.reset_second_et_password, "field 'mEtSecondPassword'", EditTextDel.class);
    target.mSecondPasswordError = Utils.findRequiredViewAsType(source, R.id.reset_second_password_error_tv, "field 'mSecondPasswordError'", TextView.class);
    target.forgetPasswordSecondLine = Utils.findRequiredView(source, R.id.forget_password_second_line, "field 'forgetPasswordSecondLine'");
    target.mCheckSecondEyes = Utils.findRequiredViewAsType(source, R.id.reset_second_check_eye, "field 'mCheckSecondEyes'", CheckBox.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'mNextBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call fails at
    // the check above.
    this.target = null;

    target.mTvGetCode = null;
    target.mEtMobile = null;
    target.mMobileError = null;
    target.mEtCode = null;
    target.mCodeError = null;
    target.forgetPasswordCodeLine = null;
    target.mEtPassword = null;
    target.mPasswordError = null;
    target.forgetPasswordLine = null;
    target.mCheckEyes = null;
    target.mEtSecondPassword = null;
    target.mSecondPasswordError = null;
    target.forgetPasswordSecondLine = null;
    target.mCheckSecondEyes = null;
    target.mNextBtn = null;
  }
}
