/*
 * Binds BindChildActivity's views from a source view. The constructor looks up nine views by
 * resource id and stores each one in a field of the activity. unbind later sets those fields back
 * to null. The constructor must run before the activity reads any of those fields, and unbind may
 * run only once.
 */
package com.cyvozo.parents.am.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.EditTextDel;

/**
 * Holds the activity only between construction and unbind; a null target means the bindings were
 * already cleared.
 */
public class BindChildActivity_ViewBinding implements Unbinder {
  private BindChildActivity target;

  @UiThread
  public BindChildActivity_ViewBinding(BindChildActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, naming the field in the message. The AsType
    // variant also casts, so a layout change to another widget type fails here instead of later.
    target.mDivision = Utils.findRequiredView(source, R.id.model_division, "field 'mDivision'");
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.bind_et_mobile, "field 'mEtMobile'", EditTextDel.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.bind_et_password, "field 'mEtPassword'", EditTextDel.class);
    target.mMobileError = Utils.findRequiredViewAsType(source, R.id.bind_phone_error_tv, "field 'mMobileError'", TextView.class);
    target.mMobileErrorLine = Utils.findRequiredView(source, R.id.bind_phone_error_line, "field 'mMobileErrorLine'");
    target.mPasswordError = Utils.findRequiredViewAsType(source, R.id.bind_password_error_tv, "field 'mPasswordError'", TextView.class);
    target.mPasswordErrorLine = Utils.findRequiredView(source, R.id.bind_password_error_line, "field 'mPasswordErrorLine'");
    target.mBindBtn = Utils.findRequiredViewAsType(source, R.id.bind_btn, "field 'mBindBtn'", TextView.class);
    target.mCheckEyes = Utils.findRequiredViewAsType(source, R.id.bind_check_eye, "field 'mCheckEyes'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindChildActivity target = this.target;
    // A second unbind call fails fast here, because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDivision = null;
    target.mEtMobile = null;
    target.mEtPassword = null;
    target.mMobileError = null;
    target.mMobileErrorLine = null;
    target.mPasswordError = null;
    target.mPasswordErrorLine = null;
    target.mBindBtn = null;
    target.mCheckEyes = null;
  }
}
