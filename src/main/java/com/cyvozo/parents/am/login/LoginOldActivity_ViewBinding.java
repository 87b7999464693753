/*
 * Connects the old login screen's fields to the views in its layout and later releases them. The
 * constructor looks up each view by id inside the given root and stores it in the matching field
 * of the target. unbind clears the same eighteen fields and forgets the target. Each binding is
 * meant to be built once and unbound once; a second unbind throws because the stored target is
 * already null.
 */
package com.cyvozo.parents.am.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class LoginOldActivity_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private LoginOldActivity target;

  @UiThread
  public LoginOldActivity_ViewBinding(LoginOldActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the stated class,
    // and the quoted field name appears in that message. A layout without any one of these ids
    // therefore stops the screen from binding.
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'toolbarLeft'", ImageView.class);
    target.mPasswordLoginBtn = Utils.findRequiredViewAsType(source, R.id.password_login_btn, "field 'mPasswordLoginBtn'", TextView.class);
    target.mCodeLoginBtn = Utils.findRequiredViewAsType(source, R.id.vf_code_login_btn, "field 'mCodeLoginBtn'", TextView.class);
    target.mPasswordLoginLl = Utils.findRequiredViewAsType(source, R.id.password_login_ll, "field 'mPasswordLoginLl'", LinearLayout.class);
    target.mCodeLoginLl = Utils.findRequiredViewAsType(source, R.id.vf_code_login_ll, "field 'mCodeLoginLl'", LinearLayout.class);
    // The password form and the code form each have their own mobile input (login_et_mobile and
    // vf_login_et_mobile), so the two login modes keep separate number fields.
    target.mEtPasswordMobile = Utils.findRequiredViewAsType(source, R.id.login_et_mobile, "field 'mEtPasswordMobile'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'mEtPassword'", EditText.class);
    target.mEtCodeMobile = Utils.findRequiredViewAsType(source, R.id.vf_login_et_mobile, "field 'mEtCodeMobile'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.vf_login_et_code, "field 'mEtCode'", EditText.class);
    target.mToForgetPassword = Utils.findRequiredViewAsType(source, R.id.login_to_forget_password, "field 'mToForgetPassword'", TextView.class);
    target.mPswMoblieError = Utils.findRequiredViewAsType(source, R.id.psw_login_phone_error_tv, "field 'mPswMoblieError'", TextView.class);
    target.mMoblieError = Utils.findRequiredViewAsType(source, R.id.login_phone_error_tv, "field 'mMoblieError'", TextView.class);
    target.mPasswordError = Utils.findRequiredViewAsType(source, R.id.login_password_error_tv, "field 'mPasswordError'", TextView.class);
    target.mCodeError = Utils.findRequiredViewAsType(source, R.id.login_code_error_tv, "field 'mCodeError'", TextView.class);
    target.mToRegister = Utils.findRequiredViewAsType(source, R.id.login_to_register_btn, "field 'mToRegister'", TextView.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    target.mCheckEyes = Utils.findRequiredViewAsType(source, R.id.login_check_eye, "field 'mCheckEyes'", CheckBox.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.login_tv_get_code, "field 'mTvGetCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its views can still be
    // nulled after this binding has forgotten it.
    LoginOldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released even if the screen object outlives its
    // layout; any field added in the constructor must also be cleared here.
    target.toolbarLeft = null;
    target.mPasswordLoginBtn = null;
    target.mCodeLoginBtn = null;
    target.mPasswordLoginLl = null;
    target.mCodeLoginLl = null;
    target.mEtPasswordMobile = null;
    target.mEtPassword = null;
    target.mEtCodeMobile = null;
    target.mEtCode = null;
    target.mToForgetPassword = null;
    target.mPswMoblieError = null;
    target.mMoblieError = null;
    target.mPasswordError = null;
    target.mCodeError = null;
    target.mToRegister = null;
    target.mLoginBtn = null;
    target.mCheckEyes = null;
    target.mTvGetCode = null;
  }
}
