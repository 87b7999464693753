/*
 * Binds and unbinds ModifyNameActivity's two ButterKnife fields. The constructor looks up each
 * view by id under the source view and assigns it to the activity, and unbind clears both fields.
 */
package com.cyvozo.parents.am.usercenter.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class ModifyNameActivity_ViewBinding implements Unbinder {
  private ModifyNameActivity target;

  @UiThread
  public ModifyNameActivity_ViewBinding(ModifyNameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.info_et_name, "field 'mEtName'", EditText.class);
    target.mIvDel = Utils.findRequiredViewAsType(source, R.id.info_name_del_iv, "field 'mIvDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNameActivity target = this.target;
    // The target is nulled before its fields are, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mIvDel = null;
  }
}
