/*
 * Connects CashPointsActivity's view fields to the views under a given root. The constructor looks
 * up each id in source and assigns the typed view to the matching field.
 * Utils.findRequiredViewAsType fails when a view is missing or has the wrong type, and the quoted
 * field name appears in its message. unbind nulls the same fields and the target, so one binding
 * can be released only once.
 */
package com.cyvozo.parents.am.usercenter.mypoints;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.EditTextDel;

public class CashPointsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as released.
   */
  private CashPointsActivity target;

  @UiThread
  public CashPointsActivity_ViewBinding(CashPointsActivity target, View source) {
    this.target = target;

    target.tvAlipayAccout = Utils.findRequiredViewAsType(source, R.id.tv_alipay_account, "field 'tvAlipayAccout'", TextView.class);
    target.etCashPointValue = Utils.findRequiredViewAsType(source, R.id.et_cash_point_value, "field 'etCashPointValue'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditTextDel.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
    target.tvGetCashNow = Utils.findRequiredViewAsType(source, R.id.tv_get_cash_now, "field 'tvGetCashNow'", TextView.class);
    target.tvCashAll = Utils.findRequiredViewAsType(source, R.id.tv_cash_all, "field 'tvCashAll'", TextView.class);
    target.rlAlipayAccount = Utils.findRequiredViewAsType(source, R.id.rl_alipay_account, "field 'rlAlipayAccount'", RelativeLayout.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.tvCashNum = Utils.findRequiredViewAsType(source, R.id.tv_cash_num, "field 'tvCashNum'", TextView.class);
    target.tvCashRule = Utils.findRequiredViewAsType(source, R.id.tv_cash_rule, "field 'tvCashRule'", TextView.class);
    target.tvInvalidInfo = Utils.findRequiredViewAsType(source, R.id.tv_invalid_info, "field 'tvInvalidInfo'", TextView.class);
    target.tvCashTimeInfo = Utils.findRequiredViewAsType(source, R.id.tv_cash_time_info, "field 'tvCashTimeInfo'", TextView.class);
    // Each field set here is also cleared in unbind, so the two lists must stay in step when a
    // field is added or removed.
    target.tvRules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tvRules'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashPointsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, so a double release shows up at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views looked up in the constructor are cleared; the activity's other fields keep
    // their values.
    target.tvAlipayAccout = null;
    target.etCashPointValue = null;
    target.etVerifyCode = null;
    target.tvMobile = null;
    target.tvGetVerifyCode = null;
    target.tvGetCashNow = null;
    target.tvCashAll = null;
    target.rlAlipayAccount = null;
    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.tvCashNum = null;
    target.tvCashRule = null;
    target.tvInvalidInfo = null;
    target.tvCashTimeInfo = null;
    target.tvRules = null;
  }
}
