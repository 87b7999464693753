/*
 * ButterKnife binding for ShowAliPayInfoActivity: the constructor resolves its six view fields
 * from the given root view, and unbind nulls them. A second unbind throws because the activity
 * reference is dropped first.
 */
package com.cyvozo.parents.am.usercenter.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.ItemView;

public class ShowAliPayInfoActivity_ViewBinding implements Unbinder {
  private ShowAliPayInfoActivity target;

  @UiThread
  public ShowAliPayInfoActivity_ViewBinding(ShowAliPayInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.tvAlipayAccount = Utils.findRequiredViewAsType(source, R.id.tv_alipay_account, "field 'tvAlipayAccount'", ItemView.class);
    target.tvIdNum = Utils.findRequiredViewAsType(source, R.id.tv_id_number, "field 'tvIdNum'", ItemView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", ItemView.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.tvUnbind = Utils.findRequiredViewAsType(source, R.id.tv_unbind, "field 'tvUnbind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowAliPayInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches a repeated unbind.
    this.target = null;

    target.tvAlipayAccount = null;
    target.tvIdNum = null;
    target.tvMobile = null;
    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.tvUnbind = null;
  }
}
