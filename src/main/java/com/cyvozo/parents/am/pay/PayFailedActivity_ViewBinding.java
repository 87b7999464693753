/*
 * Assigns PayFailedActivity's two button fields from its layout with Utils.findRequiredViewAsType,
 * which fails on a missing id or wrong type. unbind clears them and the target, and throws if
 * called a second time.
 */
package com.cyvozo.parents.am.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class PayFailedActivity_ViewBinding implements Unbinder {
  private PayFailedActivity target;

  @UiThread
  public PayFailedActivity_ViewBinding(PayFailedActivity target, View source) {
    this.target = target;

    target.btnChargeCourse = Utils.findRequiredViewAsType(source, R.id.btn_charge_course, "field 'btnChargeCourse'", Button.class);
    target.btnPayAgain = Utils.findRequiredViewAsType(source, R.id.btn_pay_again, "field 'btnPayAgain'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFailedActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnChargeCourse = null;
    target.btnPayAgain = null;
  }
}
