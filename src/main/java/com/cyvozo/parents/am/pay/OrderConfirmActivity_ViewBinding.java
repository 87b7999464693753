/*
 * Wires sixteen view fields of OrderConfirmActivity to views found by id under the given root.
 * There are seven TextViews, five EditTexts, a CheckBox, a Button, a RelativeLayout and a
 * LinearLayout. unbind nulls each field again. The binding holds the activity until then, and a
 * second unbind throws.
 */
package com.cyvozo.parents.am.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  private OrderConfirmActivity target;

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or its view has another type, so the
    // layout must contain all sixteen ids.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    // Field and id names differ here: tvCourseHour is paired with tv_course_time. A rename on
    // either side must keep this pairing.
    target.tvCourseHour = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseHour'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etAddr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'etAddr'", EditText.class);
    target.etDiscountCode = Utils.findRequiredViewAsType(source, R.id.et_discount_code, "field 'etDiscountCode'", EditText.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvBuyContact = Utils.findRequiredViewAsType(source, R.id.tv_buy_contact, "field 'tvBuyContact'", TextView.class);
    // The field btnConfrim, spelled as OrderConfirmActivity declares it, is paired with id
    // btn_confirm.
    target.btnConfrim = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfrim'", Button.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.rlActiveInfo = Utils.findRequiredViewAsType(source, R.id.rl_active_info, "field 'rlActiveInfo'", RelativeLayout.class);
    target.llConfirmInfo = Utils.findRequiredViewAsType(source, R.id.ll_confirm_info, "field 'llConfirmInfo'", LinearLayout.class);
    target.etActiveCode = Utils.findRequiredViewAsType(source, R.id.et_active_code, "field 'etActiveCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above instead of clearing
    // twice.
    this.target = null;

    // Drops the activity's references to the views of its layout.
    target.tvType = null;
    target.tvGrade = null;
    target.tvCourseHour = null;
    target.tvPrice = null;
    target.etName = null;
    target.etMobile = null;
    target.etAddr = null;
    target.etDiscountCode = null;
    target.cbAgree = null;
    target.tvBuyContact = null;
    target.btnConfrim = null;
    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.rlActiveInfo = null;
    target.llConfirmInfo = null;
    target.etActiveCode = null;
  }
}
