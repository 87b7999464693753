/*
 * Connects ModifyPasswordActivity's view fields to the views found under a given root view, and
 * later clears them. The constructor looks up each field's view by id and assigns it. unbind()
 * nulls the same fields so the activity no longer holds its views. Each binding object can be
 * unbound only once.
 */
package com.cyvozo.parents.am.usercenter.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a second call is detected.
   */
  private ModifyPasswordActivity target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field when the id is absent under source.
    // The AsType variant also casts the found view to the given class.
    target.btnChangePwd = Utils.findRequiredViewAsType(source, R.id.btn_change_pwd, "field 'btnChangePwd'", TextView.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    // The three line views are bound as plain View, so no cast is made.
    target.oldPwdLine = Utils.findRequiredView(source, R.id.old_pwd_line, "field 'oldPwdLine'");
    target.newPwdLine = Utils.findRequiredView(source, R.id.new_pwd_line, "field 'newPwdLine'");
    target.secondPwdLine = Utils.findRequiredView(source, R.id.second_pwd_line, "field 'secondPwdLine'");
    target.secondPwdError = Utils.findRequiredViewAsType(source, R.id.second_new_pwd_error_tv, "field 'secondPwdError'", TextView.class);
    target.newPwdError = Utils.findRequiredViewAsType(source, R.id.new_pwd_error_tv, "field 'newPwdError'", TextView.class);
    target.oldPwdError = Utils.findRequiredViewAsType(source, R.id.old_pwd_error_tv, "field 'oldPwdError'", TextView.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etSecondNewPwd = Utils.findRequiredViewAsType(source, R.id.et_second_new_pwd, "field 'etSecondNewPwd'", EditText.class);
    target.cbEyeOldPwd = Utils.findRequiredViewAsType(source, R.id.cb_eye_old_pwd, "field 'cbEyeOldPwd'", CheckBox.class);
    target.cbEyeNewPwd = Utils.findRequiredViewAsType(source, R.id.cb_eye_new_pwd, "field 'cbEyeNewPwd'", CheckBox.class);
    target.cbSecondEyeNewPwd = Utils.findRequiredViewAsType(source, R.id.cb_second_eye_new_pwd, "field 'cbSecondEyeNewPwd'", CheckBox.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
  }

  /**
   * CallSuper requires any overriding subclass to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call throws instead of clearing again.
    this.target = null;

    target.btnChangePwd = null;
    target.etOldPwd = null;
    target.oldPwdLine = null;
    target.newPwdLine = null;
    target.secondPwdLine = null;
    target.secondPwdError = null;
    target.newPwdError = null;
    target.oldPwdError = null;
    target.etNewPwd = null;
    target.etSecondNewPwd = null;
    target.cbEyeOldPwd = null;
    target.cbEyeNewPwd = null;
    target.cbSecondEyeNewPwd = null;
    target.toolbarMid = null;
    target.toolbarLeft = null;
  }
}
