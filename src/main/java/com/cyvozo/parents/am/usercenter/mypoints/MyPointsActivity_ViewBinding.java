/*
 * Finds the activity's eight views by ID in the given root view, stores them in its annotated
 * fields, and clears them again on unbind.
 */
package com.cyvozo.parents.am.usercenter.mypoints;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class MyPointsActivity_ViewBinding implements Unbinder {
  private MyPointsActivity target;

  @UiThread
  public MyPointsActivity_ViewBinding(MyPointsActivity target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the field in its message, when the ID is missing or the
    // view has another type. The layout and the fields must therefore stay in step.
    target.tvPointValue = Utils.findRequiredViewAsType(source, R.id.tv_point_value, "field 'tvPointValue'", TextView.class);
    target.tvPointExchangeInfo = Utils.findRequiredViewAsType(source, R.id.tv_point_exchange_info, "field 'tvPointExchangeInfo'", TextView.class);
    target.btnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btnExchange'", Button.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.tvChildPoint = Utils.findRequiredViewAsType(source, R.id.tv_cash_child_point, "field 'tvChildPoint'", TextView.class);
    target.tvRules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tvRules'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is cleared before the fields are nulled.
    MyPointsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed even while the activity object is still alive.
    target.tvPointValue = null;
    target.tvPointExchangeInfo = null;
    target.btnExchange = null;
    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.toolbarRight = null;
    target.tvChildPoint = null;
    target.tvRules = null;
  }
}
