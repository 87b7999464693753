/*
 * Binds the two link TextViews of GetCashSuccessActivity from its layout and releases them on
 * unbind.
 */
package com.cyvozo.parents.am.usercenter.mypoints;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class GetCashSuccessActivity_ViewBinding implements Unbinder {
  private GetCashSuccessActivity target;

  @UiThread
  public GetCashSuccessActivity_ViewBinding(GetCashSuccessActivity target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView throws at bind time, naming the field.
    target.tvMyPoints = Utils.findRequiredViewAsType(source, R.id.tv_my_points, "field 'tvMyPoints'", TextView.class);
    target.tvMyRecord = Utils.findRequiredViewAsType(source, R.id.tv_my_record, "field 'tvMyRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetCashSuccessActivity target = this.target;
    // Throws on a second unbind, because the first call clears the target before nulling the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyPoints = null;
    target.tvMyRecord = null;
  }
}
