/*
 * Binds PaySuccessActivity's see-course button from the given view and clears it on unbind; unbind
 * works once, and a second call throws IllegalStateException.
 */
package com.cyvozo.parents.am.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a Button.
    target.btnSeeCourse = Utils.findRequiredViewAsType(source, R.id.btn_see_course, "field 'btnSeeCourse'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSeeCourse = null;
  }
}
