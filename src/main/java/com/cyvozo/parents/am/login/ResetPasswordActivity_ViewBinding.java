/*
 * Binds the reset password screen's four views by id when constructed and clears them in unbind,
 * which throws if it is called a second time.
 */
package com.cyvozo.parents.am.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup throw, naming the field in the message.
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.reset_et_password, "field 'mEtPassword'", EditText.class);
    target.mCheckEyes = Utils.findRequiredViewAsType(source, R.id.reset_check_eye, "field 'mCheckEyes'", CheckBox.class);
    target.mResetBtn = Utils.findRequiredViewAsType(source, R.id.reset_password_btn, "field 'mResetBtn'", Button.class);
    target.mTvPasswordError = Utils.findRequiredViewAsType(source, R.id.reset_password_error_tv, "field 'mTvPasswordError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, which is what makes a
    // repeat call throw above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPassword = null;
    target.mCheckEyes = null;
    target.mResetBtn = null;
    target.mTvPasswordError = null;
  }
}
