/*
 * Binds the order list screen's toolbar and error-layout views into its fields, on top of the
 * views bound by the parent binding class. The parent constructor runs first, then the fields here
 * are looked up under the same source. unbind clears this class's fields before handing on to the
 * parent's unbind.
 */
package com.cyvozo.parents.am.pointsmall.ordermanager;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseMvpLceAskMoreActivity_ViewBinding;

public class OrderManagerActivity_ViewBinding extends BaseMvpLceAskMoreActivity_ViewBinding {
  private OrderManagerActivity target;

  @UiThread
  public OrderManagerActivity_ViewBinding(OrderManagerActivity target, View source) {
    // The parent binds its own fields from the same source first, so a missing view there fails
    // before these lookups run.
    super(target, source);

    this.target = target;

    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.ivErrorIcon = Utils.findRequiredViewAsType(source, R.id.iv_error_icon, "field 'ivErrorIcon'", ImageView.class);
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    target.tvErrorInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_error_info2, "field 'tvErrorInfo2'", TextView.class);
    // loadErrorView is declared as a plain View, so only the view's presence is required, not its
    // class.
    target.loadErrorView = Utils.findRequiredView(source, R.id.loadedError, "field 'loadErrorView'");
  }

  @Override
  public void unbind() {
    OrderManagerActivity target = this.target;
    // A second unbind throws here before the parent binding is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.ivErrorIcon = null;
    target.tvErrorInfo = null;
    target.tvErrorInfo2 = null;
    target.loadErrorView = null;

    // The parent's unbind runs last and clears the fields it bound.
    super.unbind();
  }
}
