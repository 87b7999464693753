/*
 * Copies views from PayActivity's inflated layout into its @BindView fields and clears them again.
 * The constructor looks up each id under source with Utils.findRequiredViewAsType, which fails
 * when the view is missing or has another type; the quoted field name is used in that error
 * message. unbind nulls every field and the stored target, so a second call throws.
 */
package com.cyvozo.parents.am.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    target.mConfirmPay = Utils.findRequiredViewAsType(source, R.id.confirm_pay, "field 'mConfirmPay'", Button.class);
    target.cbAliPay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAliPay'", CheckBox.class);
    target.cbBaidu = Utils.findRequiredViewAsType(source, R.id.cb_baidu, "field 'cbBaidu'", CheckBox.class);
    target.llAliPay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAliPay'", LinearLayout.class);
    target.llBaidu = Utils.findRequiredViewAsType(source, R.id.ll_baidu, "field 'llBaidu'", LinearLayout.class);
    target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAliPay'", ImageView.class);
    target.tvAliPay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAliPay'", TextView.class);
    target.ivBaidu = Utils.findRequiredViewAsType(source, R.id.iv_baidu, "field 'ivBaidu'", ImageView.class);
    target.tvBaidu = Utils.findRequiredViewAsType(source, R.id.tv_baidu, "field 'tvBaidu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // target is null only after an earlier unbind, so unbinding twice is an error rather than a
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmPay = null;
    target.cbAliPay = null;
    target.cbBaidu = null;
    target.llAliPay = null;
    target.llBaidu = null;
    target.ivAliPay = null;
    target.tvAliPay = null;
    target.ivBaidu = null;
    target.tvBaidu = null;
  }
}
