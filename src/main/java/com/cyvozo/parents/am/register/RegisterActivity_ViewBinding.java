/*
 * Binds RegisterActivity's views from a source view. The constructor finds twelve views by
 * resource id, casts each one to its declared widget type and stores it in a field of the
 * activity. RegisterActivity reads these fields right after its own super.onCreate, so the binding
 * has to be in place by then. unbind clears the same twelve fields and may run only once.
 */
package com.cyvozo.parents.am.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while the views are bound; unbind nulls it before touching the activity's
   * fields.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted field name is used in that error message.
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'toolbarLeft'", ImageView.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.register_et_mobile, "field 'mEtMobile'", EditText.class);
    target.mMobileError = Utils.findRequiredViewAsType(source, R.id.register_phone_error_tv, "field 'mMobileError'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.register_et_code, "field 'mEtCode'", EditText.class);
    target.mCodeError = Utils.findRequiredViewAsType(source, R.id.register_code_error_tv, "field 'mCodeError'", TextView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.register_et_password, "field 'mEtPassword'", EditText.class);
    target.mPasswordError = Utils.findRequiredViewAsType(source, R.id.register_password_error_tv, "field 'mPasswordError'", TextView.class);
    target.mRegisterBtn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'mRegisterBtn'", Button.class);
    target.mCheckEyes = Utils.findRequiredViewAsType(source, R.id.register_check_eye, "field 'mCheckEyes'", CheckBox.class);
    target.mToLogin = Utils.findRequiredViewAsType(source, R.id.register_to_login_btn, "field 'mToLogin'", TextView.class);
    target.mToPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.register_privacy_policy, "field 'mToPrivacyPolicy'", TextView.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.register_tv_get_code, "field 'mTvGetCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws instead of quietly clearing an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines any use of the views, such as a late timer tick, sees null, which is why
    // RegisterActivity's TimeCount checks mTvGetCode before using it.
    target.toolbarLeft = null;
    target.mEtMobile = null;
    target.mMobileError = null;
    target.mEtCode = null;
    target.mCodeError = null;
    target.mEtPassword = null;
    target.mPasswordError = null;
    target.mRegisterBtn = null;
    target.mCheckEyes = null;
    target.mToLogin = null;
    target.mToPrivacyPolicy = null;
    target.mTvGetCode = null;
  }
}
